/*
 * Declares the two sides of a view–presenter split for the camera screen. The view adds the
 * preview, handles the permission and finishes or moves on with a captured picture, and the
 * presenter receives lifecycle calls.
 */
package com.tortario.qanda.presenetation.camera;

import android.net.Uri;

import javax.annotation.Nullable;

public interface CameraContract {
    interface view {
        void addPreview();

        boolean checkCameraPermission();

        void requestCameraPermission();

        void finishActivity(@Nullable String success);

        void moveNextStep(Uri pictureUri, boolean rotate);
    }

    interface presenter {

        boolean checkCameraHardware();

        void startCamera();

        void onCreateView();

        void onResume();

        void onDestroy();
    }
}
