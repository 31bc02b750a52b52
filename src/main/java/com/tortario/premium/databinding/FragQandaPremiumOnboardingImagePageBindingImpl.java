/*
 * Fills the image page binding from its layout, mapping five view ids to array slots and passing
 * the image, description and title views up to the parent constructor. The single dirty flag
 * drives it: construction sets it, executeBindings clears it, and hasPendingBindings reports
 * whether it is nonzero. It has no variables or observed fields to bind.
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

public class FragQandaPremiumOnboardingImagePageBindingImpl extends FragQandaPremiumOnboardingImagePageBinding {

    /**
     * Index 0 belongs to the root, so these five ids take indices 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topGuideline1, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.height, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.descriptionText, 5);
    }

    public FragQandaPremiumOnboardingImagePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: five mapped views plus the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragQandaPremiumOnboardingImagePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: imageView, descriptionText, then
        // titleText.
        super(bindingComponent, root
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
                // The constructor calls this after the all-ones field initialiser has run, leaving
                // only bit 0 set until executeBindings resets it to 0.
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
