package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * Base class for the poke item. Subclasses must implement setPokeState.
 */
public abstract class ItemMainHomeWidgetPokeItemBinding extends j {
    /**
     * Parameter order differs from field order, so pass the views in exactly this order.
     */
    public ItemMainHomeWidgetPokeItemBinding(Object _bindingComponent, View _root, ImageView iconImage, LinearLayout container, TextView messageText, CircleImageView profileImage,
            LottieAnimationView animationView) {
        super(0, _root, _bindingComponent);
        this.iconImage = iconImage;
        this.container = container;
        this.messageText = messageText;
        this.profileImage = profileImage;
        this.animationView = animationView;
    }

    public abstract void setPokeState(Boolean pokeState);

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean pokeState;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView messageText;


}
