/*
 * Binds a study widget from a HomeStudyGroup model, a MainActivityViewModel and two click
 * listeners. The model's items rebuild the timer view as a header plus one progress bar and label
 * per item, and its title fills the subtitle. The view model's runningState and elapsedTime
 * LiveData drive the icon, the title's enabled state and text, and the seconds on the active bar.
 * Each setter ORs its own bit (0x4 model, 0x8 view model, 0x10 action listener, 0x20 item
 * listener), and LiveData changes come back through onFieldChange as 0x1 and 0x2. executeBindings
 * snapshots and clears the flags, then redoes only the parts whose bits, or the full-rebind bit
 * 0x80, are set.
 */
package com.tortario.qanda.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.tortario.qanda.BR
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.baseapp.util.setThrottledClickListener
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.TimerWidgetView
import com.tortario.qanda.mainV2.ui.MainActivityViewModel
import java.util.concurrent.TimeUnit

/**
 * Slots 1 to 5 of the mapped views become the superclass fields, and slot 0 is the root layout.
 */
class ItemMainHomeWidgetStudyBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
)
    :ItemMainHomeWidgetStudyBinding(
        component,
        view,
        bindings[4] as ImageView,
        bindings[3] as TextView,
        bindings[5] as TimerWidgetView,
        bindings[2] as TextView,
        bindings[1] as ConstraintLayout,
    ) {


    /**
     * Starts with every bit set, and init then calls invalidateAll(), which replaces it with 0x80.
     */
    var mDirtyFlags: Long = -1

    /**
     * Clears the tags on the root and bound views, ties the binding to the root, then queues the
     * first full bind with 0x80.
     */
    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        iconImage.setTag(null)
        titleText.setTag(null)
        timerView.setTag(null)
        subtitleText.setTag(null)
        rootLayout.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, mapBindings(component, view, 7, null, viewIdIndices))



    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Taking and zeroing the flags under the lock lets setters called during this pass mark a
        // new pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0

        }
        val studyGroup = mStudyGroup
        val viewModel = mViewModel
        val onActionClickListener = mOnActionClickListener
        val onItemClickListener = mOnItemClickListener
        var longJavaLangLongValueStudyGroupGetMaxSecondsJavaLangLong: Long = 0
        var stringEmptyStringStudyGroupSecondaryProgressbarColor: String? = null
        var stringEmptyStringStudyGroupTitle: String? = null
        var listHomeWidgetContentsHomeStudyGroupItemStudyGroupItems: List<HomeWidgetContents.HomeStudyGroupItem>? = null
        var stringEmptyStringStudyGroupSuccessProgressbarColor: String? = null
        var javaLangBooleanViewModelGetDataLiveDataRunningValueJavaLangObjectNu = false
        var stringEmptyStringStudyGroupPrimaryProgressbarColor: String? = null
        var viewModelStudyTimerElapsedTimeValue: Long? = null
        var javaLangLongViewModelStudyTimerElapsedTime = 0L
        var iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconStudyOn: Drawable? = null
        // 0x84 is a model change or a full rebind. With a null studyGroup every string stays null
        // and maxSeconds becomes 0.
        if ((dirtyFlags and 0x84L) != 0L) {

            var studyGroupMaxSeconds: Long? = null
            if (studyGroup != null) {
                // read studyGroup.maxSeconds
                studyGroupMaxSeconds = studyGroup.maxSeconds
                // read studyGroup.secondaryProgressbarColor
                stringEmptyStringStudyGroupSecondaryProgressbarColor = studyGroup.secondaryProgressbarColor
                // read studyGroup.title
                stringEmptyStringStudyGroupTitle = studyGroup.title
                // read studyGroup.items
                listHomeWidgetContentsHomeStudyGroupItemStudyGroupItems = studyGroup.items
                // read studyGroup.successProgressbarColor
                stringEmptyStringStudyGroupSuccessProgressbarColor = studyGroup.successProgressbarColor
                // read studyGroup.primaryProgressbarColor
                stringEmptyStringStudyGroupPrimaryProgressbarColor = studyGroup.primaryProgressbarColor
            }
            longJavaLangLongValueStudyGroupGetMaxSecondsJavaLangLong = studyGroupMaxSeconds ?: 0L
        }
        if ((dirtyFlags and 0x8bL) != 0L) {
            // 0x89 is a runningState change, a view model change or a full rebind, so the LiveData
            // is fetched again from whichever view model is current.
            if ((dirtyFlags and 0x89L) != 0L) {
                // read viewModel.runningState
                val viewModelStudyTimerRunningState = viewModel?.runningState
                // Local field id 0 must match the runningState case in onFieldChange().
                updateLiveDataRegistration(0, viewModelStudyTimerRunningState)
                // A missing view model or a null LiveData value both read as not running.
                javaLangBooleanViewModelGetDataLiveDataRunningValueJavaLangObjectNu = ViewDataBinding.safeUnbox(viewModelStudyTimerRunningState?.value)
                if ((dirtyFlags and 0x89L) != 0L) {
                    if (javaLangBooleanViewModelGetDataLiveDataRunningValueJavaLangObjectNu) {
                        dirtyFlags = dirtyFlags or 0x200L
                    } else {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                }
                // The drawable follows the running flag. For example, runningState true loads the
                // first drawable, and false or null loads the second.
                if (javaLangBooleanViewModelGetDataLiveDataRunningValueJavaLangObjectNu) {
                    iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconStudyOn = AppCompatResources.getDrawable(iconImage.getContext(), 2131231674)
                } else {
                    iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconStudyOn = AppCompatResources.getDrawable(iconImage.getContext(), 2131231669)
                }
            }
            // 0x8a is an elapsedTime change, a view model change or a full rebind. For example, a
            // value of 125000 gives 125 seconds for the bars.
            if ((dirtyFlags and 0x8aL) != 0L) {
                // read viewModel.elapsedTime
                val viewModelStudyTimerElapsedTime = viewModel?.elapsedTime
                // Local field id 1 must match the elapsedTime case in onFieldChange().
                updateLiveDataRegistration(1, viewModelStudyTimerElapsedTime)
                // read viewModel.elapsedTime.value
                viewModelStudyTimerElapsedTimeValue = viewModelStudyTimerElapsedTime?.value
                // elapsed time is kept in milliseconds, the progress bars work in seconds
                javaLangLongViewModelStudyTimerElapsedTime = (viewModelStudyTimerElapsedTimeValue ?: 0L) / 1000L
            }
        }


        // The title is enabled only while the timer runs.
        if ((dirtyFlags and 0x89L) != 0L) {
            iconImage.setImageDrawable(iconImageAndroidDrawableIconImageGetValueRModeDrawableIcMainIconStudyOn)
            titleText.setEnabled(javaLangBooleanViewModelGetDataLiveDataRunningValueJavaLangObjectNu)
        }
        // Uses a 500 ms throttle on the icon. A null listener leaves any earlier listener in
        // place.
        if ((dirtyFlags and 0xa0L) != 0L) {
            if (onItemClickListener != null) iconImage.setThrottledClickListener(500L, onItemClickListener)
        }
        if ((dirtyFlags and 0x8aL) != 0L) {
            val comTortarioQankaBaseappUtilDurationUtilsFormatDurationJavaLangLongValueViewModelStudyTimerBaseTimeFormatDuration =
                viewModelStudyTimerElapsedTimeValue?.let { formatDuration(it / 1000L) } ?: "00:00:00"
            titleText.setText(comTortarioQankaBaseappUtilDurationUtilsFormatDurationJavaLangLongValueViewModelStudyTimerBaseTimeFormatDuration)

            // Only the first bar whose item is active follows the timer. For example, with 90
            // elapsed seconds and an active item at 60, the item's seconds become 90. In a pass
            // that also runs the 0x84 block below, this touches the bars that block then removes.
            if (!timerView.progressViews.isNullOrEmpty()) {
                val currentView = timerView.progressViews.firstOrNull { it.timeProgress?.active == true }
                val progressItem = currentView?.timeProgress
                // This is false when there is no current view or it has no item. Only a non-null
                // current view is updated.
                val isUpToDate = currentView != null && progressItem != null &&
                    progressItem.seconds == javaLangLongViewModelStudyTimerElapsedTime
                // Only the current item follows the running timer, and only when its seconds changed
                if (!isUpToDate && currentView != null) {
                    // The item is changed in place and then assigned back to the same view.
                    currentView.timeProgress = currentView.timeProgress?.apply {
                        seconds = javaLangLongViewModelStudyTimerElapsedTime
                    }
                }
            }
        }
        // Needs the model's items and all three colors to be non-null whenever this block runs,
        // including the first full bind.
        if ((dirtyFlags and 0x84L) != 0L) {
            val items = listHomeWidgetContentsHomeStudyGroupItemStudyGroupItems!!
            val successColor = stringEmptyStringStudyGroupSuccessProgressbarColor!!
            val primaryColor = stringEmptyStringStudyGroupPrimaryProgressbarColor!!
            val secondaryColor = stringEmptyStringStudyGroupSecondaryProgressbarColor!!
            val maxSeconds = longJavaLangLongValueStudyGroupGetMaxSecondsJavaLangLong

            // Both the child views and the progressViews list are cleared, so a rebind never
            // stacks a second set of bars.
            timerView.removeAllViews()
            timerView.progressViews.clear()

            // The inflated layout's root must be a TextView for the cast below.
            val hourRoot = LayoutInflater.from(timerView.getContext()).inflate(2131559197, null, false)
                ?: throw NullPointerException("rootView")
            val timerHourText = hourRoot as TextView
            val context = timerHourText.getContext()
            val unit = TimeUnit.SECONDS
            // Splits maxSeconds into whole hours and leftover minutes. For example, 5400 gives 1
            // and 30 and uses the hour-minute format. 3600 gives 1 and 0 and uses the hour-only
            // format. Anything under 60 gives 0 and 0 and falls to the fixed string.
            val hours = unit.toHours(maxSeconds)
            val minutes = unit.toMinutes(maxSeconds) - TimeUnit.HOURS.toMinutes(unit.toHours(maxSeconds))
            val hourFormat = context.getString(2132018308)
            val minuteFormat = context.getString(2132018310)
            val hourMinuteFormat = context.getString(2132018309)
            timerHourText.setText(
                if (hours == 0L && minutes == 0L) {
                    "\ub760\uc6a9"
                } else if (hours == 0L) {
                    String.format(minuteFormat, minutes)
                } else if (minutes == 0L) {
                    String.format(hourFormat, hours)
                } else {
                    String.format(hourMinuteFormat, hours, minutes)
                }
            )
            timerView.addView(timerHourText)

            // bars up to and including the current item use the primary color
            val currentIndex = items.indexOfFirst { it.active }
            // Children are added in the order header, bar, label, bar, label, and so on.
            // progressViews holds only the bars, in item order, which is what the active-bar
            // lookup above searches.
            items.forEachIndexed { index, item ->
                val progressView = timerView.VerticalProgressView(timerView.getContext())
                progressView.setSuccessProgressbarColor(successColor)
                progressView.setNormalColor(if (index <= currentIndex) primaryColor else secondaryColor)
                progressView.timeProgress = item
                progressView.maxSecond = maxSeconds
                timerView.progressViews.add(progressView)
                timerView.addView(progressView)
                val labelRoot = LayoutInflater.from(timerView.getContext()).inflate(2131559196, null, false)
                    ?: throw NullPointerException("rootView")
                val labelText = labelRoot as TextView
                labelText.setText(item.title)
                timerView.addView(labelText)
            }
            timerView.requestLayout()

            // The subtitle shows the model's title, which is null when the model is null.
            TextViewBindingAdapter.setText(subtitleText, stringEmptyStringStudyGroupTitle)
        }
        // The same action listener goes on both the timer and the root with no throttle. A null
        // listener leaves earlier ones attached.
        if ((dirtyFlags and 0x90L) != 0L) {
            if (onActionClickListener != null) {
                timerView.setThrottledClickListener(0L, onActionClickListener)
                rootLayout.setThrottledClickListener(0L, onActionClickListener)
            }
        }

    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so it forces each section to run.
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }


    /**
     * Each handled id stores its value, ORs its own bit, notifies that id and requests a rebind.
     * Unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (16 == variableId) {
            mStudyGroup = variable as HomeWidgetContents.HomeStudyGroup?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(16)
            requestRebind()
        }
        else if (2 == variableId) {
            mViewModel = variable as MainActivityViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            notifyPropertyChanged(2)
            requestRebind()
        }
        else if (4 == variableId) {
            mOnActionClickListener = variable as View.OnClickListener?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            notifyPropertyChanged(4)
            requestRebind()
        }
        else if (36 == variableId) {
            mOnItemClickListener = variable as View.OnClickListener?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            notifyPropertyChanged(36)
            requestRebind()
        }
        else if (44 == variableId) {
            variable as MainHomeFragmentViewModel?
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Local ids 0 and 1 match the updateLiveDataRegistration calls in executeBindings. Returning
     * true marks the binding as needing a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelStudyTimerRunningState(`object`, fieldId)
            1 -> return onChangeViewModelStudyTimerElapsedTime(`object`, fieldId)
        }
        return false
    }
    private fun onChangeViewModelStudyTimerRunningState(ViewModelStudyTimerRunningState: Any?, fieldId: Int): Boolean {
        // Only a BR._all notification sets the bit, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelStudyTimerElapsedTime(ViewModelStudyTimerElapsedTime: Any?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }



    companion object {
        /**
         * Only one view is found by id, and it is placed in slot 6.
         */
        val viewIdIndices = SparseIntArray().apply {

            put(2131362261, 6)
        }
    }
}
