package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * Animation layout with four views and no variables, so the base stores only views.
 */
public abstract class LayoutTimerPokeAnimationBinding extends j {

    @NonNull
    public final ImageView pokeIcon;

    @NonNull
    public final FrameLayout pokeContainer;

    @NonNull
    public final CircleImageView pokeAvatar;

    @NonNull
    public final TextView pokeMessage;

    /**
     * The parameter order is icon, container, avatar, message. The subclass must keep this order
     * even where its slot numbers differ.
     */
    public LayoutTimerPokeAnimationBinding(Object _bindingComponent, View _root,
        ImageView pokeIcon, FrameLayout pokeContainer,
        CircleImageView pokeAvatar, TextView pokeMessage) {
        super(0, _root, _bindingComponent);
        this.pokeIcon = pokeIcon;
        this.pokeContainer = pokeContainer;
        this.pokeAvatar = pokeAvatar;
        this.pokeMessage = pokeMessage;
    }

}
