/*
 * Abstract data binding base for the poke item: a poke icon, a button row, a user name, a circular
 * profile image and a Lottie animation view. It also holds one bindable Boolean state. The
 * constructor stores the five views once. Only inflate is offered, through ViewDataBinding with
 * the default DataBindingComponent.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.baseapp.ui.CircleImageView;

public abstract class ItemMainHomeWidgetPokeItemBinding extends ViewDataBinding {
    protected ItemMainHomeWidgetPokeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pokeIc, LinearLayout pokeButton, TextView pokeUserName, CircleImageView pokeUserProfileImage,
            LottieAnimationView pokeUserProfileLottie) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pokeIc = pokeIc;
        this.pokeButton = pokeButton;
        this.pokeUserName = pokeUserName;
        this.pokeUserProfileImage = pokeUserProfileImage;
        this.pokeUserProfileLottie = pokeUserProfileLottie;
    }

    /**
     * Declared abstract here; getPokeState returns whatever the subclass stores in mPokeState, and
     * that value may be null.
     */
    public abstract void setPokeState(@Nullable Boolean pokeState);

    @Bindable
    protected Boolean mPokeState;

    @Nullable
    public Boolean getPokeState() {
        return mPokeState;
    }

    @NonNull
    public final LottieAnimationView pokeUserProfileLottie;

    @NonNull
    public final LinearLayout pokeButton;

    @NonNull
    public final CircleImageView pokeUserProfileImage;

    @NonNull
    public final ImageView pokeIc;

    @NonNull
    public final TextView pokeUserName;

    @NonNull
    public static ItemMainHomeWidgetPokeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_poke_item, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }
}
