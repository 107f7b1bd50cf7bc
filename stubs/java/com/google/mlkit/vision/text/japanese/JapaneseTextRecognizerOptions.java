// Stand-in for ML Kit's JapaneseTextRecognizerOptions (not the real SDK): Japanese script, read by tesseract's "jpn" pack
// (English where that pack is not installed).
package com.google.mlkit.vision.text.japanese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class JapaneseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    @Override
    public String getTesseractLanguage() {
        return "jpn";
    }

    public static class Builder {
        public JapaneseTextRecognizerOptions build() {
            return new JapaneseTextRecognizerOptions();
        }
    }
}
