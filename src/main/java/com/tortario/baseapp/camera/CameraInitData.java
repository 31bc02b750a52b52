/*
 * Holds launch options (boolean flags, two crop frame scale factors, a crop mode and picture
 * references) and converts them to and from a Bundle so they can travel in Intent extras. toBundle
 * writes each field under a key equal to its field name. getCameraIntDataFromBundle reads the same
 * keys back through the setters. The picture URI is kept as a string and parsed on demand by
 * getPictureUri.
 */
package com.tortario.baseapp.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CameraInitData {
    /**
     * Package-private defaults: only useCamera, useCrop and canOffOcrOnOffButton start true, both
     * scales start at 1.0f and the crop mode starts at FREE.
     */
    boolean useTextQuestion = false;
    boolean useQalculator = false;
    boolean useAlbum = false;
    boolean useCamera = true;
    boolean useCrop = true;
    boolean usePaint = false;
    boolean needBackPressedAction = false;
    boolean needCropLottieGuide = false;
    boolean needCameraLottieGuide = false;
    boolean useCameraFlash = false;
    boolean canShowOcrOnOffButton = false;
    boolean canOffOcrOnOffButton = true;
    float cropFrameScaleWidth = 1.0f;
    float cropFrameScaleHeight = 1.0f;
    CropImageView.CropMode cropRatio = CropImageView.CropMode.FREE;
    /**
     * Kept as a string rather than a Uri so toBundle can store it with putString; getPictureUri
     * returns null while it is null.
     */
    String pictureUriString;
    String pictureKey;

    public CameraInitData() {
    }

    /**
     * Every key is the field's own name. A key renamed here must also be renamed in
     * getCameraIntDataFromBundle, or that value reads back as false or null.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("useTextQuestion", useTextQuestion);
        bundle.putBoolean("useQalculator", useQalculator);
        bundle.putBoolean("useAlbum", useAlbum);
        bundle.putBoolean("useCamera", useCamera);
        bundle.putBoolean("useCrop", useCrop);
        bundle.putBoolean("usePaint", usePaint);
        bundle.putString("pictureUriString", pictureUriString);
        bundle.putString("pictureKey", pictureKey);
        bundle.putBoolean("needBackPressedAction", needBackPressedAction);
        // putSerializable requires CropMode to be Serializable; a null crop mode is stored as
        // null.
        bundle.putSerializable("cropRatio", cropRatio);
        bundle.putFloat("cropFrameScaleWidth", cropFrameScaleWidth);
        bundle.putFloat("cropFrameScaleHeight", cropFrameScaleHeight);
        bundle.putBoolean("needCropLottieGuide", needCropLottieGuide);
        bundle.putBoolean("needCameraLottieGuide", needCameraLottieGuide);
        bundle.putBoolean("useCameraFlash", useCameraFlash);
        bundle.putBoolean("canShowOcrOnOffButton", canShowOcrOnOffButton);
        bundle.putBoolean("canOffOcrOnOffButton", canOffOcrOnOffButton);
        return bundle;
    }

    /**
     * Builds a fresh instance and overwrites each field from the bundle. Missing boolean keys read
     * as false, not as the field defaults, so a bundle without useCamera, useCrop or
     * canOffOcrOnOffButton turns those off. Missing strings and a missing crop mode read as null.
     * The bundle must be non-null, because it is dereferenced on the first read.
     */
    public static CameraInitData getCameraIntDataFromBundle(Bundle bundle) {
        CameraInitData cameraIntData = new CameraInitData();
        cameraIntData.setUseTextQuestion(bundle.getBoolean("useTextQuestion"));
        cameraIntData.setUseQalculator(bundle.getBoolean("useQalculator"));
        cameraIntData.setUseAlbum(bundle.getBoolean("useAlbum"));
        cameraIntData.setUseCamera(bundle.getBoolean("useCamera"));
        cameraIntData.setUseCrop(bundle.getBoolean("useCrop"));
        cameraIntData.setUsePaint(bundle.getBoolean("usePaint"));
        cameraIntData.setPictureUriString(bundle.getString("pictureUriString"));
        cameraIntData.setPictureKey(bundle.getString("pictureKey"));
        cameraIntData.setNeedBackPressedAction(bundle.getBoolean("needBackPressedAction"));
        // An absent key yields null, which replaces the FREE default. A different type stored
        // under cropRatio makes the cast throw ClassCastException.
        cameraIntData.setCropRatio((CropImageView.CropMode) bundle.getSerializable("cropRatio"));
        // Unlike the boolean reads, these pass 1f, so a missing key gives the same value as the
        // field default.
        cameraIntData.setCropFrameScaleWidth(bundle.getFloat("cropFrameScaleWidth", 1f));
        cameraIntData.setCropFrameScaleHeight(bundle.getFloat("cropFrameScaleHeight", 1f));
        cameraIntData.setNeedCropLottieGuide(bundle.getBoolean("needCropLottieGuide"));
        cameraIntData.setNeedCameraLottieGuide(bundle.getBoolean("needCameraLottieGuide"));
        cameraIntData.setUseCameraFlash(bundle.getBoolean("useCameraFlash"));
        cameraIntData.setCanShowOcrOnOffButton(bundle.getBoolean("canShowOcrOnOffButton"));
        cameraIntData.setCanOffOcrOnOffButton(bundle.getBoolean("canOffOcrOnOffButton"));
        return cameraIntData;
    }

    /**
     * Requires intent.getExtras() to be non-null, since the bundle reader dereferences its
     * argument immediately.
     */
    public static CameraInitData getCameraIntDataFromIntent(Intent intent) {
        return getCameraIntDataFromBundle(intent.getExtras());
    }
    /**
     * Parses on every call, so the result reflects the latest setPictureUri or
     * setPictureUriString.
     */
    public Uri getPictureUri() {
        Uri pictureUri = null;
        if (pictureUriString != null)
            pictureUri = Uri.parse(pictureUriString);
        return pictureUri;
    }

    /**
     * Stores the Uri's string form. The argument must be non-null because toString is called on
     * it, whereas setPictureUriString accepts null.
     */
    public void setPictureUri(Uri pictureUri) {
        this.pictureUriString = pictureUri.toString();
    }

    public String getPictureUriString() {
        return pictureUriString;
    }

    public void setPictureUriString(String pictureUriString) {
        this.pictureUriString = pictureUriString;
    }

    public boolean isUseTextQuestion() {
        return useTextQuestion;
    }

    public void setUseTextQuestion(boolean useTextQuestion) {
        this.useTextQuestion = useTextQuestion;
    }

    public boolean isUseAlbum() {
        return useAlbum;
    }

    public void setUseAlbum(boolean useAlbum) {
        this.useAlbum = useAlbum;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public boolean isUseCrop() {
        return useCrop;
    }

    public void setUseCrop(boolean useCrop) {
        this.useCrop = useCrop;
    }

    public CropImageView.CropMode getCropRatio() {
        return cropRatio;
    }

    public void setCropRatio(CropImageView.CropMode cropRatio) {
        this.cropRatio = cropRatio;
    }

    public boolean isUsePaint() {
        return usePaint;
    }

    public void setUsePaint(boolean usePaint) {
        this.usePaint = usePaint;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public boolean isNeedBackPressedAction() {
        return needBackPressedAction;
    }

    public void setNeedBackPressedAction(boolean needBackPressedAction) {
        this.needBackPressedAction = needBackPressedAction;
    }

    public String getPictureKey() {
        return pictureKey;
    }

    public void setPictureKey(String pictureKey) {
        this.pictureKey = pictureKey;
    }

    public float getCropFrameScaleWidth() {
        return cropFrameScaleWidth;
    }

    /**
     * No range check, so zero or negative scales are stored and carried through the bundle
     * unchanged.
     */
    public void setCropFrameScaleWidth(float cropFrameScaleWidth) {
        this.cropFrameScaleWidth = cropFrameScaleWidth;
    }

    public float getCropFrameScaleHeight() {
        return cropFrameScaleHeight;
    }

    public void setCropFrameScaleHeight(float cropFrameScaleHeight) {
        this.cropFrameScaleHeight = cropFrameScaleHeight;
    }

    public boolean isNeedCropLottieGuide() {
        return needCropLottieGuide;
    }

    public void setNeedCropLottieGuide(boolean needCropLottieGuide) {
        this.needCropLottieGuide = needCropLottieGuide;
    }

    public boolean isNeedCameraLottieGuide() {
        return needCameraLottieGuide;
    }

    public void setNeedCameraLottieGuide(boolean needCameraLottieGuide) {
        this.needCameraLottieGuide = needCameraLottieGuide;
    }

    public boolean isUseCameraFlash() {
        return useCameraFlash;
    }

    public void setUseCameraFlash(boolean useCameraFlash) {
        this.useCameraFlash = useCameraFlash;
    }

    public boolean isCanShowOcrOnOffButton() {
        return canShowOcrOnOffButton;
    }

    public void setCanShowOcrOnOffButton(boolean canShowOcrOnOffButton) {
        this.canShowOcrOnOffButton = canShowOcrOnOffButton;
    }

    public boolean isCanOffOcrOnOffButton() {
        return canOffOcrOnOffButton;
    }

    public void setCanOffOcrOnOffButton(boolean canOffOcrOnOffButton) {
        this.canOffOcrOnOffButton = canOffOcrOnOffButton;
    }

    public boolean isUseQalculator() {
        return useQalculator;
    }

    public void setUseQalculator(boolean useQalculator) {
        this.useQalculator = useQalculator;
    }
}
