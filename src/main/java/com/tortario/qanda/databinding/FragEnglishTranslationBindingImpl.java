/*
 * Binds a translation screen's view model to two text views and exposes the layout's other views
 * as fields. The constructor maps the inflated tree into a 24-slot array, passes most slots to the
 * base class, and calls invalidateAll so the first pass fills both texts. setViewModel and the two
 * observed state flows set bits in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings takes and clears those bits, re-registers the flows it needs, reads their
 * current strings and writes them into resultText and hintText. Each bit selects which of the two
 * texts is refreshed.
 */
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.tortario.qanda.R;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.widget.ImageButton;

// A class to describe variables for the binding expressions.
public class FragEnglishTranslationBindingImpl extends FragEnglishTranslationBinding {

    /**
     * View ids mapped to their slots in the bindings array. Slots 0 to 2 are not listed: the
     * constructor reads them (by their binding tags) as the root frame and the two bound text views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): viewModel.translatedText
        flag 1 (0x2L): viewModel.originalText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
    public long mDirtyFlags = -1L;
    /**
     * Root view taken from slot 0 of the mapped array, kept as its own field because the base
     * class receives no root frame.
     */
    @NonNull
    public final FrameLayout mboundView0;

    // Maps view ids to their index in the bindings array.
    static {
        // Each number is the slot whose cast in the private constructor below must match this
        // view's type. For example, content_layout in slot 3 is read as the LinearLayout argument.
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.banner_view, 5);
        sViewsWithIds.put(R.id.ad_container, 6);
        sViewsWithIds.put(R.id.original_label, 7);
        sViewsWithIds.put(R.id.label_text, 8);
        sViewsWithIds.put(R.id.divider_view, 9);
        sViewsWithIds.put(R.id.translated_label, 10);
        sViewsWithIds.put(R.id.copy_button, 11);
        sViewsWithIds.put(R.id.translate_button, 12);
        sViewsWithIds.put(R.id.source_text, 13);
        sViewsWithIds.put(R.id.left_button, 14);
        sViewsWithIds.put(R.id.right_button, 15);
        // The framework's own empty id is mapped here, not an app id. It fills slot 16, which
        // reaches the base class as a plain View.
        sViewsWithIds.put(android.R.id.empty, 16);
        sViewsWithIds.put(R.id.image_view, 17);
        sViewsWithIds.put(R.id.loading_view, 18);
        sViewsWithIds.put(R.id.guideline, 19);
        sViewsWithIds.put(R.id.input_layout, 20);
        sViewsWithIds.put(R.id.original_text_edit_button, 21);
        sViewsWithIds.put(R.id.toggle_group, 22);
        sViewsWithIds.put(R.id.container_scrolling_image, 23);
    }

    public FragEnglishTranslationBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 24 must cover slots 0 through 23. Change it together with the id map
        // whenever a view is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type and passes them in the base class's parameter order. A slot
     * holding a different type fails here with ClassCastException.
     */
    private FragEnglishTranslationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (BannerView) bindings[5]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (MaterialButton) bindings[12]
            , (View) bindings[9]
            , (ConstraintLayout) bindings[20]
            , (TextView) bindings[13]
            , (MaterialButton) bindings[11]
            , (ShapeableImageView) bindings[17]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (Toolbar) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[16]
            , (ImageButton) bindings[21]
            , (MaterialButtonToggleGroup) bindings[22]
            , (FrameLayout) bindings[23]
            );
        Guideline boundView19 = (Guideline) bindings[19];
        TextView boundView7 = (TextView) bindings[7];
        TextView boundView10 = (TextView) bindings[10];
        LottieAnimationView boundView18 = (LottieAnimationView) bindings[18];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tags on slots 0, 1 and 2 once mapping is done, so the binding tags used to
        // find them do not stay on the views.
        this.mboundView0.setTag(null);
        this.resultText.setTag(null);
        this.hintText.setTag(null);
        // The root holds this binding as its tag under data binding's own key.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings refreshes both texts.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them. 0x8 alone already selects both text
                // updates, because it is in both masks, 0xd and 0xe.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a flow change that has not
            // yet been executed.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 44 is routed to setViewModel, which notifies the same id. Every other id is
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
        // The field is written before the flag is set. Bit 0x4 is in both masks, so both flows are
        // re-registered with whatever the new model returns, or with null when the model is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is translatedText and 1 is originalText. These must match the
                // registration slots used in executeBindings().
                return onChangeViewModelSecondaryText((MutableStateFlow) object, fieldId);
            case 1 :
                return onChangeViewModelPrimaryText((MutableStateFlow) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, which only mask 0xd includes, so a translatedText change rewrites hintText
     * alone. Only fieldId 0 marks the binding dirty. Any other id returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeViewModelSecondaryText(MutableStateFlow ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the method above for originalText, with bit 0x2. Only mask 0xe includes that bit,
     * so only resultText is rewritten.
     */
    private boolean onChangeViewModelPrimaryText(MutableStateFlow ViewModelPrimaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A change that lands while the views
            // are being updated sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once. A null model leaves both strings null, and setText then receives
        // null.
        EnglishTranslationViewModel viewModel = mViewModel;
        String viewModelSecondaryTextGet = null;
        String viewModelPrimaryTextGet = null;
        // 0xf is the union of all four bits, so any pass with a flag set enters this block.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: translatedText changed, the model was replaced, or
            // everything was invalidated. Example: after setViewModel the flags are 0x4, and 0x4 &
            // 0xd is nonzero, so this branch runs.
            if ((dirtyFlags & 0xdL) != 0) {

                MutableStateFlow viewModelSecondaryText = null;
                if (viewModel != null) {
                    viewModelSecondaryText = viewModel.getTranslatedText();
                }

                // Registers the flow in local slot 0, the slot onFieldChange routes to
                // onChangeViewModelSecondaryText.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSecondaryText);


                if (viewModelSecondaryText != null) {
                    // The flow's value is cast to String, so a value of another type throws
                    // ClassCastException here.
                    viewModelSecondaryTextGet = (String) viewModelSecondaryText.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8. Example: when only translatedText changed, the flags are 0x1
            // and 0x1 & 0xe is 0, so originalText is neither re-registered nor re-read.
            if ((dirtyFlags & 0xeL) != 0) {

                MutableStateFlow viewModelPrimaryText = null;
                if (viewModel != null) {
                    viewModelPrimaryText = viewModel.getOriginalText();
                }

                // Slot 1 matches case 1 in onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPrimaryText);


                if (viewModelPrimaryText != null) {
                    viewModelPrimaryTextGet = (String) viewModelPrimaryText.getValue();
                }
            }
        }
        // Uses the same mask as the read above, so resultText is written only on passes where the
        // string was actually read; otherwise it would be set to null. resultText shows
        // originalText's value.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.resultText, viewModelPrimaryTextGet);
        }
        // Likewise, hintText is written only under mask 0xd and shows translatedText's value.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelSecondaryTextGet);
        }
    }
}
