/*
 * Abstract data binding base for the study widget item: an icon, a title, a timer view, a subtitle
 * and a ConstraintLayout. It also has four nullable protected fields for a view model, a study
 * group and two click listeners. The constructor stores the views once and tells ViewDataBinding
 * to track two observable local fields. The static inflate and bind helpers go through
 * ViewDataBinding with the default DataBindingComponent and the item_main_home_widget_study
 * layout.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.TimerWidgetView;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

public abstract class ItemMainHomeWidgetStudyBinding extends ViewDataBinding {
    public ItemMainHomeWidgetStudyBinding(Object _bindingComponent, View _root, ImageView iconImage, TextView titleText, TimerWidgetView timerView, TextView subtitleText,
            ConstraintLayout rootLayout) {
        // The fixed 2 sizes ViewDataBinding's table of observed local fields, so a subclass can
        // register at most two observables at a time.
        super(_bindingComponent, _root, 2);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.timerView = timerView;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    /**
     * None of the four fields below is assigned in this class, so each starts as null.
     */
    @Nullable
    protected MainActivityViewModel mViewModel;

    @Nullable
    protected View.OnClickListener mOnItemClickListener;

    @Nullable
    protected HomeWidgetContents.HomeStudyGroup mStudyGroup;

    @Nullable
    protected View.OnClickListener mOnActionClickListener;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TimerWidgetView timerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static ItemMainHomeWidgetStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_study, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMainHomeWidgetStudyBinding bind(@NonNull View view) {
        return (ItemMainHomeWidgetStudyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.item_main_home_widget_study);
    }

}
