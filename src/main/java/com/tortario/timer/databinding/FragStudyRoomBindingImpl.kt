package com.tortario.timer.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.timer.R
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel

/**
 * Binds the study room to StudyRoomViewModel: today's total time, the current status message,
 * the remaining-time message and the play button's label follow the view model's LiveData.
 */
class FragStudyRoomBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragStudyRoomBinding(
    bindingComponent,
    root,
    4,
    bindings[1] as AppBarLayout,
    bindings[2] as TextView,
    bindings[3] as TextView,
    bindings[4] as TextView,
    bindings[5] as TabLayout,
    bindings[6] as FrameLayout,
    bindings[7] as FrameLayout,
    bindings[8] as FrameLayout,
    bindings[9] as MaterialButton,
    bindings[10] as ProgressBar
) {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    var mDirtyFlags: Long = -1L

    init {
        (bindings[0] as CoordinatorLayout).tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    // No BR ids are declared for this module: the view model is set through setViewModel.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun setViewModel(viewModel: StudyRoomViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        requestRebind()
    }

    override fun refreshTimerState() {
        invalidateAll()
        executePendingBindings()
    }

    // Any change of an observed LiveData rebinds the views.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        // Local field ids 0-3 are the view model's LiveData that the views show.
        val totalTime = observe(0, viewModel?.totalTime)
        val currentMessage = observe(1, viewModel?.currentMessage)
        val adMessage = observe(2, viewModel?.adMessage)
        val runningState = observe(3, viewModel?.runningState)
        viewModel ?: return
        // The total is kept in milliseconds and shown as hh:mm:ss.
        tvTotalTime.text = formatDuration((totalTime?.value ?: 0L) / 1000L)
        btnStudyMessageRecord.text = currentMessage?.value?.message
        tvRemainingMessage.text = adMessage?.value
        btnPlay.setText(if (runningState?.value == true) R.string.study_room_stop else R.string.study_room_start)
    }

    private fun <T : LiveData<*>> observe(localFieldId: Int, liveData: T?): T? {
        updateLiveDataRegistration(localFieldId, liveData)
        return liveData
    }

    companion object {
        /**
         * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
         */
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.appBar, 1)
            put(R.id.tvTotalTime, 2)
            put(R.id.btnStudyMessageRecord, 3)
            put(R.id.tvRemainingMessage, 4)
            put(R.id.tabLayout, 5)
            put(R.id.contentContainer, 6)
            put(R.id.container, 7)
            put(R.id.containerBottomView, 8)
            put(R.id.btnPlay, 9)
            put(R.id.progress, 10)
        }
    }
}
