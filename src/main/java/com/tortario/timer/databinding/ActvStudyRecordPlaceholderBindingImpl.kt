package com.tortario.timer.databinding

import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.n_2
import androidx.lifecycle.LiveData
import c5.f_2
import c5.j
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.util.CardShadowUtil
import com.tortario.qanda.baseapp.util.setStudyTimeText
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.baseapp.util.setWidthPercent
import com.tortario.timer.BR
import com.tortario.timer.R
import com.tortario.timer.presentation.study_record.QandaStudyRecordViewModel

/**
 * Binds the study-record placeholder layout to QandaStudyRecordViewModel. Bits 1–64 mark LiveData
 * slots 0–6, 128 marks a new view model and 256 a full rebind. Each view group refreshes when its
 * own slot bit, 128 or 256 is set.
 */
class ActvStudyRecordPlaceholderBindingImpl private constructor(
    bindingComponent: f_2,
    root: View,
    typedView: Array<Any?>
) : ActvStudyRecordPlaceholderBinding(
    bindingComponent,
    root,
    typedView[20] as FrameLayout?,
    typedView[25] as TabLayout?,
    typedView[13] as Toolbar?,
    typedView[2] as TextView?
) {

    /**
     * Slots 0–12 hold expression-bound views and slots 13–28 hold the id-only views listed in
     * sViewsWithIds. The count 29 must stay above the highest slot.
     */
    constructor(bindingComponent: f_2, root: View) : this(
        bindingComponent,
        root,
        j.o(bindingComponent, root, 29, null, sViewsWithIds)
    )

    var mDirtyFlags: Long = 0L
    val cardView: MaterialCardView

    val firstDivider: View
    val firstValueText: TextView
    val secondDivider: View
    val primaryText: TextView
    val titleText: TextView
    val contentLayout: ConstraintLayout
    val subtitleText: TextView
    val secondaryText: TextView
    val thirdDivider: View
    val countText: TextView

    init {
        // -1 sets every bit; m() at the end of init narrows it to the single full-rebind bit 256.
        this.mDirtyFlags = -1L
        (typedView[0] as LinearLayout).tag = null
        cardView = typedView[1] as MaterialCardView
        cardView.tag = null
        firstDivider = typedView[10] as View
        firstDivider.tag = null
        firstValueText = typedView[11] as TextView
        firstValueText.tag = null
        secondDivider = typedView[12] as View
        secondDivider.tag = null
        primaryText = typedView[3] as TextView
        primaryText.tag = null
        titleText = typedView[4] as TextView
        titleText.tag = null
        contentLayout = typedView[5] as ConstraintLayout
        contentLayout.tag = null
        subtitleText = typedView[6] as TextView
        subtitleText.tag = null
        secondaryText = typedView[7] as TextView
        secondaryText.tag = null
        thirdDivider = typedView[8] as View
        thirdDivider.tag = null
        countText = typedView[9] as TextView
        countText.tag = null
        textView.tag = null
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this)
        // Runs last so the requested full pass sees every view field already assigned.
        m()
    }

    /**
     * Assigns rather than ORs. Pending bits are replaced by 256, and every mask in e() includes
     * 256, so no group is skipped.
     */
    override fun m() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        s()
    }

    /**
     * Reports pending work whenever any flag bit is set.
     */
    override fun k(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Only id 44 is accepted and it is routed to setViewModel; any other id returns false.
     */
    override fun v(variableId: Int, variable: Any?): Boolean {
        if (44 == variableId) {
            setViewModel(variable as QandaStudyRecordViewModel?)
            return true
        }
        return false
    }

    /**
     * Bit 128 is part of every group mask in e(), so swapping the view model refreshes all bound
     * views.
     */
    override fun setViewModel(newVM: QandaStudyRecordViewModel?) {
        this.viewModel = newVM
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 128L
        }
        b(44)
        s()
    }

    /**
     * index is the slot passed to w() in e(), and slot n sets bit 1 shl n (slot 3 gives 8). Only a
     * BR._all change marks the slot; other field ids and unknown slots return false.
     */
    override fun q(index: Int, fieldId: Int, field: Any?): Boolean {
        return when (index) {
            0 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                true
            } else false
            1 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
                true
            } else false
            2 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
                true
            } else false
            3 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8L
                }
                true
            } else false
            4 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 16L
                }
                true
            } else false
            5 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 32L
                }
                true
            } else false
            6 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 64L
                }
                true
            } else false
            else -> false
        }
    }

    /**
     * Flags are copied and cleared under the lock. A change that arrives mid-pass sets fresh bits
     * for the next pass instead of being wiped.
     */
    override fun e() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile.
        val localViewModel = this.viewModel
        var dirtyFlagsInternal = dirtyFlags

        var liveData0: LiveData<String>? = null
        var dateText: String? = null

        var liveData1: LiveData<Long>? = null
        var studyProgress: Long? = null

        var liveData2: LiveData<Long>? = null
        var todayTime: Long? = null

        var goalTime = 0L
        var timerVisible = false
        var goalProgress = 0.0f

        var liveData3: LiveData<Float>? = null
        var bookmarkProgress = 0.0f

        var liveData4: LiveData<Float>? = null
        var timerProgress = 0.0f

        var liveData5: LiveData<CharSequence>? = null
        var studyTimeText: CharSequence? = null

        var liveData6: LiveData<CharSequence>? = null
        var timerTimeText: CharSequence? = null

        // 511 covers bits 0–8, so all LiveData reads are skipped when nothing is dirty.
        if (dirtyFlagsInternal and 511L != 0L) {
            // 385 = 256 + 128 + 1: a full rebind, a new view model, or a change in slot 0.
            if (dirtyFlagsInternal and 385L != 0L) {
                liveData0 = localViewModel?.summaryDate
                w(0, liveData0)
                dateText = liveData0?.value
            }
            if (dirtyFlagsInternal and 386L != 0L) {
                liveData1 = localViewModel?.studyProgress
                w(1, liveData1)
                studyProgress = liveData1?.value
            }
            if (dirtyFlagsInternal and 388L != 0L) {
                liveData2 = localViewModel?.todayStudyTime
                w(2, liveData2)
                todayTime = liveData2?.value
            }
            // 384 has no slot bit, so these plain properties are reread only on a full rebind or a
            // view-model swap. With a null view model they keep 0, false and 0f.
            if (dirtyFlagsInternal and 384L != 0L && localViewModel != null) {
                goalTime = localViewModel.goalTime
                timerVisible = localViewModel.timerSettings.isTimerEnabled()
                goalProgress = localViewModel.goalProgress
            }
            if (dirtyFlagsInternal and 392L != 0L) {
                liveData3 = localViewModel?.bookmarkProgress
                w(3, liveData3)
                // A missing LiveData or a null value falls back to a 0f width.
                bookmarkProgress = liveData3?.value ?: 0.0f
            }
            if (dirtyFlagsInternal and 400L != 0L) {
                liveData4 = localViewModel?.timerProgress
                w(4, liveData4)
                timerProgress = liveData4?.value ?: 0.0f
            }
            if (dirtyFlagsInternal and 416L != 0L) {
                liveData5 = localViewModel?.studyTimeText
                w(5, liveData5)
                studyTimeText = liveData5?.value
            }
            if (dirtyFlagsInternal and 448L != 0L) {
                liveData6 = localViewModel?.timerTimeText
                w(6, liveData6)
                timerTimeText = liveData6?.value
            }
        }

        // Card color is applied only on a full rebind, and the shadow tint step runs only on API
        // 28 (P) and above.
        if (dirtyFlagsInternal and 256L != 0L) {
            val colorValue = j.i(2131099846, cardView)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                n_2.b(colorValue, cardView)
                CardShadowUtil.setShadowColor(colorValue, cardView)
            }
        }

        if (dirtyFlagsInternal and 400L != 0L) {
            setWidthPercent(firstDivider, timerProgress)
        }
        if (dirtyFlagsInternal and 386L != 0L) {
            setStudyTimeText(firstValueText, studyProgress)
        }
        if (dirtyFlagsInternal and 392L != 0L) {
            setWidthPercent(secondDivider, bookmarkProgress)
        }
        // subtitleText visibility follows the 384 group while its text follows 448, so each can
        // change without the other.
        if (dirtyFlagsInternal and 384L != 0L) {
            setStudyTimeText(primaryText, goalTime)
            setVisible(contentLayout, timerVisible)
            setVisible(subtitleText, timerVisible)
            setStudyTimeText(secondaryText, goalTime)
            setWidthPercent(thirdDivider, goalProgress)
        }
        if (dirtyFlagsInternal and 416L != 0L) {
            d5.e_2.b(titleText, studyTimeText)
        }
        if (dirtyFlagsInternal and 448L != 0L) {
            d5.e_2.b(subtitleText, timerTimeText)
        }
        if (dirtyFlagsInternal and 388L != 0L) {
            setStudyTimeText(countText, todayTime)
        }
        if (dirtyFlagsInternal and 385L != 0L) {
            d5.e_2.b(textView, dateText)
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.actvStudyRecordPlaceholder, 13)
            sViewsWithIds.put(R.id.goalAccomplishedText, 14)
            sViewsWithIds.put(R.id.guideLine, 15)
            sViewsWithIds.put(R.id.secondaryLayout, 16)
            sViewsWithIds.put(R.id.tabLayout, 17)
            sViewsWithIds.put(R.id.timerProgress, 18)
            sViewsWithIds.put(R.id.timerProgressText, 19)
            sViewsWithIds.put(R.id.titleLayout, 20)
            sViewsWithIds.put(R.id.timerTitle, 21)
            sViewsWithIds.put(R.id.timerTime, 22)
            sViewsWithIds.put(R.id.todayCountLayout, 23)
            sViewsWithIds.put(R.id.todayCount, 24)
            sViewsWithIds.put(R.id.toolbar, 25)
            sViewsWithIds.put(R.id.studyRecordLabel, 26)
            sViewsWithIds.put(R.id.studyRecordProgress, 27)
            sViewsWithIds.put(R.id.studyRecordTime, 28)
        }
    }
}
