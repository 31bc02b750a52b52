package com.tortario.timer.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import c5.f_2
import c5.j
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.util.loadProfileImage
import com.tortario.qanda.baseapp.util.setCornerRadius
import com.tortario.qanda.baseapp.util.setDrawable
import com.tortario.qanda.baseapp.util.setStudyTimeText
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.timer.BR
import com.tortario.timer.R
import com.tortario.timer.generated.callback.OnClickListener
import com.tortario.timer.presentation.TimerViewModel
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel
import k.a_2

/**
 * Binds the study-room fragment layout to StudyRoomViewModel. Bits 1–32 mark LiveData slots 0–5,
 * 128 marks a new view model and 256 a full rebind; bit 64 is never set.
 */
class FragStudyRoomBindingImpl private constructor(
    bindingComponent: f_2,
    root: View,
    bindings: Array<Any?>
) : FragStudyRoomBinding(
    bindingComponent,
    root,
    bindings[13] as AppBarLayout?,
    bindings[2] as ImageView?,
    bindings[14] as FrameLayout?,
    bindings[12] as FloatingActionButton?,
    bindings[15] as FrameLayout?,
    bindings[7] as FrameLayout?,
    bindings[8] as ConstraintLayout?,
    bindings[3] as FrameLayout?,
    bindings[18] as View?,
    bindings[5] as FrameLayout?,
    bindings[19] as ProgressBar?,
    bindings[17] as TabLayout?,
    bindings[4] as TextSwitcher?,
    bindings[11] as TextView?,
    bindings[10] as TextView?,
    bindings[1] as TextView?
), OnClickListener.Listener {

    /**
     * The 20 slots cover expression-bound views 0–12 and the id-only views 13–19 from
     * sViewsWithIds.
     */
    constructor(bindingComponent: f_2, root: View) : this(
        bindingComponent,
        root,
        j.o(bindingComponent, root, 20, null, sViewsWithIds)
    )

    /**
     * Starts at -1 (all bits set) until m() in init narrows it to 256.
     */
    var mDirtyFlags: Long = -1L;
    val overlayContainer: FrameLayout;
    val avatarImage: CircleImageView;
    val rightPanel: ConstraintLayout;
    val clickCallback: OnClickListener;

    init {
        this.backgroundImage.setTag(null);
        this.fab.setTag(null);
        this.contentContainer.setTag(null);
        this.reviewPopupLayout.setTag(null);
        this.topCard.setTag(null);
        this.bottomCard.setTag(null);
        this.overlayContainer = bindings[0] as FrameLayout;
        this.overlayContainer.setTag(null);
        this.avatarImage = bindings[6] as CircleImageView;
        this.avatarImage.setTag(null);
        this.rightPanel = bindings[9] as ConstraintLayout;
        this.rightPanel.setTag(null);
        this.textSwitcher.setTag(null);
        this.studyTimeText.setTag(null);
        this.adMessageText.setTag(null);
        this.titleTimeText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created after the views are assigned; e() attaches it to fab only on a full rebind.
        this.clickCallback = OnClickListener(this);
        // Runs last so the full pass sees every view field and clickCallback already set.
        this.m();
    }

    companion object {
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.appbarLayout, 13)
            put(R.id.avatarWrapper, 14)
            put(R.id.avatar_top, 15)
            put(R.id.descriptionLayout, 16)
            put(R.id.progress_calendar, 17)
            put(R.id.progress_timer, 18)
            put(android.R.id.progress, 19)
        }
    }

    /**
     * sourceId is ignored because fab is the only view using this callback. With no view model the
     * click is dropped.
     */
    override fun internalCallbackOnClick(sourceId: Int) {
        val model = this.viewModel;
        if (model != null) {
            model.fabClickEvent.value = Unit;
        }
    }

    /**
     * Replaces pending bits with 256; every mask in e() includes 256, so the next pass rebinds
     * everything.
     */
    override fun m() {
        synchronized(this) {
            this.mDirtyFlags = 256L;
        }
        s();
    }

    override fun k(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Id 40 stores the view model. Id 41 returns true after a type check but keeps nothing, and a
     * value of another type throws ClassCastException.
     */
    override fun v(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            41 -> {
                value as TimerViewModel?;
                return true
            }
            40 -> {
                this.setViewModel(value as StudyRoomViewModel?);
                return true
            }
            else -> return false
        }
    }

    /**
     * localFieldId is the slot given to w() in e(), and slot n maps to bit 1 shl n (slot 4 gives
     * 16). Unknown slots return false.
     */
    override fun q(
        localFieldId: Int,
        fieldId: Int,
        observable: Any?
    ): Boolean {
        when (localFieldId) {
            0 -> {
                return this.onChangeViewModelCurrentMessage(observable as LiveData<*>?, fieldId);
            }
            1 -> {
                return this.onChangeViewModelAdMessage(observable as LiveData<*>?, fieldId);
            }
            2 -> {
                return this.onChangeViewModelCounterIcon(observable as LiveData<*>?, fieldId);
            }
            3 -> {
                return this.onChangeViewModelPendingStatus(observable as LiveData<*>?, fieldId);
            }
            4 -> {
                return this.onChangeViewModelReviewPopupVisible(observable as LiveData<*>?, fieldId);
            }
            5 -> {
                return this.onChangeViewModelStudyTime(observable as LiveData<*>?, fieldId);
            }
            else -> {
            }
        }
        return false;
    }

    private fun onChangeViewModelCurrentMessage(
        liveData: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        // Only a BR._all notification marks the slot dirty; any other field id leaves the flags
        // unchanged.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 1L);
        }
        return true;
    }

    private fun onChangeViewModelAdMessage(
        liveData: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 2L);
        }
        return true;
    }

    private fun onChangeViewModelCounterIcon(
        liveData: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 4L);
        }
        return true;
    }

    private fun onChangeViewModelPendingStatus(
        liveData: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 8L);
        }
        return true;
    }

    private fun onChangeViewModelReviewPopupVisible(
        liveData: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 16L);
        }
        return true;
    }

    private fun onChangeViewModelStudyTime(
        liveData: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 32L);
        }
        return true;
    }

    override fun setViewModel(model: StudyRoomViewModel?) {
        this.viewModel = model;
        synchronized(this) {
            this.mDirtyFlags = (this.mDirtyFlags or 128L);
        }
        this.b(40);
        s();
    }

    /**
     * Flags are snapshotted and cleared under the lock, so changes during the pass set bits for
     * the next one.
     */
    override fun e() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so every group in this pass uses the same view model.
        val model = this.viewModel;
        var adImage: String? = null
        var adText: String? = null
        var summaryVisible: Boolean? = null
        var result: Boolean = false
        var countValue: Long? = null
        var imageRes: Drawable? = null
        var counterText: CharSequence? = null
        var pendingVisible = false

        // 447 = 256 + 128 + slot bits 1 to 32. Bit 64 is left out because no slot uses it.
        if (dirtyFlags and 447L != 0L) {
            if (dirtyFlags and 385L != 0L) {
                val adLive = model?.currentMessage;
                this.w(0, adLive);
                val currentMessage = adLive?.value;
                // With no current message, both the text and the image URL stay null and are
                // passed on as null.
                if (currentMessage != null) {
                    adText = currentMessage.message;
                    adImage = currentMessage.profileImageUrl;
                }
            }
            if (dirtyFlags and 386L != 0L) {
                val adMessageLive = model?.adMessage;
                this.w(1, adMessageLive);
                counterText = adMessageLive?.value;
            }
            val counterIconFlags = dirtyFlags and 388L
            if (counterIconFlags != 0L) {
                val counterIconLive = model?.counterIconState();
                this.w(2, counterIconLive);
                result = j.t(counterIconLive?.value)
                if (counterIconFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (result) 1024L else 512L)
                }
                // result, not the raw LiveData value, picks which of the two drawables is shown.
                imageRes = a_2.a(backgroundImage.getContext(), if (result) 2131232496 else 2131232210)
            }
            if (dirtyFlags and 392L != 0L) {
                val pendingStatusLive = model?.pendingStatus;
                this.w(3, pendingStatusLive);
                val pendingStatus = pendingStatusLive?.value;
                // Only a Succeed state shows contentContainer; any other state, or null, hides it.
                pendingVisible = pendingStatus is ResponseState.Succeed;
            }
            if (dirtyFlags and 400L != 0L) {
                val reviewPopupLive = model?.reviewPopupVisible;
                this.w(4, reviewPopupLive);
                // Stays null when the view model or its value is null, and setVisible receives it
                // as is.
                summaryVisible = reviewPopupLive?.value;
            }
            if (dirtyFlags and 416L != 0L) {
                val studyTimeLive = model?.studyTime();
                this.w(5, studyTimeLive);
                countValue = studyTimeLive?.value;
            }
        }

        if (dirtyFlags and 388L != 0L) {
            setDrawable(backgroundImage, imageRes);
        }
        // The click listener and the fixed corner radii (24, 26, 12) are set only on a full
        // rebind, since they do not depend on the view model.
        if (dirtyFlags and 256L != 0L) {
            fab.setOnClickListener(clickCallback);
            setCornerRadius(topCard, 24.0f);
            setCornerRadius(bottomCard, 26.0f);
            setCornerRadius(rightPanel, 12.0f);
        }
        if (dirtyFlags and 392L != 0L) {
            setVisible(contentContainer, pendingVisible);
        }
        if (dirtyFlags and 400L != 0L) {
            setVisible(reviewPopupLayout, summaryVisible);
        }
        if (dirtyFlags and 385L != 0L) {
            loadProfileImage(adImage, avatarImage);
            val switcher = textSwitcher;
            switcher.setText(adText);
        }
        if (dirtyFlags and 416L != 0L) {
            // Both labels show the same value from slot 5.
            setStudyTimeText(studyTimeText, countValue);
            setStudyTimeText(titleTimeText, countValue);
        }
        if (dirtyFlags and 386L != 0L) {
            d5.e_2.b(adMessageText, counterText);
        }
    }

    override fun setTimerViewModel() {}
}
