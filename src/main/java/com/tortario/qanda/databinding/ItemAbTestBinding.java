/*
 * Abstract data binding for an A/B-test row with two TextViews. It keeps the current AbEntity in
 * mAbEntity for getAbEntity and leaves setAbEntity to a subclass, which must store the entity and
 * schedule a rebind. The base constructor is told there are 0 observed local fields.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.domain.abtest.model.AbEntity;

public abstract class ItemAbTestBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public AbEntity mAbEntity;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  static {
    DEFAULT_VALUE = 0;
  }

  public ItemAbTestBinding(Object _bindingComponent, View _root, TextView firstText,
      TextView secondText) {
    super(_bindingComponent, _root, 0);
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setAbEntity(AbEntity abEntity);

  public AbEntity getAbEntity() {
    return mAbEntity;
  }
}
