package com.google.firebase.ml.modeldownloader;

/** Stand-in for Firebase ML Model Downloader's download types (see FirebaseModelDownloader). */
public enum DownloadType {
    LOCAL_MODEL,
    LOCAL_MODEL_UPDATE_IN_BACKGROUND,
    LATEST_MODEL
}
