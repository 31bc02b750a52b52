package com.google.firebase.ml.modeldownloader;

import java.io.File;

/** Stand-in for Firebase ML Model Downloader's downloaded model (see FirebaseModelDownloader). */
public class CustomModel {
    private final String name;
    private final String localFilePath;

    public CustomModel(String name, String localFilePath) {
        this.name = name;
        this.localFilePath = localFilePath;
    }

    public String getName() {
        return name;
    }

    /** The model file, or null when it is not on the device. */
    public File getFile() {
        if (localFilePath == null) return null;
        File file = new File(localFilePath);
        return file.exists() ? file : null;
    }
}
