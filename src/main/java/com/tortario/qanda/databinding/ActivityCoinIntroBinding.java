/*
 * Gives the coin intro screen typed access to its views. Both inflate overloads end in bind, which
 * looks up four required children under the root by id. It wraps the included toolbar in its own
 * binding and builds the object only when every lookup succeeds. If any lookup fails, bind throws
 * NullPointerException naming the first id it could not find. The constructor is private, so
 * inflate and bind are the only ways to get an instance, and all fields are final and set once.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of activity_coin_intro.xml: the page about coins: what they are, how to get them and (Korean locale) the gifticon section.
 */
public final class ActivityCoinIntroBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout thirdLayout;

    @NonNull
    public final com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbarBasic;

    @NonNull
    public final android.widget.TextView tvGifticonDesc;

    @NonNull
    public final android.widget.TextView tvGifticonTitle;

    private ActivityCoinIntroBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout thirdLayout, @NonNull com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbarBasic, @NonNull android.widget.TextView tvGifticonDesc, @NonNull android.widget.TextView tvGifticonTitle) {
        this.rootView = rootView;
        this.thirdLayout = thirdLayout;
        this.toolbarBasic = toolbarBasic;
        this.tvGifticonDesc = tvGifticonDesc;
        this.tvGifticonTitle = tvGifticonTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoinIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. With no parent, the root gets none of the
        // layout parameters its XML declares until a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoinIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it only supplies layout parameters and
        // the call returns the layout's own root rather than the parent. Attaching is done by hand
        // below. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_coin_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCoinIntroBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break out of this labeled block leaves id
        // on exactly the view that was not found. The fall-through code below can then report it.
        missingId: {
            id = com.tortario.qanda.R.id.third_layout;
            android.widget.LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar_basic;
            View toolbarBasic_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBasic_ == null) {
                break missingId;
            }
            // The found include root is handed to ToolbarBasicBinding.bind, and the resulting
            // binding, not the raw view, is what the toolbarBasic field keeps.
            com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbarBasic = com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding.bind(toolbarBasic_);
            id = com.tortario.qanda.R.id.tv_gifticon_desc;
            android.widget.TextView tvGifticonDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGifticonDesc == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.tv_gifticon_title;
            android.widget.TextView tvGifticonTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGifticonTitle == null) {
                break missingId;
            }
            return new ActivityCoinIntroBinding((android.widget.LinearLayout) rootView, thirdLayout, toolbarBasic, tvGifticonDesc, tvGifticonTitle);
        }
        // Turns the numeric id into a readable name of the form package:id/entry. For example,
        // when tv_gifticon_desc is absent the message ends in id/tv_gifticon_desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
