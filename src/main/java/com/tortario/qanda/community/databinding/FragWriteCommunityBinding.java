/*
 * Declares the write-post screen's binding. It keeps final references to the screen's views and a
 * nullable view model, and leaves setVm() to the subclass. The subclass constructor casts each
 * view out of its bindings array and passes the views here in parameter order, so reordering these
 * parameters means changing that call as well. The views are set once, in the constructor, while
 * vm changes each time setVm() runs.
 */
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

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;
import com.tortario.qanda.community.ui.widget.HashTagEditText;

public abstract class FragWriteCommunityBinding extends ViewDataBinding {

    /**
     * May be null. The subclass's watchers and executeBindings() check for null before reading it.
     */
    public WriteCommunityViewModel vm;
    /**
     * Each view field is final and is assigned exactly once, in the constructor, from the argument
     * of the same name.
     */
    @NonNull
    public final RecyclerView attachImageRecycler;
    @NonNull
    public final HashTagEditText editContent;
    @NonNull
    public final EditText editTitle;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final TextView guideAction;
    @NonNull
    public final ImageButton guideClose;
    @NonNull
    public final TextView guideMessage;
    @NonNull
    public final TextView guideTitle;
    @NonNull
    public final ImageView gallery;
    @NonNull
    public final RecyclerView hashTagRecycler;
    @NonNull
    public final TextView imageCountText;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * divider is typed as a plain View, so only View methods can be called on it without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView topicText;
    @NonNull
    public final ImageView topicIcon;
    @NonNull
    public final RelativeLayout topicLayout;
    @NonNull
    public final LinearLayout container;
  /**
   * Parameters arrive in the order the subclass passes them from its bindings array. For example,
   * editContent comes from index 3 and editTitle from index 2.
   */
  public FragWriteCommunityBinding(Object bindingComponent, View root
        , RecyclerView attachImageRecycler
        , HashTagEditText editContent
        , EditText editTitle
        , LinearLayout contentLayout
        , ConstraintLayout guideContainer
        , TextView guideAction
        , ImageButton guideClose
        , TextView guideMessage
        , TextView guideTitle
        , ImageView gallery
        , RecyclerView hashTagRecycler
        , TextView imageCountText
        , ProgressBar loadingView
        , NestedScrollView scrollView
        , View divider
        , TextView topicText
        , ImageView topicIcon
        , RelativeLayout topicLayout
        , LinearLayout container
        ) {
        // The 4 matches the local field ids 0 to 3 handled in the subclass's onFieldChange().
        super(bindingComponent, root, 4);
        this.attachImageRecycler = attachImageRecycler;
        this.editContent = editContent;
        this.editTitle = editTitle;
        this.contentLayout = contentLayout;
        this.guideContainer = guideContainer;
        this.guideAction = guideAction;
        this.guideClose = guideClose;
        this.guideMessage = guideMessage;
        this.guideTitle = guideTitle;
        this.gallery = gallery;
        this.hashTagRecycler = hashTagRecycler;
        this.imageCountText = imageCountText;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
        this.divider = divider;
        this.topicText = topicText;
        this.topicIcon = topicIcon;
        this.topicLayout = topicLayout;
        this.container = container;
    }
    /**
     * FragWriteCommunityBindingImpl implements this by storing vm, setting its 0x10 dirty flag,
     * notifying id 46 and requesting a rebind.
     */
    public abstract void setVm(WriteCommunityViewModel vm);
}
