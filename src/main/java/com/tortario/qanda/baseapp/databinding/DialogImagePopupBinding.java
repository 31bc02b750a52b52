package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of dialog_image_popup.xml, the layout of BasicImageDialog: an image above and one
 * below the title and message, and a negative and a positive button.
 */
public final class DialogImagePopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    @NonNull
    public final ImageView imageViewLower;

    @NonNull
    public final ImageView imageViewUpper;

    @NonNull
    public final TextView txtvContent;

    @NonNull
    public final TextView txtvTitle;

    private DialogImagePopupBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
            @NonNull TextView btnPositive, @NonNull ImageView imageViewLower,
            @NonNull ImageView imageViewUpper, @NonNull TextView txtvContent,
            @NonNull TextView txtvTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.imageViewLower = imageViewLower;
        this.imageViewUpper = imageViewUpper;
        this.txtvContent = txtvContent;
        this.txtvTitle = txtvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImagePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_image_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImagePopupBinding bind(@NonNull View rootView) {
        int id = R.id.btn_negative;
        TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
        if (btnNegative != null) {
            id = R.id.btn_positive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive != null) {
                id = R.id.image_view_lower;
                ImageView imageViewLower = ViewBindings.findChildViewById(rootView, id);
                if (imageViewLower != null) {
                    id = R.id.image_view_upper;
                    ImageView imageViewUpper = ViewBindings.findChildViewById(rootView, id);
                    if (imageViewUpper != null) {
                        id = R.id.txtv_content;
                        TextView txtvContent = ViewBindings.findChildViewById(rootView, id);
                        if (txtvContent != null) {
                            id = R.id.txtv_title;
                            TextView txtvTitle = ViewBindings.findChildViewById(rootView, id);
                            if (txtvTitle != null) {
                                return new DialogImagePopupBinding((LinearLayout) rootView,
                                        btnNegative, btnPositive, imageViewLower, imageViewUpper,
                                        txtvContent, txtvTitle);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
