/*
 * Builds the concrete PDF download binding from an inflated root. j.o fills a five-slot array,
 * slot 0 being the root LinearLayout and slots 1 to 4 the views listed in sViewsWithIds. The
 * container and the overlay go to the superclass, while the button and the progress bar are only
 * cast. mDirtyFlags records pending work: m() sets it to 1 and calls s(), k() reports whether any
 * bit is set, and e() clears it.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

import com.google.android.material.button.MaterialButton;

public class ActivitySchoolExamPdfDownloadBindingImpl extends ActivitySchoolExamPdfDownloadBinding  {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each view id maps to its slot in the bindings array; for example, this id lands in slot 1,
    // the container.
    sViewsWithIds.put(2131362402, 1);
    sViewsWithIds.put(2131363757, 2);
    sViewsWithIds.put(2131362416, 3);
    sViewsWithIds.put(2131362117, 4);
  }

  public ActivitySchoolExamPdfDownloadBindingImpl(f_2 bindingComponent, @NonNull View root) {
      // The count of 5 covers slots 0 through 4.
      this(bindingComponent, root, j.o(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private ActivitySchoolExamPdfDownloadBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            , (FrameLayout) bindings[1]
            , (View) bindings[3]
            );
        // The remaining bound views are only checked for their expected types.
        MaterialButton button = (MaterialButton) bindings[4];
        ProgressBar bar = (ProgressBar) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the given key.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single bit.
                mDirtyFlags = 0x1L;
        }
        s();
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
    public final boolean v(int variableId, Object variable)  {
        // v stores nothing and returns true for any variable id.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Always returns false, for any field id.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Pending rebind flags; all bits are set until the first invalidation.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
