/*
 * Gives the camera screen's ten child views as typed fields under a ConstraintLayout root. Either
 * inflate overload inflates frag_camera and passes the root to bind. bind looks the views up by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. Callers
 * reach the views through fields such as cameraSurface, take and album, and reach the root through
 * getRoot.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of frag_camera.xml: the scanner camera.
 */
public final class FragCameraBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so a root of another type throws
     * ClassCastException.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView album;

    @NonNull
    public final android.widget.TextView albumCount;

    /**
     * Typed as a plain View, as are flash and dummyPreview, so callers get only View methods
     * unless they cast.
     */
    @NonNull
    public final android.view.View areaCapture;

    @NonNull
    public final android.view.View flash;

    /**
     * A GLSurfaceView draws nothing until setRenderer is called on it; bind only finds the view.
     */
    @NonNull
    public final android.opengl.GLSurfaceView cameraSurface;

    @NonNull
    public final android.widget.Button complete;

    @NonNull
    public final android.widget.TextView description;

    @NonNull
    public final android.view.View dummyPreview;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView take;

    /**
     * A Toolbar, found under the id camera.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar camera;

    /**
     * Public, so callers can build a binding from views they already hold; bind reaches it only
     * after all ten lookups succeed.
     */
    public FragCameraBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView album, @NonNull android.widget.TextView albumCount, @NonNull android.view.View areaCapture, @NonNull android.view.View flash, @NonNull android.opengl.GLSurfaceView cameraSurface, @NonNull android.widget.Button complete, @NonNull android.widget.TextView description, @NonNull android.view.View dummyPreview, @NonNull androidx.appcompat.widget.AppCompatImageView take, @NonNull androidx.appcompat.widget.Toolbar camera) {
        this.rootView = rootView;
        this.album = album;
        this.albumCount = albumCount;
        this.areaCapture = areaCapture;
        this.flash = flash;
        this.cameraSurface = cameraSurface;
        this.complete = complete;
        this.description = description;
        this.dummyPreview = dummyPreview;
        this.take = take;
        this.camera = camera;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragCameraBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, from album to camera, and each stores its id first, so when
        // one returns null the break leaves id naming it. For example, if complete is absent, the
        // five views before it are found, id holds R.id.complete, and description onward are never
        // searched.
        missingId: {
            id = com.tortario.scanner.R.id.album;
            // findChildViewById searches the root's descendants and returns the view as the
            // declared type.
            com.google.android.material.imageview.ShapeableImageView album = ViewBindings.findChildViewById(rootView, id);
            if (album == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.album_count;
            android.widget.TextView albumCount = ViewBindings.findChildViewById(rootView, id);
            if (albumCount == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.area_capture;
            android.view.View areaCapture = ViewBindings.findChildViewById(rootView, id);
            if (areaCapture == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.flash;
            android.view.View flash = ViewBindings.findChildViewById(rootView, id);
            if (flash == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.camera_surface;
            android.opengl.GLSurfaceView cameraSurface = ViewBindings.findChildViewById(rootView, id);
            if (cameraSurface == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.complete;
            android.widget.Button complete = ViewBindings.findChildViewById(rootView, id);
            if (complete == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.description;
            android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.dummy_preview;
            android.view.View dummyPreview = ViewBindings.findChildViewById(rootView, id);
            if (dummyPreview == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.take;
            androidx.appcompat.widget.AppCompatImageView take = ViewBindings.findChildViewById(rootView, id);
            if (take == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.camera;
            androidx.appcompat.widget.Toolbar camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }
            return new FragCameraBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, album, albumCount, areaCapture, flash, cameraSurface, complete, description, dummyPreview, take, camera);
        }
        // getResourceName turns the id into a "package:type/entry" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
