/*
 * Binds dialog_detail_image to typed fields for the full-screen image dialog. Either inflate
 * overload ends in bind. bind looks up the pull-to-dismiss layout, the ViewPager2, the position
 * label and the close button, in that order. If all four are found, it wraps them with the
 * FrameLayout root. The first child that is not found stops the chain and raises a
 * NullPointerException that names its resource.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tortario.qanda.baseapp.ui.PullDismissLayout;
import com.tortario.qanda.community.R;

/**
 * View binding of the full-screen image dialog: the pull-to-dismiss layout holding the image pager,
 * the page label and the close button.
 */
public final class DialogDetailImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PullDismissLayout dismissLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView imagePosition;

    @NonNull
    public final ImageView closeButton;

    private DialogDetailImageBinding(@NonNull FrameLayout rootView,
            @NonNull PullDismissLayout dismissLayout, @NonNull ViewPager2 pager,
            @NonNull TextView imagePosition, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.dismissLayout = dismissLayout;
        this.pager = pager;
        this.imagePosition = imagePosition;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's own layout_ attributes are not turned into
        // layout params until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDetailImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attach set to false, so bind always
        // receives the layout's root; the view is added to the parent by hand below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_detail_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDetailImageBinding bind(@NonNull View rootView) {
        // Each lookup runs only if the one before it succeeded, and id is set just before each
        // one. On failure, id therefore names the first missing child: a found pager but no
        // imagePosition leaves id at R.id.imagePosition.
        int id = R.id.dismissLayout;
        PullDismissLayout dismissLayout = ViewBindings.findChildViewById(rootView, id);
        if (dismissLayout != null) {
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = R.id.imagePosition;
                TextView imagePosition = ViewBindings.findChildViewById(rootView, id);
                if (imagePosition != null) {
                    id = R.id.closeButton;
                    ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                    if (closeButton != null) {
                        // The cast means the layout's top view must be a FrameLayout, the type
                        // that getRoot returns.
                        return new DialogDetailImageBinding((FrameLayout) rootView, dismissLayout,
                                pager, imagePosition, closeButton);
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/name form, so the exception
        // message names the view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
