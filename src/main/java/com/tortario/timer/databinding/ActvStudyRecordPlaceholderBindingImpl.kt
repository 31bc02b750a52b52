package com.tortario.timer.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.timer.R
import com.tortario.timer.presentation.study_record.QandaStudyRecordViewModel

/**
 * Binds the study-record placeholder layout to QandaStudyRecordViewModel: the date, the title and
 * subtitle texts, the precedence and average study times and the three graph bars follow its
 * LiveData.
 */
class ActvStudyRecordPlaceholderBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    typedView: Array<Any?>
) : ActvStudyRecordPlaceholderBinding(
    bindingComponent,
    root,
    7,
    typedView[1] as FrameLayout,
    typedView[2] as TabLayout,
    typedView[3] as Toolbar,
    typedView[4] as TextView
) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 12, null, sViewsWithIds)
    )

    var mDirtyFlags: Long = -1L
    val titleText = typedView[5] as TextView
    val subtitleText = typedView[6] as TextView
    val firstValueText = typedView[7] as TextView
    val countText = typedView[8] as TextView
    val firstDivider = typedView[9] as View
    val secondDivider = typedView[10] as View
    val thirdDivider = typedView[11] as View

    init {
        (typedView[0] as LinearLayout).tag = null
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

    override fun setViewModel(viewModel: QandaStudyRecordViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        requestRebind()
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
        val date = observe(0, viewModel?.date)
        val title = observe(1, viewModel?.title)
        val subtitle = observe(2, viewModel?.subtitle)
        val precedenceTime = observe(3, viewModel?.precedenceTime)
        val averageTime = observe(4, viewModel?.averageTime)
        val precedenceGraphValue = observe(5, viewModel?.precedenceGraphValue)
        val averageGraphValue = observe(6, viewModel?.averageGraphValue)
        viewModel ?: return
        textView.text = date?.value
        titleText.text = title?.value
        subtitleText.text = subtitle?.value
        // Study times are kept in milliseconds and shown as hh:mm:ss.
        firstValueText.text = formatDuration((precedenceTime?.value ?: 0L) / 1000L)
        countText.text = formatDuration((averageTime?.value ?: 0L) / 1000L)
        setWidthPercent(firstDivider, precedenceGraphValue?.value ?: 0f)
        setWidthPercent(secondDivider, averageGraphValue?.value ?: 0f)
        setWidthPercent(thirdDivider, viewModel.defaultGraphValue)
    }

    /** A bar's share of its row (the row's weight sum is 1). */
    private fun setWidthPercent(view: View, percent: Float) {
        (view.layoutParams as LinearLayout.LayoutParams).weight = percent
        view.requestLayout()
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
            put(R.id.frameLayout, 1)
            put(R.id.tabLayout, 2)
            put(R.id.toolbar, 3)
            put(R.id.textView, 4)
            put(R.id.titleText, 5)
            put(R.id.subtitleText, 6)
            put(R.id.firstValueText, 7)
            put(R.id.countText, 8)
            put(R.id.firstDivider, 9)
            put(R.id.secondDivider, 10)
            put(R.id.thirdDivider, 11)
        }
    }
}
