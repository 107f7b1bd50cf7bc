// Stand-in for ML Kit's TextRecognizerOptions (not the real SDK): Latin script, read by tesseract's "eng" pack
// (English where that pack is not installed).
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    @Override
    public String getTesseractLanguage() {
        return "eng";
    }

    public static class Builder {
        public TextRecognizerOptions build() {
            return new TextRecognizerOptions();
        }
    }
}
