/*
 * View binding for a banner item whose FrameLayout root holds a child FrameLayout with ID
 * adContainer. bind looks that child up and throws if it is missing, and inflate builds the tree
 * and attaches it only on request before binding.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;

/**
 * View references for item_banner_admob: the frame an AdMob view is added to.
 */
public final class ItemBannerAdmobBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    public ItemBannerAdmobBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerAdmobBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to build layout params and attaching is done by hand below, so
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_banner_admob, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerAdmobBinding bind(@NonNull View root) {
        int id;
        // Breaking out of the labeled block skips the return and falls through to the exception,
        // which names the missing view by its full resource name in package:id/name form.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(root, id);
            if (adContainer == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ItemBannerAdmobBinding((FrameLayout) root, adContainer);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
