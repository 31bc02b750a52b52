/*
 * Keeps one dirty flag for the question-image dialog. The constructor fills a three-slot array
 * through o, clears the LinearLayout tag in slot 0, stores itself on root under a tag key and
 * calls m(). m() sets the flag to 1 and calls s(). e() sets the flag to 0 and k() reports whether
 * it is nonzero. q always returns false and v always returns true.
 */
package com.tortario.videoexplanation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class DialogVideoExplanationQuestionImageBindingImpl extends DialogVideoExplanationQuestionImageBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362103, 1);
    sViewsWithIds.put(2131363173, 2);
  }

  /**
   * All bits are set until the constructor's call to m() replaces them with 1.
   */
  public long mDirtyFlags = -1;

  public DialogVideoExplanationQuestionImageBindingImpl(
      c5.f_2 component,
      @NonNull View root) {
    this(component, root, o(component, root, 3, null, sViewsWithIds));
  }

  private DialogVideoExplanationQuestionImageBindingImpl(
      c5.f_2 component, View root,
      Object[] bindings) {
    super(component, root
      , (ImageView) bindings[1]
      , (ImageView) bindings[2]
      );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void e() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean k() {
    synchronized(this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void m() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object obj) {
    return false;
  }

  @Override
  public final boolean v(int variableId, Object variable) {
    boolean variableSet = true;
      return variableSet;
  }
}
