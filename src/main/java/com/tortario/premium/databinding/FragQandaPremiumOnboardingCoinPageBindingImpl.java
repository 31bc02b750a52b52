/*
 * Holds the views of the coin onboarding page and tracks whether they need rebinding. A static
 * table assigns view ids to slots in a bindings array. The constructor fills that array from the
 * root and passes four of the views to the parent binding. One dirty flag, read and written under
 * the object's lock, is the only state. With no variables or observed fields, executeBindings only
 * clears that flag.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.applovin.sdk.R;
import com.google.android.material.button.MaterialButton;

public class FragQandaPremiumOnboardingCoinPageBindingImpl extends FragQandaPremiumOnboardingCoinPageBinding {

    /**
     * Maps each R.id to its index in the bindings array; index 0 is kept for the root layout, so
     * these six entries fill indices 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topGuideline1, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.height, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.descriptionText, 5);
        sViewsWithIds.put(R.id.bottomBtn, 6);
    }

    public FragQandaPremiumOnboardingCoinPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 7 is the six mapped views plus the root at index 0; the null argument means no
        // included layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragQandaPremiumOnboardingCoinPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is button at index 6, image at 2, then the views mapped from
        // descriptionText (5) and titleText (4).
        super(bindingComponent, root
            , (MaterialButton) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        LinearLayout layout = (LinearLayout) bindings[3];
        Guideline guideline = (Guideline) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // tag the root view with this binding
        root.setTag(2131362422, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The all-ones field initialiser has already run before the constructor body, so
                // this leaves exactly bit 0 set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
