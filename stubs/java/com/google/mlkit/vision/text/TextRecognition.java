// Stand-in for ML Kit's TextRecognition entry point (not the real SDK): hands out a TextRecognizer
// that reads images with Debian's tesseract.
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer(options.getTesseractLanguage());
    }
}
