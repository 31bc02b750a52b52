/*
 * Attaches the searchImage and lottieTarget fields of a
 * SearchCarouselImageAdapter.MembershipViewHolder to their views by id, checking each view's type,
 * and sets both back to null on unbind. The stored target is cleared before the fields, so any
 * later unbind call throws IllegalStateException.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.R;

public class SearchCarouselImageAdapter$MembershipViewHolder_ViewBinding implements Unbinder {
    private SearchCarouselImageAdapter.MembershipViewHolder target;

    @UiThread
    public SearchCarouselImageAdapter$MembershipViewHolder_ViewBinding(SearchCarouselImageAdapter.MembershipViewHolder target, View source) {
        this.target = target;

        target.searchImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'searchImage'", ImageView.class);
        // The lottie_target view must be a LottieAnimationView, or the lookup throws.
        target.lottieTarget = Utils.findRequiredViewAsType(source, R.id.lottie_target, "field 'lottieTarget'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCarouselImageAdapter.MembershipViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchImage = null;
        target.lottieTarget = null;
    }
}
