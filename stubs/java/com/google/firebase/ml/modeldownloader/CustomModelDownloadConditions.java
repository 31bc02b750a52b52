package com.google.firebase.ml.modeldownloader;

/** Stand-in for Firebase ML Model Downloader's download conditions (see FirebaseModelDownloader). */
public class CustomModelDownloadConditions {
    private CustomModelDownloadConditions() {
    }

    public static class Builder {
        public CustomModelDownloadConditions build() {
            return new CustomModelDownloadConditions();
        }
    }
}
