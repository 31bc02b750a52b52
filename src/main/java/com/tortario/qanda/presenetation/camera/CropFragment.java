/*
 * Shows a picture in a crop view, lets the user turn it in 90-degree steps, and on completion
 * crops it and passes the resulting image Uri to CameraActivity. newInstance packs camera
 * settings, the picture Uri and a rotate flag into the arguments. onCreateView binds the views and
 * wires the clicks, and onViewCreated then reads the arguments, applies the crop ratio and starts
 * loading. After loading it decides whether to show the crop guide. The hosting activity is
 * assumed to be a CameraActivity, since every hand-off casts getActivity() to it.
 */
package com.tortario.qanda.presenetation.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.camera.CameraUtils;
import com.tortario.baseapp.camera.CropImageView;
import com.tortario.baseapp.camera.CropLoadRequest;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.R;
import com.tortario.qanda.data.ImageUtilsKt;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

public class CropFragment extends BaseFragment implements View.OnClickListener {

    public final String TAG = "S1-1001";

    @BindView(R.id.container_crop)
    CropImageView cropImageView;

    @BindView(R.id.button_rotate_left)
    LinearLayout buttonRotateLeft;
    
    @BindView(R.id.button_rotate_right)
    LinearLayout buttonRotateRight;
    
    @BindView(R.id.button_complete)
    ImageView buttonComplete;

    @BindView(R.id.container_button)
    LinearLayout containerButton;

    /**
     * Uri of the image being cropped, read from the "picture" argument in setArgumentData.
     */
    Uri picture;

    /**
     * Camera settings rebuilt from the arguments; they decide the crop ratio, the frame scale,
     * whether the guide shows and whether the result goes to painting.
     */
    CameraInitData cameraInitData;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * cameraInitData must be non-null because its bundle becomes the arguments. When rotate is
     * true, the loaded image is turned by the device's display orientation.
     */
    public static CropFragment newInstance(CameraInitData cameraInitData, Uri uri, boolean rotate) {
        CropFragment cropFragment = new CropFragment();
        Bundle bundle = cameraInitData.toBundle();
        bundle.putParcelable("picture", uri);
        bundle.putBoolean("rotate",rotate);
        cropFragment.setArguments(bundle);
        return cropFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_crop, container, false);
        // Binding must come before the listener calls below, because they use the bound fields.
        unbinder = ButterKnife.bind(this, v);

        cropImageView.setTouchPaddingInDp(36);
        buttonRotateLeft.setOnClickListener(this);
        buttonRotateRight.setOnClickListener(this);
        buttonComplete.setOnClickListener(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            setArgumentData();
    }

