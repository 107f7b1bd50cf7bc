// Stand-in for ML Kit's Translator (not the real SDK). There is no translation engine here: the
// "translation" is "[<from>→<to>] " followed by the text with every word spelt backwards (spaces
// and line breaks kept), so it is visibly fake and can be undone. As with the real library, the task
// fails for a language whose model is not downloaded (downloadModelIfNeeded records both models in
// the RemoteModelManager stand-in) or that TranslateLanguage does not offer, and after close().
// Tasks are complete when returned.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Translator {
    private static final Pattern WORD = Pattern.compile("\\S+");
    private final String source;
    private final String target;
    private boolean closed;

    Translator(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        RemoteModelManager manager = RemoteModelManager.getInstance();
        Task<Void> first = manager.download(new TranslateRemoteModel.Builder(source).build(), conditions);
        return first.isSuccessful()
                ? manager.download(new TranslateRemoteModel.Builder(target).build(), conditions) : first;
    }

    public Task<String> translate(String text) {
        if (closed) return Tasks.forException(new IllegalStateException("Translator is closed"));
        for (String code : new String[] {source, target}) {
            if (!TranslateLanguage.getAllLanguages().contains(code)) {
                return Tasks.forException(new IllegalArgumentException("Unsupported language: " + code));
            }
            if (!RemoteModelManager.getInstance().isModelDownloaded(new TranslateRemoteModel.Builder(code).build()).getResult()) {
                return Tasks.forException(new IllegalStateException("Translation model not downloaded: " + code));
            }
        }
        Matcher m = WORD.matcher(text);
        StringBuilder out = new StringBuilder("[" + source + "\u2192" + target + "] ");
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(new StringBuilder(m.group()).reverse().toString()));
        }
        m.appendTail(out);
        return Tasks.forResult(out.toString());
    }

    public void close() {
        closed = true;
    }
}
