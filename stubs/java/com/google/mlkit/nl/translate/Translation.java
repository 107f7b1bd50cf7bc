// Stand-in for ML Kit's Translation entry point (not the real SDK): hands out a Translator.
package com.google.mlkit.nl.translate;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options.source, options.target);
    }
}
