/*
 * Binds one banner page of the QnA home pager: a FrameLayout holding a single ImageView. inflate
 * creates the page and hands its root to bind. bind finds the image and returns the binding, or
 * throws with the image's resource name if it is absent.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.qna.R;

/**
 * View binding of item_qna_banner.xml: one banner page of the QnA home pager.
 */
public final class ItemQnaBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private ItemQnaBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQnaBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQnaBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the page's own root, which bind needs, instead
        // of parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_qna_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQnaBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The page root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemQnaBannerBinding((FrameLayout) rootView, image);
        }
        // id still holds R.id.image here, because that is the only view this bind looks up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
