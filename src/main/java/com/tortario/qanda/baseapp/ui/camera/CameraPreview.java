/*
 * A SurfaceView that holds one android.hardware.Camera for the back-facing lens. It opens the
 * camera on a dedicated urgent-display HandlerThread once the surface exists, and releases it when
 * the surface is destroyed. Single taps go through a GestureDetector to onTap, which cancels any
 * running autofocus. It then maps the touch into a focus and metering area in the camera's
 * -1000..1000 space and starts a new autofocus, whose callback records the result. The camera
 * field is shared by the UI thread, cameraThread and subclasses; openCamera, releaseCamera and
 * onTap synchronize on the view. startPreview is empty here, and openCamera calls it right after
 * opening, so an override supplies the preview setup.
 */
package com.tortario.qanda.baseapp.ui.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m10.CaptureListener;
import m10.DisplayUtil;
import m10.PicturePreviewListener;

import n10.AdjustTracker;

import q00.StringRes;

import logging.Logger;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static String TAG = CameraPreview.class.getSimpleName();

    public Context context;
    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public CaptureListener captureListener;
    public PicturePreviewListener picturePreview;
    public File savedFile;
    /**
     * Last result reported by the autofocus callback; isFocused returns true while this or
     * autoFocusing is set.
     */
    public boolean focusSuccess = false;
    public boolean autoFocusing = false;
    public int cameraId;
    public CameraTouchEventView touchEventView;
    /**
     * Started in the constructor and quit in surfaceDestroyed; its looper backs handler, so
     * opening the camera runs off the UI thread.
     */
    public HandlerThread cameraThread = new HandlerThread("open_camera", Process.THREAD_PRIORITY_URGENT_DISPLAY);
    public Handler handler;
    /**
     * Set by requestPicture(true); CameraPreviewV2 saves the next preview frame while this is true
     * and then clears it.
     */
    public boolean takingPicture = false;
    /**
     * Cleared when a single tap starts; set again when the autofocus callback arrives or when
     * starting autofocus throws.
     */
    public boolean focusEnabled = true;

    public CameraPreview(Context context, CaptureListener captureListener,
                         CameraTouchEventView touchEventView) {
        super(context);
        this.context = context;
        // Resolved once here; every later openCamera reuses this id.
        cameraId = DisplayUtil.INSTANCE.getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        this.touchEventView = touchEventView;
        this.captureListener = captureListener;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        surfaceHolder = getHolder();
        // Camera preview on older platform versions requires the push-buffer type; newer versions
        // ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        // The thread must be running before getLooper, which returns null for a thread that was
        // never started.
        cameraThread.start();
        handler = new Handler(cameraThread.getLooper());
    }

    public void setPicturePreview(PicturePreviewListener picturePreview) {
        this.picturePreview = picturePreview;
    }

    /**
     * Passed to camera.autoFocus in focusOnTouch, so each touch-triggered focus ends in
     * onAutoFocus.
     */
    public Camera.AutoFocusCallback autoFocusCallback = this::onAutoFocus;

    private void onAutoFocus(boolean success, Camera camera) {
        focusSuccess = success;
        focusEnabled = true;
    }


    /**
     * Registered as the error callback in openCamera, and only server-died and unknown errors lead
     * to a dialog. The camera delivers callbacks on the looper of the thread that opened it, which
     * is cameraThread, so post moves the dialog onto the UI thread.
     */
    private void onCameraError(int error, Camera camera) {
        if (error == Camera.CAMERA_ERROR_SERVER_DIED || error == Camera.CAMERA_ERROR_UNKNOWN) {
            Logger.log("Camera error code : " + error);
            post(this::showCameraErrorDialog);
        }
    }

    /**
     * Runs on cameraThread, posted there by surfaceCreated.
     */
    private void onSurfaceReady(SurfaceHolder holder) {
        openCamera(holder);
    }

    /**
     * Touches views, so it must run on the UI thread; onCameraError posts it for that reason.
     */
    public void showCameraErrorDialog() {
        AdjustTracker dialog = new AdjustTracker(getContext());
        dialog.setTitleText(getContext().getString(StringRes.cameraErrorTitle))
                .setMessageText(getContext().getString(StringRes.cameraErrorMessage));
        dialog.show();
        dialog.setPositiveButton(getContext().getString(StringRes.confirm), v -> dialog.dismiss());
    }

    /**
     * openCamera calls this right after Camera.open, so subclass overrides put preview setup here.
     */
    public void startPreview(SurfaceHolder holder) {

    }

    /**
     * Releases any camera still held before opening, so repeated calls never hold two instances.
     * If Camera.open throws, for example because the device is busy, the error is only logged and
     * camera stays null.
     */
    public synchronized void openCamera(SurfaceHolder holder) {
        try {
            releaseCamera();
            camera = Camera.open(cameraId);
            camera.setErrorCallback(this::onCameraError);
            startPreview(holder);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Drops the reference only; unlike releaseCamera it neither stops the preview nor releases the
     * device.
     */
    public void clearCamera() {
        if (camera != null) {
            camera = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes only from the parent's measure specs and the suggested minimum; the
        // camera's preview aspect ratio plays no part.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures the detector consumes end here; its onDown returns true, so the detector keeps
        // receiving each gesture until the tap completes.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Stops the preview and detaches the frame callback before release, so no frame reaches a
     * released camera. Nulling the field makes later calls no-ops, and synchronization keeps this
     * from overlapping openCamera.
     */
    public final synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }


    /**
     * Torch mode keeps the LED on continuously. Nothing happens without a camera, and
     * setParameters throws on a device that rejects the mode, which is only logged.
     */
    public void setFlash(boolean isFlashEnable) {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (isFlashEnable) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(params);
            }
        } catch (Exception e) {
            Logger.log("parameters error : " + e.getMessage());
        }
    }

    /**
     * Only raises the takingPicture request; the capture itself happens in a subclass's preview
     * callback.
     */
    public void takePicture() {
        requestPicture(true);
    }

    /**
     * Uses the camera field, so callers need an open camera. Auto focus is applied only when
     * supported; otherwise params are written back unchanged.
     */
    private void setTouchToFocusMode(Camera.Parameters params) {
        try {
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            String mode = null;
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
            if (mode != null) {
                params.setFocusMode(mode);
            }
            camera.setParameters(params);

        } catch (Exception e) {
            Logger.log("turnFlash : " + e.getMessage());

        }
    }

    /**
     * Passing false leaves takingPicture as it is, so it never cancels a pending request.
     */
    public void requestPicture(boolean takePicture) {
        try {

            if (takePicture) {
                takingPicture = true;
            }
        } catch (Exception e) {
            Logger.log("takePicture : " + e.getMessage());

        }
    }


    /**
     * A 150-pixel square in view coordinates, centred on the touch and left unclamped; a touch at
     * (300,400) gives (225,325)-(375,475). It is used only for drawing the focus marker.
     */
    public Rect createTouchRect(MotionEvent event) {


        float x = event.getX();
        float y = event.getY();


        int rectWidth = 150;
        int rectHeight = 150;
        int touchRectLeft = (int) x - rectWidth / 2;
        int touchRectTop = (int) y - rectHeight / 2;

        Rect touchRect = new Rect(
                touchRectLeft,
                touchRectTop,
                touchRectLeft + rectWidth,
                touchRectTop + rectHeight);

        return touchRect;
    }

    // Maps the touch point to the camera's focus coordinate space (-1000..1000).
    public final Rect createFocusArea(MotionEvent event) {
        // Example with a view 1080 wide and x=540: the box spans 490..590, which maps to -93..92.
        // Results are clamped to ±1000, so touches within 50 px of an edge give a smaller box.
        Rect focusRect = new Rect(
                (int) (event.getX() - 50),
                (int) (event.getY() - 50),
                (int) (event.getX() + 50),
                (int) (event.getY() + 50));
        // At 270 degrees the y axis is flipped: for a view 1920 high and y=400, the box spans
        // 1470..1570 instead of 350..450.
        int i = DisplayUtil.INSTANCE.getDisplayOrientation(context);
        if (i == 270) {
            focusRect = new Rect(
                    (int) (event.getX() - 50),
                    (int) (getHeight() - event.getY() - 50),
                    (int) (event.getX() + 50),
                    (int) (getHeight() - event.getY() + 50));
        }

        // Multiplication runs before division in int arithmetic; a width or height of zero, as
        // before layout, makes these divisions throw ArithmeticException.
        final int left = clampFocus(focusRect.left * 2000 / getWidth() - 1000);
        final int top = clampFocus(focusRect.top * 2000 / getHeight() - 1000);
        final int right = clampFocus(focusRect.right * 2000 / getWidth() - 1000);
        final int bottom = clampFocus(focusRect.bottom * 2000 / getHeight() - 1000);

        // At 90 or 270 degrees the two axes are exchanged: the mapped vertical span becomes the
        // area's horizontal span and the horizontal span becomes its vertical one.
        if (i == 90 || i == 270) {
            return new Rect(top, left, bottom, right);
        }
        return new Rect(left, top, right, bottom);
    }


    /**
     * Keeps a value inside -1000..1000, the range the camera requires for areas.
     */
    private static int clampFocus(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Ignored when no camera is open. The listener is notified once focusOnTouch returns, even if
     * that call bailed out early.
     */
    public final synchronized void onTap(MotionEvent event) {
        if (camera != null) {
            focusOnTouch(event);
            if (captureListener != null) {
                captureListener.onTouchFocus();
            }
        }
    }

    /**
     * Only single taps act; onDown returns true so the detector can recognise the tap.
     */
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        public boolean onDown(MotionEvent e) {
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent event) {
            focusEnabled = false;
            onTap(event);
            return true;
        }
    };
    /**
     * Field initializers run in textual order after super(context), so gestureListener is already
     * assigned and getContext is valid here.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);

    /**
     * Overrides View.isFocused, so any framework code asking about input focus gets the camera
     * focus state instead.
     */
    @Override
    public boolean isFocused() {
        return focusSuccess || autoFocusing;
    }

    /**
     * Order matters: the running autofocus is cancelled before the areas are changed, and
     * autofocus restarts only after setParameters succeeds.
     */
    public final void focusOnTouch(MotionEvent event) {

        try {
            // A released camera throws here, and the method then stops without touching
            // parameters.
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            Logger.logError(e);
            return;
        }
        Camera.Parameters params = camera.getParameters();
        setTouchToFocusMode(params);
        Rect touchRect = createTouchRect(event);
        if (touchEventView != null) {
            touchEventView.showFocusRect(touchRect);
        }
        Rect focusRect = createFocusArea(event);


        List<Camera.Area> focusList = new ArrayList<Camera.Area>();
        // Weight must lie in 1..1000; with a single area any value in range works the same.
        Camera.Area focusArea = new Camera.Area(focusRect, 1000);
        focusList.add(focusArea);


        params.setFocusAreas(focusList);


        // Devices reporting zero metering areas reject setMeteringAreas, so it is applied only
        // when supported.
        if (params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(focusList);
        }


        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        try {
            camera.setParameters(params);
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            // Restores focusEnabled because no autofocus callback will arrive to do it.
            focusEnabled = true;
            Logger.logError(e);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Posting keeps Camera.open, which can be slow, off the UI thread.
            handler.post(() -> onSurfaceReady(holder));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview.
        try {
            Logger.log("surfaceDestroyed :");
            // Releases right away on the UI thread; if an open is running on cameraThread, this
            // waits on the shared lock and then releases what it opened.
            releaseCamera();
            // Removing the callback stops later surface events from reaching this view.
            surfaceHolder.removeCallback(this);
            // Clears any open still queued, then queues one more release on cameraThread.
            // quitSafely lets that release run before the looper stops.
            handler.removeCallbacksAndMessages(null);
            handler.post(this::releaseCamera);
            cameraThread.quitSafely();
        } catch (Exception e) {
            Logger.log("Camera release failure. : " + e.getMessage());
        }
    }

}
