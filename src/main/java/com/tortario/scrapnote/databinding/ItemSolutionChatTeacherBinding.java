/*
 * Holds the two shapeable images and three text views of item_solution_chat_teacher. The static
 * inflate overloads use ViewDataBinding.inflateInternal, and bind wraps an inflated view, both
 * with the default component. A subclass passes the five views in constructor order.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.tortario.scrapnote.R;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSolutionChatTeacherBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivProfile;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView tvText;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivSolution;
    /**
     * The order is ivProfile, ivSolution, nameText, timeText, tvText, which differs from field
     * order. The two images share a type, and so do the three texts, so a positional swap compiles
     * silently.
     */
    public ItemSolutionChatTeacherBinding(Object _bindingComponent, View _root
        , com.google.android.material.imageview.ShapeableImageView ivProfile, com.google.android.material.imageview.ShapeableImageView ivSolution, android.widget.TextView nameText, android.widget.TextView timeText, android.widget.TextView tvText
    ) {
        // Zero observable local fields, which matches a subclass that never reports changes.
        super(_bindingComponent, _root, 0);
        // Fields are set in parameter order, not in declaration order.
        this.ivProfile = ivProfile;
        this.ivSolution = ivSolution;
        this.nameText = nameText;
        this.timeText = timeText;
        this.tvText = tvText;
    }

  @NonNull
  public static ItemSolutionChatTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolutionChatTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root contributes layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_solution_chat_teacher, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolutionChatTeacherBinding bind(@NonNull View view) {
    // The cast holds only for views whose layout maps to this binding type.
    return (ItemSolutionChatTeacherBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_solution_chat_teacher);
  }
}
