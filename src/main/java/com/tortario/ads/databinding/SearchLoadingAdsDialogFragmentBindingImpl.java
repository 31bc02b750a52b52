/*
 * Implements the dialog binding. It maps eleven view slots, wraps the ad-removal banner with
 * PremiumBannerBinding and owns the included placeholder binding. A new mediation key or a full
 * invalidate is forwarded to the placeholder in executeBindings. Pending checks, invalidation,
 * execution and the lifecycle owner all reach the placeholder too. Bits 0x1, 0x2 and 0x4 stand for
 * a placeholder change, a new mediation key and a full invalidate.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.ads.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

public class SearchLoadingAdsDialogFragmentBindingImpl extends SearchLoadingAdsDialogFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    static {
        // There are eleven slots. Slot 0 is the root ConstraintLayout, slot 2 is the included
        // placeholder layout inside it, and the rest come from the ids below. Slot 2 has no id
        // entry.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0,
            new String[] {"placeholder_advertisement"},
            new int[] {2},
            new int[] {R.layout.placeholder_advertisement});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ads_removal_button, 1);
        viewsWithIds.put(R.id.loading_animation, 3);
        viewsWithIds.put(R.id.title_view, 4);
        viewsWithIds.put(R.id.iv_cropped_image, 5);
        viewsWithIds.put(R.id.ads_body, 6);
        viewsWithIds.put(R.id.iv_ads_placeholder, 7);
        viewsWithIds.put(R.id.content_layout, 8);
        viewsWithIds.put(R.id.action_button, 9);
        viewsWithIds.put(R.id.button_bar, 10);
    }
    public long dirtyFlags = -1;

    public SearchLoadingAdsDialogFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    // Views are mapped before the base constructor runs
    private SearchLoadingAdsDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots in constructor order: 4 title, 6 ad body, 1 ad-removal banner, 8 content, 7
        // placeholder image, 5 cropped image, 3 animation, 0 container, 9 button, 2 placeholder,
        // 10 button bar.
        super(bindingComponent, root, (TextView) bindings[4], (FrameLayout) bindings[6],
                bindings[1] != null ? PremiumBannerBinding.bind((View) bindings[1]) : null,
                (LinearLayout) bindings[8], (ImageView) bindings[7], (ShapeableImageView) bindings[5],
                (LottieAnimationView) bindings[3], (ConstraintLayout) bindings[0], (MaterialButton) bindings[9],
                (PlaceholderAdvertisementBinding) bindings[2], (LinearLayout) bindings[10]);
        // containerLayout is the root view from slot 0, stored by the base constructor.
        this.containerLayout.setTag(null);
        setContainedBinding(this.placeholderBinding);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 31 is the mediation key; other ids return false.
        if (31 == variableId) {
            setMediationKey((MediationKey) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public final void setMediationKey(MediationKey mediationKey) {
        this.mediationKey = mediationKey;
        synchronized(this) {
            // Bit 0x2 marks a new key; it or 0x4 makes executeBindings forward the key.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding's own flags are zero, so a pending placeholder alone
        // keeps the whole dialog pending.
        if (placeholderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        // The placeholder is invalidated too, so a full rebind reaches every view it binds.
        placeholderBinding.invalidateAll();
        requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the placeholder binding; field id 0 sets bit 0x1, and other ids are
            // ignored.
            case 0 :
                return onChangePlaceholderBinding((PlaceholderAdvertisementBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaceholderBinding(PlaceholderAdvertisementBinding PlaceholderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock, so a key set during this pass raises a bit for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediationKey mediationKey = this.mediationKey;

        // Mask 0x6 covers a new key (0x2) and a full invalidate (0x4); a placeholder change alone
        // (0x1) does not resend the key. For example, the 0x4 set at construction sends the
        // current key, even when it is null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.placeholderBinding.setMediationKey(mediationKey);
        }
        // The placeholder runs its own pending bindings here, after receiving the key, on every
        // pass.
        executeBindingsOn(placeholderBinding);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The placeholder gets the same owner, so any LiveData it observes uses this dialog's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        placeholderBinding.setLifecycleOwner(lifecycleOwner);
    }
}
