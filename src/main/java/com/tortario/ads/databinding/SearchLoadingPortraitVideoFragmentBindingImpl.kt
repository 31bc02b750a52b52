/*
 * Binds a portrait search-loading video ad layout to a SearchVideoViewModel: the view model's
 * sound state and video-ready flows, plus its CTA material fields, drive texts, colors, avatar
 * images, visibility and the mute button's checked state. The views are pulled from a 31-slot
 * array that mapBindings fills using sViewsWithIds. Bits in mDirtyFlags record what changed:
 * setViewModel, flow change callbacks and invalidateAll set them, and executeBindings takes and
 * clears them before updating only the views whose inputs changed. Three click listeners send taps
 * back through onCallback to onSoundClick or onCtaClick.
 */
package com.tortario.ads.databinding

import android.graphics.Color
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter

import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tortario.ads.R
import com.tortario.ads.generated.callback.OnClickListener
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.advertisement.search.ui.SearchVideoViewModel
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.util.loadImage
import com.tortario.qanda.baseapp.util.setCardColor
import com.tortario.qanda.baseapp.util.setLayoutFlags
import com.tortario.qanda.baseapp.util.setTextColor
import com.tortario.qanda.baseapp.util.setVisible
import timber.log.Timber

import tv.melsadex.sdk.renderer.InReadAdView

/**
 * Each base-class view field comes from a fixed slot of the array filled by mapBindings. Slot 15
 * is wrapped with PremiumBannerBinding.bind only when it is non-null, so a layout without that
 * view leaves the banner binding null.
 */
class SearchLoadingPortraitVideoFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindables: Array<Any?>
) : SearchLoadingPortraitVideoFragmentBinding(
    bindingComponent,
    root,
    if (bindables[15] != null) PremiumBannerBinding.bind(bindables[15] as View) else null,
    bindables[25] as Button?,
    bindables[14] as ConstraintLayout?,
    bindables[4] as MaterialCardView?,
    bindables[22] as CircularProgressIndicator?,
    bindables[19] as FrameLayout?,
    bindables[8] as FrameLayout?,
    bindables[5] as CircleImageView?,
    bindables[30] as ProgressBar?,
    bindables[26] as LottieAnimationView?,
    bindables[18] as ImageView?,
    bindables[2] as StyledPlayerView?,
    bindables[20] as ConstraintLayout?,
    bindables[29] as Button?,
    bindables[28] as InReadAdView?,
    bindables[13] as ConstraintLayout?,
    bindables[6] as TextView?,
    bindables[7] as TextView?,
    bindables[23] as TextView?,
    bindables[27] as TextView?,
    bindables[1] as ConstraintLayout?,
    bindables[17] as View?,
    bindables[16] as View?
), OnClickListener.Listener {
    /**
     * Bit 0x1 marks a sound state change, 0x2 a video-ready change, 0x4 a new view model and 0x8 a
     * full rebind. The initial -1 value is replaced by invalidateAll during init.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    @NonNull
    val ctaCard: MaterialCardView
    @JvmField
    @NonNull
    val subtitleView: TextView
    /**
     * The view in slot 3, which is the mute_button id, is stored as closeButton. Its checked state
     * mirrors the sound state and its clicks go to muteClickListener.
     */
    @JvmField
    @NonNull
    val closeButton: CheckableImageButton
    /**
     * The id each listener is given in init (1 mute, 2 normal, 3 popup) is the sourceId that
     * onCallback switches on.
     */
    @JvmField
    val muteClickListener: OnClickListener
    @JvmField
    val normalClickListener: OnClickListener
    @JvmField
    @NonNull
    val avatarImage2: CircleImageView
    @JvmField
    @NonNull
    val titleView: TextView
    @JvmField
    val popupClickListener: OnClickListener

    /**
     * mapBindings walks the root view and places each view whose id appears in sViewsWithIds into
     * its slot of a 31-entry array. That array is then handed to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 31, null, sViewsWithIds)
    )

    /**
     * Each bound view's tag is cleared to null, then the root is tagged with this binding so the
     * binding can later be found from the root view.
     */
    init {
        this.adContainer.setTag(null)
        this.videoCard.setTag(null)
        this.playerContainer.setTag(null)
        this.avatarImage.setTag(null)
        (bindables[0] as ConstraintLayout).setTag(null)
        this.titleView = bindables[10] as TextView
        this.titleView.setTag(null)
        this.ctaCard = bindables[11] as MaterialCardView
        this.ctaCard.setTag(null)
        this.subtitleView = bindables[12] as TextView
        this.subtitleView.setTag(null)
        this.closeButton = bindables[3] as CheckableImageButton
        this.closeButton.setTag(null)
        this.avatarImage2 = bindables[9] as CircleImageView
        this.avatarImage2.setTag(null)
        this.videoPlayer.setTag(null)
        this.loadingContainer.setTag(null)
        this.titleText.setTag(null)
        this.messageText.setTag(null)
        this.footerLayout.setTag(null)
        setRootTag(root)
        // listeners
        this.muteClickListener = OnClickListener(this, 1)
        this.normalClickListener = OnClickListener(this, 2)
        this.popupClickListener = OnClickListener(this, 3)
        // invalidateAll comes last, after every val field and listener is assigned, so the first
        // rebind sees fully set fields.
        invalidateAll()
    }

    /**
     * Only bit 0x8 is set, but every mask tested in executeBindings includes 0x8. The next pass
     * therefore rebinds every view and also attaches the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Only variable id 43 (the view model) is accepted; any other id returns false so the caller
     * knows it was not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (43 == variableId) {
            setViewModel(variable as SearchVideoViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x4 is part of masks 0xd, 0xc and 0xe, so a new view model makes the next pass re-read
     * the sound state, the CTA material and the video-ready flow. It also re-registers both flows.
     */
    override fun setViewModel(ViewModel: SearchVideoViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(43)
        requestRebind()
    }

    /**
     * Local field 0 is the sound state flow and local field 1 is the video-ready flow, matching
     * the slots passed to updateStateFlowRegistration in executeBindings. Any other local field is
     * ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelSoundState(fieldId)
            }
            1 -> {
                return onChangeViewModelPlayerVisible(fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelSoundState(fieldId: Int): Boolean {
        // 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * This mirrors the sound state handler. A whole-object change (field 0) sets bit 0x2 and
     * returns true, which asks for a rebind; other field ids change nothing.
     */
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
     * The flags are copied and cleared under the lock. A change that arrives while views are being
     * updated sets new bits, so it is handled in a later pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var viewModelSoundStateSoundState = false
        var videoCtaMaterialImageUrl: String? = null
        var videoCtaMaterialColorLetterbox: String? = null
        var videoCtaMaterialColorCtaButtonBackground: String? = null
        var videoCtaMaterialColorCtaButtonTextAndColorBadgeText: String? = null
        var videoCtaMaterialTextCtaAreaTitle: String? = null
        var videoCtaMaterialTextCtaAreaDescription: String? = null
        var viewModelPlayerVisibleValue: Boolean? = null
        var viewModelPlayerVisibleNot = false
        if (dirtyFlags and 0xfL != 0L) {
            if (dirtyFlags and 0xdL != 0L) {
                val viewModelSoundState = viewModel?.soundState
                // Registration is kept in step with the current view model's flow, so swapping
                // view models stops updates from the old flow. A null view model or null value
                // unboxes to false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSoundState)
                viewModelSoundStateSoundState = safeUnbox(viewModelSoundState?.value as Boolean?)
            }
            if (dirtyFlags and 0xcL != 0L) {
                // A null view model or null material leaves all six strings null, so the texts,
                // colors and images below are bound from null.
                val videoCtaMaterial =
                    if (viewModel != null) viewModel.videoCtaMaterial as VideoCtaMaterialParcel? else null
                if (videoCtaMaterial != null) {
                    videoCtaMaterialTextCtaAreaTitle = videoCtaMaterial.textCtaAreaTitle
                    videoCtaMaterialColorCtaButtonBackground = videoCtaMaterial.colorCtaButtonBackground
                    videoCtaMaterialColorCtaButtonTextAndColorBadgeText = videoCtaMaterial.colorCtaButtonText
                    // The same profile image URI is loaded into both avatarImage and avatarImage2.
                    videoCtaMaterialImageUrl = videoCtaMaterial.profileImageUri
                    videoCtaMaterialTextCtaAreaDescription = videoCtaMaterial.textCtaAreaDescription
                    videoCtaMaterialColorLetterbox = videoCtaMaterial.colorLetterbox
                }
            }
            if (dirtyFlags and 0xeL != 0L) {
                // The player shows once the video is ready.
                val viewModelPlayerVisible = viewModel?.videoReady
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPlayerVisible)
                if (viewModelPlayerVisible != null) {
                    viewModelPlayerVisibleValue = viewModelPlayerVisible.value
                }
                // The negation treats a null value as false. For example, with no view model the
                // player container gets null and closeButton gets true.
                viewModelPlayerVisibleNot = !safeUnbox(viewModelPlayerVisibleValue)
            }
        }
        // Listeners and layout flags depend on no data, so they are set only on a full rebind (bit
        // 0x8).
        if (dirtyFlags and 0x8L != 0L) {
            this.videoCard.setOnClickListener(this.normalClickListener)
            this.ctaCard.setOnClickListener(this.popupClickListener)
            this.closeButton.setOnClickListener(this.muteClickListener)
            setLayoutFlags(this.loadingContainer, false, true, false, true)
            setLayoutFlags(this.footerLayout, false, true, false, true)
        }
        if (dirtyFlags and 0xeL != 0L) {
            // The player container follows the video-ready value, and closeButton shows only while
            // that value is not true.
            setVisible(this.playerContainer, viewModelPlayerVisibleValue)
            setVisible(this.closeButton, viewModelPlayerVisibleNot)
        }
        if (dirtyFlags and 0xcL != 0L) {
            loadImage(videoCtaMaterialImageUrl, this.avatarImage)
            TextViewBindingAdapter.setText(this.titleView, videoCtaMaterialTextCtaAreaTitle)
            setCardColor(this.ctaCard, videoCtaMaterialColorCtaButtonBackground)
            setTextColor(this.subtitleView, videoCtaMaterialColorCtaButtonTextAndColorBadgeText)
            TextViewBindingAdapter.setText(this.subtitleView, videoCtaMaterialTextCtaAreaDescription)
            loadImage(videoCtaMaterialImageUrl, this.avatarImage2)
            // letterbox color behind the player, black when missing or unparsable
            val letterboxView: View = this.videoPlayer
            // For example, "ff0000" becomes "#ff0000", "#00ff00" is parsed as given, and a null or
            // empty value gives black.
            if (videoCtaMaterialColorLetterbox == null || videoCtaMaterialColorLetterbox.length == 0) {
                letterboxView.setBackgroundColor(ContextCompat.getColor(letterboxView.context, android.R.color.black))
            } else {
                try {
                    letterboxView.setBackgroundColor(
                        Color.parseColor(
                            if (videoCtaMaterialColorLetterbox.startsWith('#')) videoCtaMaterialColorLetterbox
                            else "#" + videoCtaMaterialColorLetterbox
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // A value that Color.parseColor rejects is logged, and the background falls
                    // back to black.
                    Timber.e(e)
                    letterboxView.setBackgroundColor(ContextCompat.getColor(letterboxView.context, android.R.color.black))
                }
            }
            TextViewBindingAdapter.setText(this.titleText, videoCtaMaterialTextCtaAreaTitle)
            TextViewBindingAdapter.setText(this.messageText, videoCtaMaterialTextCtaAreaDescription)
        }
        if (dirtyFlags and 0xdL != 0L) {
            // The checked state follows the sound state, which is false when there is no view
            // model or no value.
            this.closeButton.setChecked(viewModelSoundStateSoundState)
        }
    }

    /**
     * Each branch reads mViewModel once into a local, and a click does nothing while no view model
     * is set.
     */
    override fun onCallback(sourceId: Int) {
        when (sourceId) {
            1 -> {
                // localize variables for thread safety
                val ViewModel = this.mViewModel
                if (ViewModel != null) {
                    val ViewModelSoundState = ViewModel.soundState
                    if (ViewModelSoundState != null) {
                        // The current sound value, with null read as false, is passed to
                        // onSoundClick. The call is skipped when the view model has no sound state
                        // flow.
                        ViewModel.onSoundClick(safeUnbox(ViewModelSoundState.value as Boolean?))
                    }
                }
            }
            2 -> {
                // localize variables for thread safety
                val ViewModel = this.mViewModel
                if (ViewModel != null) {
                    ViewModel.onCtaClick(SearchVideoViewModel.CtaType.NORMAL)
                }
            }
            3 -> {
                // localize variables for thread safety
                val ViewModel = this.mViewModel
                if (ViewModel != null) {
                    ViewModel.onCtaClick(SearchVideoViewModel.CtaType.POPUP)
                }
            }
        }
    }

    companion object {
        /**
         * This static map is shared by every instance and is read by mapBindings in the public
         * constructor.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * View ids map to slots 1–30 (the root is slot 0, by its layout tag).
         */
        init {
            sViewsWithIds.put(R.id.video_layout, 1)
            sViewsWithIds.put(R.id.video_player, 2)
            sViewsWithIds.put(R.id.mute_button, 3)
            sViewsWithIds.put(R.id.video_card, 4)
            sViewsWithIds.put(R.id.avatar_image, 5)
            sViewsWithIds.put(R.id.title_text, 6)
            sViewsWithIds.put(R.id.top_title_text, 7)
            sViewsWithIds.put(R.id.ad_frame, 8)
            sViewsWithIds.put(R.id.cta_avatar_image, 9)
            sViewsWithIds.put(R.id.cta_title, 10)
            sViewsWithIds.put(R.id.cta_card, 11)
            sViewsWithIds.put(R.id.cta_subtitle, 12)
            sViewsWithIds.put(R.id.footer_layout, 13)
            sViewsWithIds.put(R.id.ad_container, 14)
            sViewsWithIds.put(R.id.ads_removal_button, 15)
            sViewsWithIds.put(R.id.bottom_divider, 16)
            sViewsWithIds.put(R.id.top_divider, 17)
            sViewsWithIds.put(R.id.thumbnail_image, 18)
            sViewsWithIds.put(R.id.player_container, 19)
            sViewsWithIds.put(R.id.loading_container, 20)
            sViewsWithIds.put(R.id.progress_indicator, 22)
            sViewsWithIds.put(R.id.message_text, 23)
            sViewsWithIds.put(R.id.skip_button, 25)
            sViewsWithIds.put(R.id.loading_animation, 26)
            sViewsWithIds.put(R.id.countdown_text, 27)
            sViewsWithIds.put(R.id.in_read_ad_view, 28)
            sViewsWithIds.put(R.id.action_button, 29)
            sViewsWithIds.put(R.id.loading_bar, 30)
        }
    }
}
