package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public class ActivityMyScoreWebBindingImpl extends ActivityMyScoreWebBinding {
    /**
     * Sized 4 to match the object count passed to j.o in the constructor. Only slot 1 holds an
     * include, under root slot 0.
     */
    public static final j.d_2 sIncludes = new j.d_2(4);
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1L has all 64 bits set, so k() reports pending work until e() first clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        layoutError.f();
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The child is checked after this binding's lock is released, so the lock is never held
        // while calling into layoutError.
        if (layoutError.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized (this) {
            // 2L is this binding's own refresh bit, and q() uses 1L for layoutError changes. With
            // both pending the flags read 3.
            mDirtyFlags = 2L;
        }
        layoutError.m();
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        LayoutErrorBinding binding = (LayoutErrorBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        layoutError.u(lifecycleOwner);
    }

    @Override
    public final boolean v(int localFieldId, Object object) {
        return true;
    }

    static {
        String[] includedLayoutNames = {"layout_error"};
        sIncludes.a(0, new int[]{1}, new int[]{2131558969}, includedLayoutNames);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365099, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    public ActivityMyScoreWebBindingImpl(f_2 bindingComponent, @NonNull View view) {
        Object[] objects = j.o(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        super(bindingComponent, view, (LayoutErrorBinding) objects[1], (ProgressBar) objects[3], (QandaWebView) objects[2]);
        j containedBinding = this.layoutError;
        if (containedBinding != null) {
            // Points the included binding's j_3 back at this binding. The step is skipped if the
            // include slot came back null.
            containedBinding.j_3 = this;
        }
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(2131362512, this);
        m();
    }
}
