// Stand-in for ML Kit's DownloadConditions (not the real SDK). Downloads here need no network,
// so the conditions carry nothing.
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
