package com.google.firebase.ml.modeldownloader;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase ML Model Downloader, which Maven does not serve: only the members the app
 * calls. There is no model server here, so getModel fails with an exception, as the SDK does when a
 * model can't be downloaded; callers take their failure path (the app's auto crop then stays off).
 */
public class FirebaseModelDownloader {
    private static final FirebaseModelDownloader INSTANCE = new FirebaseModelDownloader();

    public static FirebaseModelDownloader getInstance() {
        return INSTANCE;
    }

    public static FirebaseModelDownloader getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public Task<CustomModel> getModel(String modelName, DownloadType downloadType, CustomModelDownloadConditions conditions) {
        return Tasks.forException(new IllegalStateException("Model " + modelName + " can't be downloaded: no model server"));
    }
}
