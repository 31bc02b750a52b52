package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.CircleImageView;

public abstract class ItemMainHomeWidgetBadgeItemBinding extends ViewDataBinding {

    public final Button actionButton;

    public final CircleImageView badgeImage;

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public static final int LAYOUT_VERSION = 0;

    public ItemMainHomeWidgetBadgeItemBinding(Object obj, View view, Button button, RelativeLayout relativeLayout, CircleImageView circleImageView, TextView textView) {
        super(obj, view, 0);
        this.actionButton = button;
        this.rootLayout = relativeLayout;
        this.badgeImage = circleImageView;
        this.titleText = textView;
    }
}
