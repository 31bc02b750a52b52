/*
 * Keeps the views of a study record layout in step with StudyRecordFragmentViewModel through
 * Android data binding. The secondary constructor lets mapBindings collect the layout's views into
 * a 23-slot array using sViewsWithIds. The private constructor then casts each slot into the base
 * binding's fields. setViewModel, invalidateAll and onFieldChange all mark the shared mDirtyFlags,
 * and a rebind follows. executeBindings then clears the flags, re-registers each of 19 LiveData
 * under its own id and copies their values into the views.
 */
package com.tortario.timer.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.timer.R
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragmentViewModel
import kotlin.math.roundToInt

/**
 * Binds the study record tab to StudyRecordFragmentViewModel: profile, status message, pokes,
 * the selected day, the comparison graph and the school and grade statistics follow the view
 * model's LiveData.
 */
class FragStudyRecordBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragStudyRecordBinding(
    bindingComponent,
    root,
    19,
    bindings[1] as CircleImageView,
    bindings[2] as TextView,
    bindings[3] as TextView,
    bindings[4] as TextView,
    bindings[5] as MaterialButton,
    bindings[6] as MaterialButton,
    bindings[7] as TextView,
    bindings[8] as MaterialButton,
    bindings[9] as MaterialButton,
    bindings[10] as MaterialButton,
    bindings[11] as TabLayout,
    bindings[12] as ProgressBar,
    bindings[13] as ProgressBar,
    bindings[14] as ProgressBar,
    bindings[15] as TextView,
    bindings[16] as MaterialButton,
    bindings[17] as TextView,
    bindings[18] as MaterialButton,
    bindings[19] as TextView,
    bindings[20] as MaterialButton,
    bindings[21] as ProgressBar,
    LayoutNetworkErrorBinding.bind(bindings[22] as View)
) {

    /**
     * mapBindings walks root and fills 23 slots, putting the root at 0 and each view whose id is
     * in sViewsWithIds at its mapped index. The null argument means there is no include map, and
     * 23 slots cover the highest index, 22.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds))

    /**
     * Starts with all bits set so the binding counts as pending from the start. Once init has run,
     * it only ever holds 1 (a rebind is owed) or 0.
     */
    var mDirtyFlags: Long = -1L

    /**
     * The root's tag is cleared and this binding is stored on the root, then invalidateAll
     * schedules the first executeBindings. With no view model yet, that pass only registers null
     * under every id.
     */
    init {
        (bindings[0] as LinearLayout).tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because 1 is the only flag bit used.
            mDirtyFlags = 1L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any
            // setViewModel or LiveData change until the next pass.
            return mDirtyFlags != 0L
        }
    }

    // No BR ids are declared for this module: the view model is set through setViewModel.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Setting the same or a null view model still marks the binding dirty and asks for a rebind. A
     * null one leaves the views showing their last values.
     */
    override fun setViewModel(viewModel: StudyRecordFragmentViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        requestRebind()
    }

    // Any change of an observed LiveData rebinds the views.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Every id from 0 to 18 is handled alike, so fieldId and the changed object are not
        // checked. Returning true tells ViewDataBinding the change counts, and it then requests a
        // rebind.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    override fun executeBindings() {
        synchronized(this) {
            // Flags are cleared before any value is read, so a LiveData change arriving during
            // this pass sets them again and another pass follows.
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        // Local field ids 0-18 are the view model's LiveData that the views show.
        val nickName = observe(0, viewModel?.nickName)
        val profileImage = observe(1, viewModel?.profileImage)
        val studyMessage = observe(2, viewModel?.studyMessage)
        val isEditVisible = observe(3, viewModel?.isStudyMessageEditButtonVisible)
        val compareRecord = observe(4, viewModel?.compareRecordInputLive)
        val pokeCount = observe(5, viewModel?.pokeCountAsString)
        val isMe = observe(6, viewModel?.isMe)
        val placeholderMessage = observe(7, viewModel?.graphPlaceHolderMessage)
        val isPlaceholderVisible = observe(8, viewModel?.isGraphPlaceHolderVisible)
        val placeholderButton = observe(9, viewModel?.graphPlaceHolderButtonText)
        val myRecord = observe(10, viewModel?.myRecordGraphValue)
        val precedenceRecord = observe(11, viewModel?.precedenceRecordGraphValue)
        val averageRecord = observe(12, viewModel?.averageRecordGraphValue)
        val schoolName = observe(13, viewModel?.schoolName)
        val isSchoolButtonVisible = observe(14, viewModel?.isSchoolInputButtonVisible)
        val gradeName = observe(15, viewModel?.gradeName)
        val isGradeButtonVisible = observe(16, viewModel?.isGradeInputButtonVisible)
        val school = observe(17, viewModel?.school)
        val grade = observe(18, viewModel?.grade)
        // The return comes after the observe calls so that a null view model registers null under
        // every id, dropping any LiveData observed before.
        viewModel ?: return
        tvNickname.text = nickName?.value
        ivProfile.loadImage(profileImage?.value)
        tvStudyMessage.text = studyMessage?.value
        btnSetStatusMessage.visibility = visible(isEditVisible?.value)
        btnSelectDate.text = compareRecord?.value
        tvPokeCount.text = pokeCount?.value
        // The user's own record offers profile editing; another member's offers a poke.
        val me = isMe?.value == true
        btnEditProfile.visibility = visible(me)
        btnPoke.visibility = visible(!me)
        // The school name already ends with a space when there is one.
        tvSchoolGrade.text = (school?.value ?: "") + (grade?.value ?: "")
        // One flag shows or hides the placeholder text and its button together.
        val placeholder = isPlaceholderVisible?.value == true
        tvGraphPlaceholder.text = placeholderMessage?.value
        tvGraphPlaceholder.visibility = visible(placeholder)
        btnSetFromGraph.text = placeholderButton?.value
        btnSetFromGraph.visibility = visible(placeholder)
        // Graph values are fractions of the full bar.
        pbMyRecord.progress = percent(myRecord?.value)
        pbPrecedenceRecord.progress = percent(precedenceRecord?.value)
        pbAverageRecord.progress = percent(averageRecord?.value)
        tvSchoolStatistics.text = schoolName?.value
        btnSetSchool.visibility = visible(isSchoolButtonVisible?.value)
        tvGradeStatistics.text = gradeName?.value
        btnSetGrade.visibility = visible(isGradeButtonVisible?.value)
    }

    /**
     * Registering under a fixed id replaces whatever LiveData that id held before. Returning the
     * same object lets the caller read its value right after.
     */
    private fun <T : LiveData<*>> observe(localFieldId: Int, liveData: T?): T? {
        updateLiveDataRegistration(localFieldId, liveData)
        return liveData
    }

    /**
     * Null and false both give GONE, so hidden views take no layout space.
     */
    private fun visible(visible: Boolean?): Int = if (visible == true) View.VISIBLE else View.GONE

    /**
     * Null counts as 0. For example, 0.625 becomes 62.5 and rounds to 63. A NaN fraction makes
     * roundToInt throw.
     */
    private fun percent(fraction: Float?): Int = ((fraction ?: 0f) * 100).roundToInt()

    companion object {
        /**
         * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
         */
        val sViewsWithIds = SparseIntArray().apply {
            // Slot numbers here must match the casts in the private constructor: ivProfile at 1
            // becomes the CircleImageView, and so on in order.
            put(R.id.ivProfile, 1)
            put(R.id.tvNickname, 2)
            put(R.id.tvSchoolGrade, 3)
            put(R.id.tvStudyMessage, 4)
            put(R.id.btnSetStatusMessage, 5)
            put(R.id.btnEditProfile, 6)
            put(R.id.tvPokeCount, 7)
            put(R.id.btnPoke, 8)
            put(R.id.btnShare, 9)
            put(R.id.btnSelectDate, 10)
            put(R.id.periodTabs, 11)
            put(R.id.pbMyRecord, 12)
            put(R.id.pbPrecedenceRecord, 13)
            put(R.id.pbAverageRecord, 14)
            put(R.id.tvGraphPlaceholder, 15)
            put(R.id.btnSetFromGraph, 16)
            put(R.id.tvSchoolStatistics, 17)
            put(R.id.btnSetSchool, 18)
            put(R.id.tvGradeStatistics, 19)
            put(R.id.btnSetGrade, 20)
            put(R.id.progress, 21)
            // Slot 22 holds the root of the included network error layout, which the private
            // constructor wraps with LayoutNetworkErrorBinding.bind.
            put(R.id.error, 22)
        }
    }
}
