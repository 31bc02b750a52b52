/*
 * Holds the four views of item_index: a ConstraintLayout root, a RelativeLayout container, a
 * status image and a label. The static factories either inflate through
 * ViewDataBinding.inflateInternal or wrap an existing view with ViewDataBinding.bind, both using
 * the default component. The concrete subclass supplies the views by position.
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

public abstract class ItemIndexBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageView ivStatus;
    @NonNull
    public final android.widget.TextView label;
    /**
     * Subclasses pass views by position in this order: root, container, ivStatus, label. root and
     * container have different types, so swapping them fails to compile.
     */
    public ItemIndexBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout root, android.widget.RelativeLayout container, android.widget.ImageView ivStatus, android.widget.TextView label
    ) {
        // Zero observable local fields, since the subclass never reports a field change.
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.container = container;
        this.ivStatus = ivStatus;
        this.label = label;
    }

  @NonNull
  public static ItemIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_index, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemIndexBinding bind(@NonNull View view) {
    // The cast holds only when the view's layout resolves to this type.
    return (ItemIndexBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_index);
  }
}
