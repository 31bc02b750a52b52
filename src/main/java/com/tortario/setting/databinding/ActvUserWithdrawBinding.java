/*
 * Abstract data binding for the actv_user_withdraw layout with one toolbar field; the inflate
 * methods create the concrete binding through inflateInternal with the library's default
 * component.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.setting.R;

public abstract class ActvUserWithdrawBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final Toolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActvUserWithdrawBinding(Object _bindingComponent, View _root,
      Toolbar toolbar) {
    // No observable local fields are counted, so there are no field listeners to register.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActvUserWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvUserWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_user_withdraw, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
