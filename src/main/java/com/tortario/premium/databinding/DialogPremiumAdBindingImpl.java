package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

/**
 * Binding with no included layouts, so null is passed for them and all ten slots come from the id
 * map.
 */
public class DialogPremiumAdBindingImpl extends DialogPremiumAdBinding {

  /**
   * Ids map to slots 1 to 9, and each slot must match its cast in the private constructor; slot 0
   * is the root FrameLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362103, 1);
    sViewsWithIds.put(2131364878, 2);
    sViewsWithIds.put(2131364782, 3);
    sViewsWithIds.put(2131364783, 4);
    sViewsWithIds.put(2131364784, 5);
    sViewsWithIds.put(2131364785, 6);
    sViewsWithIds.put(2131362133, 7);
    sViewsWithIds.put(2131362146, 8);
    sViewsWithIds.put(2131364779, 9);
  }

  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout root;

  public DialogPremiumAdBindingImpl(
      c5.f_2 bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        j.o(
            bindingComponent,
            root,
            10,
            null,
            sViewsWithIds));
  }
  private DialogPremiumAdBindingImpl(c5.f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (MaterialButton) bindings[7]
        , (MaterialButton) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        );
    this.root = (FrameLayout) bindings[0];
    // The field root, not the constructor parameter, is the view in slot 0.
    this.root.setTag(null);

    // This root is the constructor parameter, which the field of the same name hides.
    root.setTag(
        2131362512,
        this);
    m();
  }

  @Override
  public final void e() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean k() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void m() {
    synchronized(this) {
        // Unlike the web binding, this binding starts its rebuild with bit 0x1.
        mDirtyFlags = 0x1L;
    }

    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final boolean v(int variableId, Object variable) {
    return true;
  }

}
