/*
 * Concrete binding for the PDF download layout, built by DataBinderMapperImpl once the root tag
 * matches. The constructor maps the views into slots and hands them to the superclass. It then
 * swaps the root's layout tag for a reference to itself and marks itself dirty. The remaining
 * methods only read, set or clear mDirtyFlags.
 */
package com.tortario.school_exam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.tortario.school_exam.R;

public class ActivitySchoolExamPdfDownloadBindingImpl extends ActivitySchoolExamPdfDownloadBinding {

    /**
     * Maps a view id to its slot in the bindings array; slot 0 is left for the root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.spacerView, 3);
        sViewsWithIds.put(R.id.downloadButton, 4);
    }

    public ActivitySchoolExamPdfDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array, with the root at 0 and the four id-mapped views at
        // slots 1 to 4, which the private constructor casts into the superclass arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * After the super call, the root layout's tag, which DataBinderMapperImpl checked to choose
     * this class, is cleared, and the binding is stored on the root under a fixed key.
     */
    private ActivitySchoolExamPdfDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.tortario.qanda.baseapp.ui.webview.QandaWebView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // register this binding as the root view's tag
        root.setTag(2131362422, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Resets the flags to exactly 0x1 under the instance lock, then calls s() outside
                // it.
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            // Reports true while any dirty bit is set; f() clears them all back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
