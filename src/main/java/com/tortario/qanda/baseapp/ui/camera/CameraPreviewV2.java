/*
 * Adds the real preview setup to CameraPreview, plus a still capture taken from preview frames
 * instead of Camera.takePicture. startPreview runs on the camera thread through openCamera. It
 * picks a focus mode, attaches the surface, sets the display rotation, registers onPreviewFrame
 * and starts the preview. When takingPicture is set, the next frame is compressed to a JPEG in the
 * cache directory. picturePreview then receives the file on the main thread.
 */
package com.tortario.qanda.baseapp.ui.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import b20.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import m10.CaptureListener;
import m10.DisplayUtil;
import m10.PicturePreviewListener;

import logging.Logger;

public class CameraPreviewV2 extends CameraPreview {
    public static String TAG = CameraPreviewV2.class.getSimpleName();

    public CameraPreviewV2(Context context, CaptureListener captureListener,
            CameraTouchEventView touchEventView) {
        super(context, captureListener, touchEventView);
    }

    /**
     * Runs on the main thread and reads savedFile, which onPreviewFrame assigns just before
     * posting this.
     */
    private void onPictureSaved() {
        picturePreview.onPictureTaken(savedFile);
    }

    /**
     * Called for every preview frame on the camera thread; frames are ignored unless a capture was
     * requested.
     */
    private void onPreviewFrame(byte[] data, Camera camera) {
        try {
            Camera.Size size = this.camera.getParameters().getPreviewSize();
            if (takingPicture) {
                ToastHelper.showCaptureToast(getContext());
                // The name has one-second resolution, so two captures within the same second share
                // a path and the second overwrites the first.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The IMG folder is not created here; if it is missing, opening the stream throws
                // an IOException that is logged. takingPicture then stays set, so the next frame
                // tries again.
                File file = new File(getContext().getCacheDir(), "IMG");
                savedFile = new File(file.getPath() + File.separator + "IMG" + '_' + timeStamp + ".jpg");
                try (FileOutputStream filecon = new FileOutputStream(savedFile)) {
                    // YuvImage accepts only NV21 or YUY2 data; any other preview format throws
                    // IllegalArgumentException, which is caught below.
                    YuvImage image = new YuvImage(data, this.camera.getParameters().getPreviewFormat(), size.width, size.height, null);
                    image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 95, filecon);
                }
                // The listener is called through the main looper because this callback runs on the
                // camera thread.
                new Handler(Looper.getMainLooper()).post(this::onPictureSaved);
                // Cleared only after a successful save, so exactly one frame is written per
                // request.
                takingPicture = false;
            }
        } catch (IllegalArgumentException | IOException | SecurityException e) {
            Logger.logError(e);
        } catch (RuntimeException e) {
            Logger.logError(e);
        }
    }

    public final void setPreviewCallback() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(this::onPreviewFrame);
    }

    @Override
    public void openCamera(SurfaceHolder holder) {
        super.openCamera(holder);
    }

    /**
     * Focus preference is continuous-picture, then fixed, infinity, auto, and otherwise the first
     * supported mode. Any failure is logged and the preview stays stopped.
     */
    @Override
    public void startPreview(SurfaceHolder holder) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes
                        .contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                } else if (focusModes
                        .contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else {
                    // Just pick the first one.
                    parameters.setFocusMode(focusModes.get(0));
                }
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            // Uses the same orientation value that createFocusArea uses to map touches.
            camera.setDisplayOrientation(DisplayUtil.INSTANCE.getDisplayOrientation(context));
            setPreviewCallback();

            // Started last, after the frame callback is registered, so the first frames can
            // already serve a capture.
            camera.startPreview();
        } catch (Exception e) {
            Logger.log("camera : " + camera);
            Logger.log("Error starting mCamera preview: " + e.getMessage());
        }
    }

    @Override
    public void setPicturePreview(PicturePreviewListener picturePreview) {
        super.setPicturePreview(picturePreview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log("CAMERA : surfaceCreated");
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only logs whether a camera is open; size or format changes do not restart the preview.
        Logger.log((camera != null) + "");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }
}
