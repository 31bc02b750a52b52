/*
 * View binding for a banner row made of a single BannerView. inflate builds the row and attaches
 * it only on request, and bind wraps the root.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tortario.ads.R;
import com.tortario.qanda.advertisement.utils.BannerView;

public final class ItemBannerBinding implements ViewBinding {

    @NonNull
    public final BannerView banner;

    public ItemBannerBinding(@NonNull BannerView banner) {
        this.banner = banner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The banner view is the whole row.
        return banner;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against the parent for layout params but attached by hand, so attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View root) {
        // The root must be the BannerView, or this cast throws.
        return new ItemBannerBinding((BannerView) root);
    }

}
