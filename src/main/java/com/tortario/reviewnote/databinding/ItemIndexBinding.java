/*
 * Abstract data-binding base for an index row that declares the four views a subclass must supply:
 * a ConstraintLayout root, a RelativeLayout content area, an icon and a text. Its count of local
 * fields is fixed at zero.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemIndexBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView indexIcon;

  @NonNull
  public final TextView indexText;

  public ItemIndexBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, RelativeLayout contentLayout, ImageView indexIcon,
      TextView indexText) {
    // Passes 0, the same value as LOCAL_FIELD_COUNT, before the four view fields are assigned.
    super(0, _root, _bindingComponent);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.indexIcon = indexIcon;
    this.indexText = indexText;
  }
}
