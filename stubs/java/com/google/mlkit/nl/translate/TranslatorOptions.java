// Stand-in for ML Kit's TranslatorOptions (not the real SDK): the source and target language codes.
package com.google.mlkit.nl.translate;

public class TranslatorOptions {
    final String source;
    final String target;

    private TranslatorOptions(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public static class Builder {
        private String source;
        private String target;

        public Builder setSourceLanguage(String code) {
            source = code;
            return this;
        }

        public Builder setTargetLanguage(String code) {
            target = code;
            return this;
        }

        public TranslatorOptions build() {
            if (source == null || target == null) {
                throw new IllegalArgumentException("Source and target language must be set");
            }
            return new TranslatorOptions(source, target);
        }
    }
}
