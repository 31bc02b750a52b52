/*
 * Abstract data-binding base for a coin mission layout. It holds thirteen view references, one of
 * them the binding of an included error layout. The constructor stores the views as given, and the
 * inflate and bind factories go through DataBindingUtil's default component to create the concrete
 * binding for fragment_coin_mission.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class FragmentCoinMissionBinding extends ViewDataBinding {

    /**
     * Assigned exactly once, to 0, in the static block below.
     */
    public static final int DEFAULT_VALUE;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LayoutErrorBinding layoutError;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView coinText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView actionText;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentCoinMissionBinding(Object _bindingComponent, View _root
        , ImageButton backButton
        , LayoutErrorBinding layoutError
        , ImageView iconImage
        , TextView titleText
        , ImageView imageView
        , LinearLayout contentLayout
        , RelativeLayout headerLayout
        , TextView subtitleText
        , ProgressBar progressBar
        , TextView coinText
        , TextView countText
        , TextView descriptionText
        , TextView actionText
    ) {
        // The count 1 gives the subclass one local-field slot to observe. FragmentBusinessBinding
        // passes the same count and also holds a LayoutErrorBinding include.
        super(_bindingComponent, _root, 1);
        this.backButton = backButton;
        this.layoutError = layoutError;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.coinText = coinText;
        this.countText = countText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }

    @NonNull
    public static FragmentCoinMissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null, the inflated view takes its layout parameters from root, and
        // attachToRoot decides whether it is also added to it.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.fragment_coin_mission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCoinMissionBinding bind(@NonNull View view) {
        // The layout id tells bind which binding class to create for view, and the result is cast
        // to this type.
        return (FragmentCoinMissionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.fragment_coin_mission);
    }
}
