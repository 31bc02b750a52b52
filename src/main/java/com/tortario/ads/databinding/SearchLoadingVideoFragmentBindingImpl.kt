/*
 * Binds the landscape-style search-loading video ad layout to a SearchVideoViewModel: its
 * video-ready and loading flows set the visibility of the mute button and player container, and
 * its CTA material sets button texts, colors, stroke and several visibilities. Dirty bits 0x1
 * (videoReady), 0x2 (loading), 0x8 (view model) and 0x10 (full rebind) are set by setViewModel,
 * the flow callbacks and invalidateAll, then taken by executeBindings. During a pass,
 * executeBindings also ORs higher bits into its local copy to record which branch of each CTA
 * condition was chosen, and later tests those bits. Four click listeners route taps through
 * onCallback to onCtaClick.
 */
package com.tortario.ads.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter

import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tortario.ads.R
import com.tortario.ads.generated.callback.OnClickListener
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.advertisement.search.ui.SearchVideoViewModel
import com.tortario.qanda.baseapp.util.setCardColor
import com.tortario.qanda.baseapp.util.setColors
import com.tortario.qanda.baseapp.util.setTextColor
import com.tortario.qanda.baseapp.util.setVisible
import timber.log.Timber

/**
 * Base-class view fields are cast from fixed slots of the 24-entry array that mapBindings fills.
 * Slot 10 is wrapped with PremiumBannerBinding.bind only when present, otherwise the banner
 * binding is null.
 */
class SearchLoadingVideoFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindables: Array<Any?>
) : SearchLoadingVideoFragmentBinding(
    bindingComponent,
    root,
    if (bindables[10] != null) PremiumBannerBinding.bind(bindables[10] as View) else null,
    bindables[9] as MaterialButton?,
    bindables[22] as LinearLayout?,
    bindables[21] as FrameLayout?,
    bindables[19] as CircularProgressIndicator?,
    bindables[1] as FrameLayout?,
    bindables[4] as CheckableImageButton?,
    bindables[16] as ProgressBar?,
    bindables[11] as LottieAnimationView?,
    bindables[6] as ConstraintLayout?,
    bindables[14] as StyledPlayerView?,
    bindables[13] as FrameLayout?,
    bindables[15] as FrameLayout?,
    bindables[17] as ConstraintLayout?,
    bindables[23] as MaterialButton?,
    bindables[5] as MaterialButton?,
    bindables[7] as TextView?,
    bindables[20] as TextView?,
    bindables[8] as TextView?,
    bindables[12] as TextView?
), OnClickListener.Listener {
    /**
     * Only bits 0x1, 0x2, 0x8 and 0x10 are ever stored here. The branch bits from 0x20 to 0x10000
     * exist only in the local copy inside executeBindings.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * ctaCard and titleView are cast from slots 2 and 3 in init without a null check, so the
     * layout must contain both.
     */
    @JvmField
    @NonNull
    val ctaCard: MaterialCardView
    /**
     * Listener ids 2 (normal), 1 (popup), 4 (button) and 3 (close) are the sourceIds handled by
     * onCallback. They are attached to skipButton, ctaCard, actionButton and overlayLayout
     * respectively.
     */
    @JvmField
    val normalClickListener: OnClickListener
    @JvmField
    val popupClickListener: OnClickListener
    @JvmField
    val buttonClickListener: OnClickListener
    @JvmField
    @NonNull
    val titleView: TextView
    @JvmField
    val closeClickListener: OnClickListener

    /**
     * mapBindings fills a 24-slot array from the root using sViewsWithIds before the private
     * constructor reads it.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 24, null, sViewsWithIds)
    )

    /**
     * Each bound view's tag is cleared and the root is tagged with this binding. The listeners are
     * built, and invalidateAll runs last so the first pass sees every field assigned.
     */
    init {
        this.actionButton.setTag(null)
        this.playerContainer.setTag(null)
        this.muteButton.setTag(null)
        (bindables[0] as ConstraintLayout).setTag(null)
        this.ctaCard = bindables[2] as MaterialCardView
        this.ctaCard.setTag(null)
        this.titleView = bindables[3] as TextView
        this.titleView.setTag(null)
        this.overlayLayout.setTag(null)
        this.skipButton.setTag(null)
        this.titleText.setTag(null)
        this.messageText.setTag(null)
        setRootTag(root)
        // listeners
        this.normalClickListener = OnClickListener(this, 2)
        this.popupClickListener = OnClickListener(this, 1)
        this.buttonClickListener = OnClickListener(this, 4)
        this.closeClickListener = OnClickListener(this, 3)
        invalidateAll()
    }

    /**
     * Only bit 0x10 is set, but 0x10 is inside every mask tested in executeBindings. The next pass
     * therefore rebinds every view and attaches all four listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Variable 43 sets the view model. Variable 21 is cast and reported as handled, and any other
     * id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (21 == variableId) {
            variable as Boolean?
        }
        else if (43 == variableId) {
            setViewModel(variable as SearchVideoViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x8 falls inside masks 0x19, 0x18 and 0x1a, so a new view model makes the next pass
     * re-read videoReady, the CTA material and loading.
     */
    override fun setViewModel(ViewModel: SearchVideoViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(43)
        requestRebind()
    }

    /**
     * Local field 0 is the videoReady flow and local field 1 is the loading flow, matching the
     * slots used with updateStateFlowRegistration.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelVideoReady(fieldId)
            }
            1 -> {
                return onChangeViewModelPlayerVisible(fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelVideoReady(fieldId: Int): Boolean {
        // 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPlayerVisible(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * The stored flags are copied and cleared under the lock, so changes made during the pass set
     * fresh bits for a later pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var viewModelVideoCtaMaterialTextCtaAreaTitle: String? = null
        var viewModelVideoCtaMaterialColorCtaButtonBackground: String? = null
        var viewModelVideoCtaMaterialColorCtaButtonText: String? = null
        var viewModelVideoCtaMaterialTextCtaAreaDescription: String? = null
        var viewModelVideoCtaMaterialTextCtaButton: String? = null
        var viewModelVideoCtaMaterialTextCtaAreaTitleLength: Int = 0
        var viewModelVideoCtaMaterialHasColorCtaButtonBackground: Boolean = false
        var viewModelVideoCtaMaterialHasColorCtaButtonText: Boolean = false
        var viewModelVideoCtaMaterialTextCtaAreaDescriptionLength: Int = 0
        var viewModelVideoCtaMaterialHasTextCtaAreaTitle: Boolean = false
        var viewModelVideoCtaMaterialHasTextCtaAreaDescription: Boolean = false
        var viewModelVideoCtaMaterialHasTextCtaButton: Boolean = false
        var viewModelPlayerVisibleValue: Boolean? = null
        var viewModelVideoReadyNot: Boolean = false
        if (dirtyFlags and 0x1bL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                val viewModelVideoReady = viewModel?.videoReady
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelVideoReady)
                // A null view model or null value unboxes to false, so the mute button is shown
                // whenever the video is not reported ready.
                viewModelVideoReadyNot = !safeUnbox(viewModelVideoReady?.value as Boolean?)
            }
            val materialDirtyFlags = dirtyFlags and 0x18L
            if (materialDirtyFlags != 0L) {
                val viewModelVideoCtaMaterial =
                    if (viewModel != null) viewModel.videoCtaMaterial as VideoCtaMaterialParcel? else null
                if (viewModelVideoCtaMaterial != null) {
                    viewModelVideoCtaMaterialTextCtaAreaTitle = viewModelVideoCtaMaterial.textCtaAreaTitle
                    viewModelVideoCtaMaterialColorCtaButtonBackground = viewModelVideoCtaMaterial.colorCtaButtonBackground
                    viewModelVideoCtaMaterialColorCtaButtonText = viewModelVideoCtaMaterial.colorCtaButtonText
                    viewModelVideoCtaMaterialTextCtaAreaDescription = viewModelVideoCtaMaterial.textCtaAreaDescription
                    viewModelVideoCtaMaterialTextCtaButton = viewModelVideoCtaMaterial.textCtaButton
                }
                // Missing material leaves every string null. The lengths then become 0 and every
                // "has" flag becomes false, so the defaults below are used.
                viewModelVideoCtaMaterialTextCtaAreaTitleLength = viewModelVideoCtaMaterialTextCtaAreaTitle?.length ?: 0
                viewModelVideoCtaMaterialHasColorCtaButtonBackground = viewModelVideoCtaMaterialColorCtaButtonBackground != null
                viewModelVideoCtaMaterialHasColorCtaButtonText = viewModelVideoCtaMaterialColorCtaButtonText != null
                // flags mark which branch of each conditional expression is taken
                if (materialDirtyFlags != 0L) {
                    // The branch bits record whether a background color exists (0x100 and 65536)
                    // or not (0x80 and 32768). They are set only on this pass's local copy.
                    dirtyFlags = if (viewModelVideoCtaMaterialHasColorCtaButtonBackground) {
                        dirtyFlags or 0x100L or 65536L
                    } else {
                        dirtyFlags or 0x80L or 32768L
                    }
                }
                if (dirtyFlags and 0x18L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelVideoCtaMaterialHasColorCtaButtonText) 64L else 32L)
                }
                viewModelVideoCtaMaterialTextCtaAreaDescriptionLength =
                    viewModelVideoCtaMaterialTextCtaAreaDescription?.length ?: 0
                val viewModelVideoCtaMaterialTextCtaButtonLength = viewModelVideoCtaMaterialTextCtaButton?.length ?: 0
                viewModelVideoCtaMaterialHasTextCtaAreaTitle = viewModelVideoCtaMaterialTextCtaAreaTitleLength != 0
                viewModelVideoCtaMaterialHasTextCtaAreaDescription = viewModelVideoCtaMaterialTextCtaAreaDescriptionLength != 0
                viewModelVideoCtaMaterialHasTextCtaButton = viewModelVideoCtaMaterialTextCtaButtonLength != 0
                if (dirtyFlags and 0x18L != 0L) {
                    // Bit 0x4000 records that the button text is non-empty. It feeds the
                    // button-only test right after this block.
                    dirtyFlags = if (viewModelVideoCtaMaterialHasTextCtaButton) {
                        dirtyFlags or 0x1000L or 0x4000L
                    } else {
                        dirtyFlags or 0x800L or 0x2000L
                    }
                }
            }
            if (dirtyFlags and 0x1aL != 0L) {
                // The player shows once its video plays.
                val viewModelPlayerVisible = viewModel?.loading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPlayerVisible)
                if (viewModelPlayerVisible != null) {
                    viewModelPlayerVisibleValue = viewModelPlayerVisible.value
                }
            }
        }
        val ctaDirtyFlags = dirtyFlags and 0x18L
        var ctaStrokeColor: String? = null
        var ctaButtonBackgroundColor: String? = null
        var ctaDescriptionText: String? = null
        var ctaButtonTextColor: String? = null
        if (ctaDirtyFlags != 0L) {
            // Missing colors fall back to fixed defaults: "#1f1f1f" for text, "#ffffffff" for the
            // button background and "#eaeaea" for the stroke. The text under the title uses the
            // button text when it is non-empty and the area description otherwise.
            ctaButtonTextColor =
                if (viewModelVideoCtaMaterialHasColorCtaButtonText) viewModelVideoCtaMaterialColorCtaButtonText else "#1f1f1f"
            ctaButtonBackgroundColor =
                if (viewModelVideoCtaMaterialHasColorCtaButtonBackground) viewModelVideoCtaMaterialColorCtaButtonBackground else "#ffffffff"
            ctaStrokeColor =
                if (viewModelVideoCtaMaterialHasColorCtaButtonBackground) viewModelVideoCtaMaterialColorCtaButtonBackground else "#eaeaea"
            ctaDescriptionText =
                if (viewModelVideoCtaMaterialHasTextCtaButton) viewModelVideoCtaMaterialTextCtaButton else viewModelVideoCtaMaterialTextCtaAreaDescription
        }
        // The net rule is that ctaButtonOnly is true only when material is dirty, the button text
        // is non-empty and the description is empty. For example, button "Go" with description ""
        // gives true, while button "" gives false.
        var ctaButtonOnly = (dirtyFlags and 0x4000L) != 0L && viewModelVideoCtaMaterialTextCtaAreaDescriptionLength == 0
        if (ctaDirtyFlags != 0L) {
            if (!viewModelVideoCtaMaterialHasTextCtaButton) {
                ctaButtonOnly = false
            }
            if (ctaDirtyFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (ctaButtonOnly) 0x400L else 0x200L)
            }
        } else {
            ctaButtonOnly = false
        }
        val bindDirtyFlags = dirtyFlags and 0x18L
        // skipButton is shown only in the button-only case when the title is also empty. For
        // example, title "", description "" and button "Go" shows it; title "Hi" hides it.
        val skipButtonVisible = if (bindDirtyFlags != 0L && ctaButtonOnly) {
            (dirtyFlags and 0x400L) != 0L && viewModelVideoCtaMaterialTextCtaAreaTitleLength == 0
        } else {
            false
        }
        if (bindDirtyFlags != 0L) {
            val strokeButton = this.actionButton
            // stroke color, '#' is prepended when missing
            try {
                strokeButton.setStrokeColor(
                    ColorStateList.valueOf(
                        Color.parseColor(if (ctaStrokeColor?.startsWith('#') != true) "#" + ctaStrokeColor else ctaStrokeColor)
                    )
                )
            } catch (e1: IllegalArgumentException) {
                Timber.e(e1)
            }
            TextViewBindingAdapter.setText(this.actionButton, viewModelVideoCtaMaterialTextCtaButton)
            setColors(this.actionButton, ctaButtonBackgroundColor, ctaButtonTextColor)
            setCardColor(this.ctaCard, viewModelVideoCtaMaterialColorCtaButtonBackground)
            setTextColor(this.titleView, viewModelVideoCtaMaterialColorCtaButtonText)
            TextViewBindingAdapter.setText(this.titleView, ctaDescriptionText)
            // overlayLayout is visible only when the title is non-empty, and messageText only when
            // the description is non-empty.
            setVisible(this.overlayLayout, viewModelVideoCtaMaterialHasTextCtaAreaTitle)
            TextViewBindingAdapter.setText(this.skipButton, viewModelVideoCtaMaterialTextCtaButton)
            setVisible(this.skipButton, skipButtonVisible)
            setColors(this.skipButton, ctaButtonBackgroundColor, ctaButtonTextColor)
            TextViewBindingAdapter.setText(this.titleText, viewModelVideoCtaMaterialTextCtaAreaTitle)
            TextViewBindingAdapter.setText(this.messageText, viewModelVideoCtaMaterialTextCtaAreaDescription)
            setVisible(this.messageText, viewModelVideoCtaMaterialHasTextCtaAreaDescription)
        }
        // The four listeners depend on no data, so they are attached only on a full rebind.
        if (dirtyFlags and 0x10L != 0L) {
            this.actionButton.setOnClickListener(this.buttonClickListener)
            this.ctaCard.setOnClickListener(this.popupClickListener)
            this.overlayLayout.setOnClickListener(this.closeClickListener)
            this.skipButton.setOnClickListener(this.normalClickListener)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            setVisible(this.playerContainer, viewModelPlayerVisibleValue)
        }
        if (dirtyFlags and 0x19L != 0L) {
            setVisible(this.muteButton, viewModelVideoReadyNot)
        }
    }

    /**
     * Runs any pending bindings at once instead of waiting for the scheduled rebind.
     */
    override fun refreshBindings() = executePendingBindings()

    /**
     * The view model is read once per click, and nothing happens while it is null. Every source
     * except 1 (ctaCard) reports a NORMAL CTA click; source 1 reports POPUP.
     */
    override fun onCallback(sourceId: Int) {
        var ViewModel: SearchVideoViewModel?
        when (sourceId) {
            1 -> {
                // localize variables for thread safety
                ViewModel = this.mViewModel
                if (ViewModel != null) {
                    ViewModel.onCtaClick(SearchVideoViewModel.CtaType.POPUP)
                }
            }
            2 -> {
                // localize variables for thread safety
                ViewModel = this.mViewModel
                if (ViewModel != null) {
                    ViewModel.onCtaClick(SearchVideoViewModel.CtaType.NORMAL)
                }
            }
            3 -> {
                // localize variables for thread safety
                ViewModel = this.mViewModel
                if (ViewModel != null) {
                    ViewModel.onCtaClick(SearchVideoViewModel.CtaType.NORMAL)
                }
            }
            4 -> {
                // localize variables for thread safety
                ViewModel = this.mViewModel
                if (ViewModel != null) {
                    ViewModel.onCtaClick(SearchVideoViewModel.CtaType.NORMAL)
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.player_container, 1)
            sViewsWithIds.put(R.id.cta_card, 2)
            sViewsWithIds.put(R.id.cta_title, 3)
            sViewsWithIds.put(R.id.mute_button, 4)
            sViewsWithIds.put(R.id.skip_button, 5)
            sViewsWithIds.put(R.id.overlay_layout, 6)
            sViewsWithIds.put(R.id.title_text, 7)
            sViewsWithIds.put(R.id.message_text, 8)
            sViewsWithIds.put(R.id.action_button, 9)
            sViewsWithIds.put(R.id.ads_removal_button, 10)
            sViewsWithIds.put(R.id.loading_animation, 11)
            sViewsWithIds.put(R.id.countdown_text, 12)
            sViewsWithIds.put(R.id.video_container, 13)
            sViewsWithIds.put(R.id.video_player, 14)
            sViewsWithIds.put(R.id.banner_container, 15)
            sViewsWithIds.put(R.id.loading_bar, 16)
            sViewsWithIds.put(R.id.content_layout, 17)
            sViewsWithIds.put(R.id.progress_indicator, 19)
            sViewsWithIds.put(R.id.subtitle_text, 20)
            sViewsWithIds.put(R.id.ad_container, 21)
            sViewsWithIds.put(R.id.button_row, 22)
            sViewsWithIds.put(R.id.close_button, 23)
        }
    }
}