    private void setArgumentData() {
        if (getArguments() != null) {
            // The crop mode is set before load is called, so the image is laid out against the
            // requested ratio.
            cameraInitData = CameraInitData.getCameraIntDataFromBundle(getArguments());

            if (cameraInitData != null && cropImageView != null)
                cropImageView.setCropMode(cameraInitData.getCropRatio());

            picture = getArguments().getParcelable("picture");
            if (picture != null && cropImageView != null) {
                // The frame scale width and height come from the same settings, and loading runs
                // asynchronously with results delivered to the callback.
                cropImageView.load(picture, cameraInitData.getCropFrameScaleWidth(), cameraInitData.getCropFrameScaleHeight())
                        .execute(new CropLoadRequest.LoadCallback() {
                            @Override
                            public void onSuccessLoad() {
                                // The rotation waits until the load succeeds because rotateImage
                                // is only used once a drawable exists. For example, an orientation
                                // of 90 turns the image by 90, while 0 leaves it as loaded.
                                if (getArguments().getBoolean("rotate", false) && getActivity() != null) {
                                    int rotate = CameraUtils.getCameraDisplayOrientation(getActivity());
                                    if (cropImageView != null && cropImageView.getDrawable() != null && rotate > 0)
                                        cropImageView.rotateImage(rotate);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed load is only logged; the crop view simply stays empty.
                                QandaLoggerKt.log(e);
                                Crashlytics.logException(e);
                            }
                        });
            } else {
                // Without a picture or a bound crop view there is nothing to crop, so the fragment
                // backs out and returns before the guide logic runs.
                getActivity().onBackPressed();
                return;
            }

            // The tooltip flag is stored before the guide is shown, so the full-screen guide
            // appears at most once. Every later visit hides it.
            if (cameraInitData.isNeedCropLottieGuide() && !localStore.isTooltipShown("crop_fullscreen_guide")) {
                localStore.setTooltipShown("crop_fullscreen_guide");
                ((CameraActivity) getActivity()).showCropGuide();
            } else {
                ((CameraActivity) getActivity()).hideCropGuide();
            }
        }
    }

    /**
     * Counterpart of disableLLWhenTooltip: it re-enables the crop controls and, when attached, the
     * activity's toolbar views.
     */
    public void enableLLAfterTooltip() {
        ContextUtilsKt.enableLLs(buttonRotateRight, buttonRotateLeft, buttonComplete, cropImageView);
        if (getActivity() != null)
            ContextUtilsKt.enableLLs(((CameraActivity) getActivity()).toolbar, ((CameraActivity) getActivity()).toolbarFlash, ((CameraActivity) getActivity()).toolbarText);
    }

    /**
     * Blocks input to the crop controls and the activity toolbar while a tooltip is on screen.
     */
    public void disableLLWhenTooltip() {
        ContextUtilsKt.disableLLs(buttonRotateRight, buttonRotateLeft, buttonComplete, cropImageView);
        if (getActivity() != null)
            ContextUtilsKt.disableLLs(((CameraActivity) getActivity()).toolbar, ((CameraActivity) getActivity()).toolbarFlash, ((CameraActivity) getActivity()).toolbarText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.button_rotate_left:
                // The drawable check makes rotation clicks do nothing until the image has loaded.
                if (cropImageView != null && cropImageView.getDrawable() != null) {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                }
                break;

            case R.id.button_rotate_right:
                if (cropImageView != null && cropImageView.getDrawable() != null) {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                }
                break;

            case R.id.button_complete:
                // A new OnSingleClickListener wraps the crop and is invoked at once with the
                // clicked view; the crop result arrives in the callback below.
                OnSingleClickListener onSingleClickListener = new OnSingleClickListener(view -> {

                    cropImageView.startCrop(new CropImageView.Callback() {
                        @Override
                        public void onError(Throwable e) {
                            QandaLoggerKt.log(e);
                            Crashlytics.logException(e);
                            // The crop finishes asynchronously, so the fragment may already be
                            // detached; returning here avoids using a null activity.
                            if (getActivity() == null) return;
                            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                        }

                        @Override
                        public void onSuccessCrop(Bitmap bitmap) {
                            if (getActivity() == null) return;
                            if (bitmap != null) {
                                // The paint flag chooses the next step. When it is set, the saved
                                // image opens in the paint screen; otherwise the activity finishes
                                // with the Uri.
                                if (cameraInitData != null && cameraInitData.isUsePaint() && bitmap != null) {
                                    Uri uri = ImageUtilsKt.getImageUriForUpload(getActivity(), bitmap);
                                    ((CameraActivity) getActivity()).moveToPaintFragment(uri);
                                } else if (cameraInitData != null && !cameraInitData.isUsePaint() && bitmap != null) {
                                    Uri uri = ImageUtilsKt.getImageUriForUpload(getActivity(), bitmap);
                                    ((CameraActivity) getActivity()).finishWithUri(uri);
                                } else{
                                    // This branch is reached when cameraInitData is null.
                                    Crashlytics.log("CropError");
                                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                                }
                            } else {
                                // A crop that yields no bitmap is logged and reported to the user
                                // as a retryable error.
                                Crashlytics.log("CropError2");
                                ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                            }

                        }

                    });
                });
                onSingleClickListener.onClick(v);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the bound views, which matches the single bind in onCreateView.
        unbinder.unbind();
    }
}
