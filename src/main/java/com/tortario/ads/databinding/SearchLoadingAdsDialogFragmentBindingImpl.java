package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

public class SearchLoadingAdsDialogFragmentBindingImpl extends SearchLoadingAdsDialogFragmentBinding  {

    public static final j.d_2 includedLayouts;
    public static final SparseIntArray viewsWithIds;
    static {
        // There are ten slots. Slot 0 is the root ConstraintLayout, slot 2 is the included
        // placeholder layout inside it, and the rest come from the ids below. Slot 2 has no id
        // entry.
        includedLayouts = new j.d_2(10);
        includedLayouts.a(0,
            new int[] {2},
            new int[] {2131559119},
            new String[] {"placeholder_advertisement"});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131361967, 1);
        viewsWithIds.put(2131363359, 3);
        viewsWithIds.put(2131361938, 4);
        viewsWithIds.put(2131363135, 5);
        viewsWithIds.put(2131361966, 6);
        viewsWithIds.put(2131363118, 7);
        viewsWithIds.put(2131362187, 8);
        viewsWithIds.put(2131363995, 9);
    }
    public long dirtyFlags = -1;

    public SearchLoadingAdsDialogFragmentBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    // Views are mapped before the base constructor runs
    private SearchLoadingAdsDialogFragmentBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slots in constructor order: 4 title, 6 ad container, 1 premium banner, 8 content, 7
        // icon, 5 thumbnail, 3 animation, 0 container, 9 button, 2 placeholder.
        super(bindingComponent, root, (TextView) bindings[4], (FrameLayout) bindings[6],
                bindings[1] != null ? PremiumBannerBinding.bind((View) bindings[1]) : null,
                (LinearLayout) bindings[8], (ImageView) bindings[7], (ShapeableImageView) bindings[5],
                (LottieAnimationView) bindings[3], (ConstraintLayout) bindings[0], (MaterialButton) bindings[9],
                (PlaceholderAdvertisementBinding) bindings[2]);
        this.containerLayout.setTag(null);
        if (this.placeholderBinding != null) {
            this.placeholderBinding.j_3 = this;
        }
        root.setTag(2131362512, this);
        m();
    }


    @Override
    public final boolean v(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 31, the mediation key, is accepted.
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
            dirtyFlags |= 0x2L;
        }
        b(31);
        s();
    }


    @Override
    public final boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when the placeholder binding is dirty, even if this binding has no bits
        // set.
        if (placeholderBinding.k()) {
            return true;
        }
        return false;
    }


    @Override
    public final void m() {
        synchronized (this) {
            // Overwrites pending bits with 0x4, and the placeholder binding is marked as well.
            dirtyFlags = 4;
        }
        placeholderBinding.m();
        s();
    }


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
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
    public final void e() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediationKey mediationKey = this.mediationKey;

        // Mask 0x6 covers a new key (0x2) and m() (0x4) but not a placeholder change (0x1). Flags
        // of 0x1 give 0x1 & 0x6 = 0, so the key is not resent.
        if ((dirtyFlags & 0x6L) != 0) {
            this.placeholderBinding.setMediationKey(mediationKey);
        }
        // Called on every pass, whichever bits were set.
        placeholderBinding.f();
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        placeholderBinding.u(lifecycleOwner);
    }
}
