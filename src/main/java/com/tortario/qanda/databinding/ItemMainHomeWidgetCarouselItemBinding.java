/*
 * Abstract data binding for a home-widget carousel item that holds the container, image and title
 * views. A subclass supplies them through the protected constructor. The static inflate method
 * inflates the carousel layout through the data binding library and returns that subclass typed as
 * this class.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemMainHomeWidgetCarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView itemImage;

  @NonNull
  public final TextView titleText;

  /**
   * Protected, so only a subclass chooses the observed-field count and the three views.
   */
  protected ItemMainHomeWidgetCarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ShapeableImageView itemImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.itemImage = itemImage;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemMainHomeWidgetCarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout through DataBindingUtil with the default component,
    // which is null unless one was set with DataBindingUtil.setDefaultComponent. With attachToRoot
    // true the view is added to root, so root must then be non-null.
    return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_carousel_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
