/*
 * Binds the camera fragment's layout to its root and seventeen child views, from the GL preview
 * surface and focus view to the capture controls and event banner. inflate builds the layout
 * unattached, adds it to the parent when asked, and hands it to bind. bind looks up the ids in a
 * fixed order into one array and fails on the first missing view. It then casts each slot to the
 * type of the constructor argument at the same position. So ids, casts and constructor order must
 * change together.
 */
package com.tortario.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_camera.xml: the search camera (CameraFragment), written from the views the fragment and its
 * listeners use.
 */
public final class FragmentCameraBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.opengl.GLSurfaceView cameraSurface;

    /**
     * A custom view class: the cast in bind requires the view under focus_view to be this class or
     * a subclass.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.camera.view.CameraFocusView focusView;

    /**
     * captureFlash and previewCover are typed as plain View, so a view of any class under their
     * ids is accepted.
     */
    @NonNull
    public final android.view.View captureFlash;

    @NonNull
    public final android.view.View previewCover;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.widget.TextView guideText;

    @NonNull
    public final android.widget.TextView flash;

    @NonNull
    public final android.widget.TextView flip;

    /**
     * albumContainer and album come from separate ids, as do takeContainer and take; bind looks up
     * each view of a pair on its own.
     */
    @NonNull
    public final android.widget.FrameLayout albumContainer;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView album;

    @NonNull
    public final android.widget.FrameLayout takeContainer;

    @NonNull
    public final android.widget.TextView take;

    @NonNull
    public final android.widget.LinearLayout sample;

    @NonNull
    public final android.widget.ImageView sampleIcon;

    @NonNull
    public final android.widget.LinearLayout eventBanner;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView eventBannerLottie;

    @NonNull
    public final android.widget.TextView eventBannerText;

    private FragmentCameraBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.opengl.GLSurfaceView cameraSurface, @NonNull com.tortario.qanda.baseapp.camera.view.CameraFocusView focusView, @NonNull android.view.View captureFlash, @NonNull android.view.View previewCover, @NonNull android.widget.TextView hintText, @NonNull android.widget.TextView guideText, @NonNull android.widget.TextView flash, @NonNull android.widget.TextView flip, @NonNull android.widget.FrameLayout albumContainer, @NonNull com.google.android.material.imageview.ShapeableImageView album, @NonNull android.widget.FrameLayout takeContainer, @NonNull android.widget.TextView take, @NonNull android.widget.LinearLayout sample, @NonNull android.widget.ImageView sampleIcon, @NonNull android.widget.LinearLayout eventBanner, @NonNull com.airbnb.lottie.LottieAnimationView eventBannerLottie, @NonNull android.widget.TextView eventBannerText) {
        this.rootView = rootView;
        this.cameraSurface = cameraSurface;
        this.focusView = focusView;
        this.captureFlash = captureFlash;
        this.previewCover = previewCover;
        this.hintText = hintText;
        this.guideText = guideText;
        this.flash = flash;
        this.flip = flip;
        this.albumContainer = albumContainer;
        this.album = album;
        this.takeContainer = takeContainer;
        this.take = take;
        this.sample = sample;
        this.sampleIcon = sampleIcon;
        this.eventBanner = eventBanner;
        this.eventBannerLottie = eventBannerLottie;
        this.eventBannerText = eventBannerText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's XML layout parameters are not
        // applied until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.camera.R.layout.fragment_camera, parent, false);
        // There is no null check: true with a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        // Seventeen ids. Position i here becomes found[i] and the constructor argument right after
        // the root plus i. For example, ids[6], flash, becomes the flash field.
        int[] ids = {com.tortario.camera.R.id.camera_surface, com.tortario.camera.R.id.focus_view, com.tortario.camera.R.id.capture_flash, com.tortario.camera.R.id.preview_cover, com.tortario.camera.R.id.hint_text, com.tortario.camera.R.id.guide_text, com.tortario.camera.R.id.flash, com.tortario.camera.R.id.flip, com.tortario.camera.R.id.album_container, com.tortario.camera.R.id.album, com.tortario.camera.R.id.take_container, com.tortario.camera.R.id.take, com.tortario.camera.R.id.sample, com.tortario.camera.R.id.sample_icon, com.tortario.camera.R.id.event_banner, com.tortario.camera.R.id.event_banner_lottie, com.tortario.camera.R.id.event_banner_text};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches the root's descendants only. found keeps plain View references until the
            // casts below.
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // Stops at the first missing id and names it by its resource name; ids after it
                // are not looked up.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each slot is cast to the class its field declares. A view of another class under an id
        // therefore throws a ClassCastException here, not in the loop.
        return new FragmentCameraBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.opengl.GLSurfaceView) found[0], (com.tortario.qanda.baseapp.camera.view.CameraFocusView) found[1], (android.view.View) found[2], (android.view.View) found[3], (android.widget.TextView) found[4], (android.widget.TextView) found[5], (android.widget.TextView) found[6], (android.widget.TextView) found[7], (android.widget.FrameLayout) found[8], (com.google.android.material.imageview.ShapeableImageView) found[9], (android.widget.FrameLayout) found[10], (android.widget.TextView) found[11], (android.widget.LinearLayout) found[12], (android.widget.ImageView) found[13], (android.widget.LinearLayout) found[14], (com.airbnb.lottie.LottieAnimationView) found[15], (android.widget.TextView) found[16]);
    }
}
