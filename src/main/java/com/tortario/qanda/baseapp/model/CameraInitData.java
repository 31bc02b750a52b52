package com.tortario.qanda.baseapp.model;

import android.net.Uri;

import androidx.annotation.Keep;

import com.tortario.qanda.baseapp.ui.camera.CropImageView.CropMode;

import java.io.Serializable;

@Keep
public class CameraInitData implements Serializable {

    public String pictureUriString;
    public String pictureUrl;
    public boolean useAlbum = false;
    public boolean useCamera = true;
    public boolean useCrop = true;
    public boolean usePaint = false;
    public boolean isPageSearch = false;
    public int position = 0;
    public float cropFrameScaleWidth = 1f;
    public float cropFrameScaleHeight = 1f;
    public boolean needCropLottieGuide = true;
    public boolean needCameraLottieGuide = false;
    public boolean useCameraFlash = false;
    public boolean needRotate = false;
    public CropMode cropRatio = CropMode.FREE;

    public float getCropFrameScaleHeight() {
        return cropFrameScaleHeight;
    }

    public float getCropFrameScaleWidth() {
        return cropFrameScaleWidth;
    }

    public CropMode getCropRatio() {
        return cropRatio;
    }

    public Uri getPictureUri() {
        if (pictureUriString != null) {
            return Uri.parse(pictureUriString);
        }

        return null;
    }

    public String getPictureUriString() {
        return pictureUriString;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedCameraLottieGuide() {
        return needCameraLottieGuide;
    }

    public boolean isNeedCropLottieGuide() {
        return needCropLottieGuide;
    }

    public boolean isNeedRotate() {
        return needRotate;
    }

    public boolean isPageSearch() {
        return isPageSearch;
    }

    public boolean isUseAlbum() {
        return useAlbum;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public boolean isUseCameraFlash() {
        return useCameraFlash;
    }

    public boolean isUseCrop() {
        return useCrop;
    }

    public boolean isUsePaint() {
        return usePaint;
    }

    public void setCropFrameScaleHeight(float cropFrameScaleHeight) {
        this.cropFrameScaleHeight = cropFrameScaleHeight;
    }

    public void setCropFrameScaleWidth(float cropFrameScaleWidth) {
        this.cropFrameScaleWidth = cropFrameScaleWidth;
    }

    public void setCropRatio(CropMode cropRatio) {
        this.cropRatio = cropRatio;
    }

    public void setNeedCameraLottieGuide(boolean needCameraLottieGuide) {
        this.needCameraLottieGuide = needCameraLottieGuide;
    }

    public void setNeedCropLottieGuide(boolean needCropLottieGuide) {
        this.needCropLottieGuide = needCropLottieGuide;
    }

    public void setNeedRotate(boolean needRotate) {
        this.needRotate = needRotate;
    }

    public void setPageSearch(boolean pageSearch) {
        isPageSearch = pageSearch;
    }

    public void setPictureUri(Uri pictureUri) {
        this.pictureUriString = pictureUri.toString();
    }

    public void setPictureUriString(String pictureUriString) {
        this.pictureUriString = pictureUriString;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUseAlbum(boolean useAlbum) {
        this.useAlbum = useAlbum;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public void setUseCameraFlash(boolean useCameraFlash) {
        this.useCameraFlash = useCameraFlash;
    }

    public void setUseCrop(boolean useCrop) {
        this.useCrop = useCrop;
    }

    public void setUsePaint(boolean usePaint) {
        this.usePaint = usePaint;
    }
}
