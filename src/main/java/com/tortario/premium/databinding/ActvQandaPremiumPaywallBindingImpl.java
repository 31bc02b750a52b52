/*
 * Binds the paywall layout to its view model. The inflated view tree is mapped into slots and
 * handed to the base constructor, and a bitmask of dirty flags then records what changed. Each of
 * these sets a bit: setting the view model, a change in its firstUserState LiveData, or a change
 * reported by either nested binding. f() reads and clears the mask under the object lock and
 * recomputes the one local expression, the bottom card's visibility. The header and error bindings
 * go along with every step: reset in m(), polled in k(), given the lifecycle owner, and run at the
 * end of f().
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.tortario.premium.paywall.QandaPremiumPaywallActivityViewModel;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;

public class ActvQandaPremiumPaywallBindingImpl extends ActvQandaPremiumPaywallBinding  {

    /**
     * Declares which slots hold included layouts. Slot 0, the root, holds the error layout in slot
     * 4, and slot 1, the collapsing toolbar, holds the header layout in slot 3. 14 is the total
     * slot count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            0,
            new String[] {"layout_error"},
            new int[] {4},
            new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        sIncludes.setIncludes(
            1,
            new String[] {"view_header_qanda_premium_new_paywall"},
            new int[] {3},
            new int[] {com.tortario.premium.R.layout.view_header_qanda_premium_new_paywall});
        // Pairs each view id with its slot in the bindings array. For example, the first entry
        // puts its view in slot 5, which the constructor casts to the web view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364586, 5);
        sViewsWithIds.put(2131361952, 6);
        sViewsWithIds.put(2131363482, 7);
        sViewsWithIds.put(2131362305, 8);
        sViewsWithIds.put(2131362071, 9);
        sViewsWithIds.put(2131364331, 10);
        sViewsWithIds.put(2131362339, 11);
        sViewsWithIds.put(2131362055, 12);
        sViewsWithIds.put(2131364376, 13);
    }

    public ActvQandaPremiumPaywallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Builds the whole 14-slot array from the root and both tables before any field is set,
        // because the base constructor takes every view at once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActvQandaPremiumPaywallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.tortario.premium.databinding.ViewHeaderQandaPremiumNewPaywallBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (com.tortario.qanda.baseapp.ui.webview.QandaNestedScrollingWebView) bindings[5]
            );
        // Clears the tags of the two bound views; the root frame's tag is cleared the same way
        // after the nested bindings are linked.
        this.bottomCard.setTag(null);
        this.collapsingToolbar.setTag(null);
        // Hands this binding to each nested binding, guarded against an empty slot.
        if (this.headerBinding != null) {
            this.headerBinding.k = this;
        }
        if (this.errorBinding != null) {
            this.errorBinding.k = this;
        }
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view under a keyed tag, then calls m() to mark
        // everything dirty for a first full bind.
        root.setTag(2131362422, this);
        m();
    }
    @Override
    public final void m() {
        // Assigns rather than ORs, so the catch-all bit 0x10 replaces any partial state. 0x10 lies
        // inside the 0x19 mask that f() tests, so the next pass recomputes the bottom card.
        synchronized(this) {
                this.mDirtyFlags = 0x10L;
        }
        // The nested bindings are reset as well, so one call invalidates the whole tree.
        headerBinding.m();
        errorBinding.m();
        s();
    }

    @Override
    public final boolean k() {
        // Returns true as soon as any local bit is set; otherwise it falls through to the nested
        // bindings' k() results, in order.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.k()) {
            return true;
        }
        if (errorBinding.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner down so the nested bindings observe with it too.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        errorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(QandaPremiumPaywallActivityViewModel viewModel) {
        // Stores the model first, then raises bit 0x8 under the lock. Because 0x8 falls inside
        // 0x19, the next f() re-reads firstUserState from the new model. The 47 sent to
        // notifyPropertyChanged is the same id that setVariable accepts.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        s();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts only id 47 and routes it through setViewModel, so the dirty bit and the
        // notification still happen. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (47 == variableId) {
            setViewModel((QandaPremiumPaywallActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each local field id to its handler: 0 is the LiveData registered in f(), and 1
        // and 2 are the header and error bindings. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstUserState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((com.tortario.premium.databinding.ViewHeaderQandaPremiumNewPaywallBinding) object, fieldId);
            case 2 :
                return onChangeErrorBinding((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFirstUserState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFirstUserState, int fieldId) {
        // Only field id 0 marks the bit; any other id is reported as unhandled. Bit 0x1 on its own
        // is enough to make f() recompute the card.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeHeaderBinding(com.tortario.premium.databinding.ViewHeaderQandaPremiumNewPaywallBinding HeaderBinding, int fieldId) {
        // Bit 0x2 lies outside the 0x19 mask, so a header change leaves the card alone; the
        // header's own pass still runs from f().
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeErrorBinding(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorBinding, int fieldId) {
        // Bit 0x4 also lies outside 0x19; it only keeps k() true until the next f().
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public final void f() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so bits raised during
            // the pass survive for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QandaPremiumPaywallActivityViewModel viewModel = mViewModel;
        Boolean viewModelFirstUserStateValue = null;

        // 0x19 covers firstUserState (0x1), viewModel (0x8) and the catch-all (0x10). For example,
        // after setViewModel the flags are 0x8, and 0x8 & 0x19 = 0x8, so this block runs. After
        // only a header change the flags are 0x2, and the block is skipped.
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData viewModelFirstUserState = null;
                if (viewModel != null) {
                    viewModelFirstUserState = viewModel.firstUserState;
                }
                // Registers again under local id 0 on every run, so swapping models moves the
                // observation to the new LiveData. With a null model it registers null, and the
                // value stays null.
                updateLiveDataRegistration(0, viewModelFirstUserState);

                if (viewModelFirstUserState != null) {
                    viewModelFirstUserStateValue = (Boolean) viewModelFirstUserState.d();
                }
        }
        // Uses the same mask as above, so the card receives the value computed there; that value
        // is null when the model or its LiveData is null.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdaptersKt.setVisible(this.bottomCard, viewModelFirstUserStateValue);
        }
        // The nested passes run on every f(), whatever the local flags say.
        headerBinding.g();
        errorBinding.g();
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.firstUserState
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): errorBinding
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
