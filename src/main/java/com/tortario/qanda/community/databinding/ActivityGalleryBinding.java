/*
 * Base binding for the gallery screen layout: it exposes no views or variables and tracks no
 * observable fields.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityGalleryBinding extends ViewDataBinding {
  public ActivityGalleryBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
