/*
 * Declares the data-binding holder for one AI tutor bot card, exposing its badge, profile image,
 * card, description, name and subtitle views as final fields. The class is abstract, and inflate
 * goes through ViewDataBinding.inflateInternal, which creates the concrete binding for this
 * layout. The protected constructor passes the binding component, root and local field count up to
 * ViewDataBinding before it stores the views.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Data binding of item_main_home_widget_ai_tutor_bots_item.xml: one AI tutor bot card.
 */
public abstract class ItemMainHomeWidgetAiTutorBotsItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView botProfile;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView botDescription;

    @NonNull
    public final TextView botName;

    @NonNull
    public final TextView subTitle;

    protected ItemMainHomeWidgetAiTutorBotsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badge
        , ImageView botProfile
        , MaterialCardView cardView
        , TextView botDescription
        , TextView botName
        , TextView subTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.botProfile = botProfile;
        this.cardView = cardView;
        this.botDescription = botDescription;
        this.botName = botName;
        this.subTitle = subTitle;
    }

    @NonNull
    public static ItemMainHomeWidgetAiTutorBotsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through to the data-binding inflater, unlike the view
        // bindings here, which inflate detached and add the root themselves.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_ai_tutor_bots_item, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }
}
