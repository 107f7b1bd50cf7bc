// Stand-in for ML Kit's TextRecognizerOptionsInterface (not the real SDK): each recogniser option
// names the tesseract language pack that reads its script.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
    String getTesseractLanguage();
}
