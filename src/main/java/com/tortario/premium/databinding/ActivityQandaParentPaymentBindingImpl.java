package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Slots in bindings: 0 is the root layout, 1 the included error layout, 2 the web view and 3 the
 * progress bar.
 */
public class ActivityQandaParentPaymentBindingImpl extends ActivityQandaParentPaymentBinding  {

    public static final j.d_2 sIncludes = new j.d_2(4);
    public static final SparseIntArray sViewsWithIds;
    static {
        // The error layout is included under root slot 0 and lands in slot 1.
        sIncludes.a(0,
            new int[] {1},
            new int[] {2131558969},
            new String[] {"layout_error"});
        // Views found by id fill slots 2 and 3, giving the 4 slots passed to j.o.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365099, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }
    // Bit 0: included error layout changed; bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    public ActivityQandaParentPaymentBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityQandaParentPaymentBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (QandaWebView) bindings[2]
            );
        // Links the included layout back to this binding
        j included = this.layoutError;
        if (included != null) {
            included.j_3 = this;
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under a tag, so it can be looked up from the view.
        root.setTag(2131362512, this);
        // Requests the first full bind before the constructor returns.
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with the full-rebind bit.
                mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so its views rebind together with this one.
        layoutError.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending work for this binding.
        if (layoutError.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        // Forwards the owner, so the included layout observes with the same lifecycle.
        layoutError.u(lifecycleOwner);
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0, the included error layout, is observed.
        if (localFieldId != 0) {
            return false;
        }
        LayoutErrorBinding binding = (LayoutErrorBinding) object;
        // Only field id 0 sets bit 0. For example, with a full rebind pending (2) the flags become
        // 3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void e() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding runs its own pending
            // work.
            mDirtyFlags = 0L;
        }
        layoutError.f();
    }
}
