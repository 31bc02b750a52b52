/*
 * Holds the shapeable image and two text views of item_solution_chat_student. inflate builds
 * through ViewDataBinding.inflateInternal, and bind wraps an inflated view, both with the default
 * component. A subclass supplies the three views in constructor order.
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

public abstract class ItemSolutionChatStudentBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivSolution;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.TextView tvText;
    /**
     * Arguments arrive in field order. messageText and tvText are both TextView, so swapping
     * them compiles and puts each text in the other's view.
     */
    public ItemSolutionChatStudentBinding(Object _bindingComponent, View _root
        , com.google.android.material.imageview.ShapeableImageView ivSolution, android.widget.TextView messageText, android.widget.TextView tvText
    ) {
        // Zero observable local fields are registered.
        super(_bindingComponent, _root, 0);
        this.ivSolution = ivSolution;
        this.messageText = messageText;
        this.tvText = tvText;
    }

  @NonNull
  public static ItemSolutionChatStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolutionChatStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Without a root the view gets no parent layout params. With attachToRoot true it is added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_solution_chat_student, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolutionChatStudentBinding bind(@NonNull View view) {
    // The cast succeeds only when the view's layout maps to this binding type.
    return (ItemSolutionChatStudentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_solution_chat_student);
  }
}
