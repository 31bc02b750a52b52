package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;
import com.tortario.qanda.community.ui.widget.HashTagEditText;

/**
 * Holds the write screen's views as final fields. The subclass passes them in from the inflated
 * layout and reacts to setViewModel.
 */
public abstract class FragWriteCommunityBinding extends j {

    /**
     * May be null. The subclass's watchers and e() check for null before reading it.
     */
    public WriteCommunityViewModel viewModel;
    @NonNull
    public final RecyclerView imageRecyclerView;
    @NonNull
    public final HashTagEditText hashTagInput;
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final LinearLayout attachmentLayout;
    @NonNull
    public final ConstraintLayout categoryLayout;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView attachmentRecyclerView;
    @NonNull
    public final TextView titleCounterText;
    @NonNull
    public final ProgressBar loadingProgressBar;
    @NonNull
    public final NestedScrollView tryScrollContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout relativeLayout;
  /**
   * The subclass must pass the arguments in this exact order. Several share a type (TextView,
   * RecyclerView, ImageView), so a swap still compiles and binds the wrong view.
   */
  public FragWriteCommunityBinding(Object bindingComponent, View root
        , RecyclerView imageRecyclerView
        , HashTagEditText hashTagInput
        , EditText titleInput
        , LinearLayout attachmentLayout
        , ConstraintLayout categoryLayout
        , TextView textView9
        , ImageButton clearButton
        , TextView labelText
        , TextView subtitleText
        , ImageView imageView
        , RecyclerView attachmentRecyclerView
        , TextView titleCounterText
        , ProgressBar loadingProgressBar
        , NestedScrollView tryScrollContainer
        , View divider
        , TextView titleText
        , ImageView iconView
        , RelativeLayout relativeLayout
        ) {
        // The 4 matches the local field ids 0 to 3 handled in the subclass's q().
        super(4, root, bindingComponent);
        this.imageRecyclerView = imageRecyclerView;
        this.hashTagInput = hashTagInput;
        this.titleInput = titleInput;
        this.attachmentLayout = attachmentLayout;
        this.categoryLayout = categoryLayout;
        this.textView9 = textView9;
        this.clearButton = clearButton;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        this.attachmentRecyclerView = attachmentRecyclerView;
        this.titleCounterText = titleCounterText;
        this.loadingProgressBar = loadingProgressBar;
        this.tryScrollContainer = tryScrollContainer;
        this.divider = divider;
        this.titleText = titleText;
        this.iconView = iconView;
        this.relativeLayout = relativeLayout;
    }
    /**
     * Implementations store the model and mark it dirty.
     */
    public abstract void setViewModel(WriteCommunityViewModel viewModel);
}
