package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBindingKtx;

import c5.j;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationViewModel;

import kotlinx.coroutines.flow.StateFlowImpl;

import tt.m_2;

// A class to describe variables for the binding expressions.
public class FragEnglishTranslationBindingImpl extends FragEnglishTranslationBinding {

    /**
     * View ids mapped to their slots in the bindings array. Slots 0 to 2 are not listed. The
     * constructor reads them as the root frame and the two bound text views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): viewModel.secondaryText
        flag 1 (0x2L): viewModel.primaryText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
    public long mDirtyFlags = -1L;
    /**
     * Slot 0, the root of this layout. It is kept here because the base class has no field for it.
     */
    @NonNull
    public final FrameLayout mboundView0;

    // Maps view ids to their index in the bindings array.
    static {
        sViewsWithIds.put(2131362450, 3);
        sViewsWithIds.put(2131364283, 4);
        sViewsWithIds.put(2131362027, 5);
        sViewsWithIds.put(2131362415, 6);
        sViewsWithIds.put(2131363592, 7);
        sViewsWithIds.put(2131363591, 8);
        sViewsWithIds.put(2131362569, 9);
        sViewsWithIds.put(2131363878, 10);
        sViewsWithIds.put(2131363262, 11);
        sViewsWithIds.put(2131362563, 12);
        sViewsWithIds.put(2131362768, 13);
        sViewsWithIds.put(2131363780, 14);
        sViewsWithIds.put(2131363879, 15);
        sViewsWithIds.put(android.R.id.empty, 16);
        sViewsWithIds.put(2131363573, 17);
        sViewsWithIds.put(2131364244, 18);
        sViewsWithIds.put(2131362951, 19);
    }

    public FragEnglishTranslationBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // The array size of 20 must cover slots 0 through 19. Change it together with the id map
        // whenever a view is added.
        this(bindingComponent, root, j.o(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private FragEnglishTranslationBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the parameter order of the base constructor. Each
        // slot index must match the one given to that view's id in the static map.
        super(bindingComponent, root
            , (BannerView) bindings[5]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (MaterialButton) bindings[12]
            , (View) bindings[9]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[13]
            , (MaterialButton) bindings[11]
            , (ShapeableImageView) bindings[17]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (Toolbar) bindings[4]
            , (TextView) bindings[2]
            );
        Guideline boundView19 = (Guideline) bindings[19];
        TextView boundView7 = (TextView) bindings[7];
        TextView boundView10 = (TextView) bindings[10];
        LottieAnimationView boundView18 = (LottieAnimationView) bindings[18];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        // The root holds this binding as its tag under key 2131362512. Every binding here uses
        // that same key.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Only the invalidate-all bit 0x8 is left set. It is inside both masks (0x8 & 0xd
                // and 0x8 & 0xe are both nonzero), so the next pass rebinds both texts.
                mDirtyFlags = 0x8L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            // Reports pending work while any flag bit, including invalidate-all, is set.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 44 is routed to setViewModel, which sends the same id to b(44). Every other id is
        // rejected with false.
        if (44 == variableId) {
            setViewModel((EnglishTranslationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(EnglishTranslationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view model bit 0x4 is in both 0xd and 0xe. A new view model therefore
            // re-registers both flows and rewrites both texts.
            mDirtyFlags |= 0x4L;
        }
        b(44);
        s();
    }


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is secondaryText and 1 is primaryText. These must match the
                // registration slots used in e().
                return onChangeViewModelSecondaryText((m_2) object, fieldId);
            case 1 :
                return onChangeViewModelPrimaryText((m_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryText(m_2 ViewModelSecondaryText, int fieldId) {
        // Only field id 0 marks the text dirty. Other ids change no flags and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryText(m_2 ViewModelPrimaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change that arrives during the
            // rebind sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EnglishTranslationViewModel viewModel = mViewModel;
        String viewModelSecondaryTextGet = null;
        String viewModelPrimaryTextGet = null;
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is secondaryText 0x1, viewModel 0x4 and invalidate-all 0x8.
            if ((dirtyFlags & 0xdL) != 0) {

                StateFlowImpl viewModelSecondaryText = null;
                if (viewModel != null) {
                    viewModelSecondaryText = viewModel.secondaryText;
                }

                // This also runs with a null flow, so slot 0 is updated even when there is no view
                // model.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSecondaryText);


                if (viewModelSecondaryText != null) {
                    viewModelSecondaryTextGet = (String) viewModelSecondaryText.getValue();
                }
            }
            // 0xe is primaryText 0x2, viewModel 0x4 and invalidate-all 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                StateFlowImpl viewModelPrimaryText = null;
                if (viewModel != null) {
                    viewModelPrimaryText = viewModel.primaryText;
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPrimaryText);


                if (viewModelPrimaryText != null) {
                    viewModelPrimaryTextGet = (String) viewModelPrimaryText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no view model or no flow, the text is set to null.
            d5.e_2.b(this.mboundView1, viewModelPrimaryTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            d5.e_2.b(this.mboundView2, viewModelSecondaryTextGet);
        }
    }
}
