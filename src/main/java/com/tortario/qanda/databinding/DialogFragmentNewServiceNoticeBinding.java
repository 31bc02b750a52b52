/*
 * Holds the views of a notice dialog with a FrameLayout root: a player view, a close image, a
 * confirm button, a progress bar, and a network-error layout wrapped in its own binding. inflate
 * always inflates detached, adds the root to the parent if asked, and then defers to bind. bind
 * resolves every child in a fixed order and fails fast with a message naming the first view it
 * could not find.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of dialog_fragment_new_service_notice.xml, the new-service notice dialog: the video player, its
 * error page, the loading view, the close image and the confirm button. Written from its caller
 * (NewServiceNoticeDialogFragment).
 */
public final class DialogFragmentNewServiceNoticeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * Built by LayoutNetworkErrorBinding.bind over the included error view, so that view's inner
     * children are reached through this field rather than looked up here.
     */
    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final StyledPlayerView player;

    private DialogFragmentNewServiceNoticeBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImg,
            @NonNull MaterialButton confirmButton, @NonNull LayoutNetworkErrorBinding error,
            @NonNull ProgressBar loadingView, @NonNull StyledPlayerView player) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.confirmButton = confirmButton;
        this.error = error;
        this.loadingView = loadingView;
        this.player = player;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentNewServiceNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no one-argument overload here, so callers always pass a parent and a flag. With
        // attachToParent true the parent must be non-null. The parent is used during inflation
        // only to produce matching layout params.
        View root = inflater.inflate(R.layout.dialog_fragment_new_service_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentNewServiceNoticeBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so the message built after the nested
        // ifs names exactly the view that was null. For example, a missing loading view leaves id
        // at R.id.loadingView, and the player is never searched.
        int id = R.id.closeImg;
        ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
        if (closeImg != null) {
            id = R.id.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = R.id.error;
                View error = ViewBindings.findChildViewById(rootView, id);
                if (error != null) {
                    // The error view is wrapped as soon as it is found, before the remaining
                    // lookups. If a later lookup fails, this wrapper is simply dropped.
                    LayoutNetworkErrorBinding errorBinding = LayoutNetworkErrorBinding.bind(error);
                    id = R.id.loadingView;
                    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        id = R.id.player;
                        StyledPlayerView player = ViewBindings.findChildViewById(rootView, id);
                        if (player != null) {
                            return new DialogFragmentNewServiceNoticeBinding((FrameLayout) rootView, closeImg,
                                    confirmButton, errorBinding, loadingView, player);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into its
        // package:type/name form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
