/*
 * Binds a direct ad row whose root FrameLayout wraps an included in-house body binding and a
 * placeholder view. setDirectAd stores the ad, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock, hands the ad to the
 * included body, then runs that body's own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach into the included body, so the two bindings rebind, report and
 * observe together.
 */
package com.tortario.qanda.community.databinding;

import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewholderAdDirectBindingImpl extends ViewholderAdDirectBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: the root at index 0 holds the include tagged
        // community_feed_inhouse_body, and that include's binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"community_feed_inhouse_body"},
            new int[] {2},
            new int[] {2131558598});
        sViewsWithIds = new SparseIntArray();
        // The one view found by id goes to slot 1, which the constructor turns into the
        // placeholder binding.
        sViewsWithIds.put(2131362641, 1);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ViewholderAdDirectBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewholderAdDirectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] may be null; the placeholder binding is then null instead of throwing.
        // Local field 0 is the included body.
        super(bindingComponent, root, 1
            , bindings[1] != null ? ItemFeedAdPlaceHolderBinding.bind((View) bindings[1]) : null
            , (com.tortario.qanda.community.databinding.CommunityFeedInhouseBodyBinding) bindings[2]
            );
        setContainedBinding(this.inHouseBody);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        // tag the root view with this binding
        setRootTag(root);
        // Runs after the root is tagged and the fields are assigned. Field initializers have
        // already set mDirtyFlags to all ones, and invalidateAll() replaces that with 0x4.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Dirty bits are copied and zeroed inside the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortario.qanda.community.model.AdType.DirectAd directAd = mDirectAd;
        // 0x6 is direct ad (0x2) or rebind all (0x4). For example, when only 0x1 is set by a body
        // change, 0x1 & 0x6 = 0, so the ad is not pushed again, but the body still executes below.
        if ((dirtyFlags & 0x6L) != 0) {
            this.inHouseBody.setDirectAd(directAd);
        }
        // Runs on every pass, so the included body applies its own pending changes right after it
        // receives the ad.
        executeBindingsOn(inHouseBody);
    }
    // dirty flags: 0x1L inhouse body, 0x2L direct ad, 0x4L rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the included body too makes the next pass rebind it fully, not only this
        // wrapper.
        inHouseBody.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included body counts, so this returns
            // false only when both are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inHouseBody.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is accepted. A value of another type fails the cast with
        // ClassCastException, and any other id returns false without changing anything.
        if (27 == variableId) {
            setDirectAd((com.tortario.qanda.community.model.AdType.DirectAd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDirectAd(com.tortario.qanda.community.model.AdType.DirectAd DirectAd) {
        this.mDirectAd = DirectAd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners for id 27 are notified first, but the new ad reaches the body only when
        // executeBindings next runs.
        notifyPropertyChanged(27);
        requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included body observes with the same lifecycle as this
        // binding.
        inHouseBody.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, and changes reported for any other local field
        // are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeInhouseBodyBinding((com.tortario.qanda.community.databinding.CommunityFeedInhouseBodyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInhouseBodyBinding(com.tortario.qanda.community.databinding.CommunityFeedInhouseBodyBinding InhouseBodyBinding, int fieldId) {
        // Field id 0 sets 0x1, which causes a rebind pass without pushing the ad again because 0x1
        // is outside the 0x6 mask. Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
