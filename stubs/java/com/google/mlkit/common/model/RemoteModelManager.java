// Stand-in for ML Kit's RemoteModelManager (not the real SDK). It keeps, for the life of the
// process, the set of models "downloaded" so far: download adds a model, getDownloadedModels lists
// them, isModelDownloaded tells of one. The English translation model is there from the start, as
// it ships with the real library.
// Nothing is fetched; a translation model for a language TranslateLanguage does not offer fails.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import java.util.LinkedHashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private final Set<RemoteModel> downloaded = new LinkedHashSet<>();

    private RemoteModelManager() {
        downloaded.add(new TranslateRemoteModel.Builder("en").build());
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The conditions are ignored and the task is already complete; ML Kit's download waits for its
     * conditions and then fetches.
     */
    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        if (model instanceof TranslateRemoteModel && !TranslateLanguage.getAllLanguages()
                .contains(((TranslateRemoteModel) model).getLanguage())) {
            return Tasks.forException(new IllegalArgumentException(
                    "No translation model for " + ((TranslateRemoteModel) model).getLanguage()));
        }
        synchronized (downloaded) {
            downloaded.add(model);
        }
        return Tasks.forResult(null);
    }

    /** Removes a downloaded model (the app does not call it; tests use it to undo a download). */
    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        synchronized (downloaded) {
            downloaded.remove(model);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        synchronized (downloaded) {
            return Tasks.forResult(downloaded.contains(model));
        }
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> result = new LinkedHashSet<>();
        synchronized (downloaded) {
            for (RemoteModel m : downloaded) {
                if (type.isInstance(m)) result.add(type.cast(m));
            }
        }
        return Tasks.forResult(result);
    }
}
