package com.tortario.timer.databinding

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.airbnb.lottie.LottieAnimationView
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.timer.R
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity

/**
 * Binds one ranking row to its entity: nickname, the days since the member last studied or
 * today's time, and the faded look of a member whose timer is not running.
 */
class ItemStudyGroupRankingBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemStudyGroupRankingBinding(
    bindingComponent,
    root,
    0,
    bindings[0] as LinearLayout,
    bindings[1] as ImageView,
    bindings[2] as CircleImageView,
    bindings[3] as TextView,
    bindings[4] as TextView,
    bindings[5] as TextView,
    bindings[6] as LottieAnimationView
) {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds))

    var mDirtyFlags: Long = -1L

    init {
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

    // No BR ids are declared for this module: the entity is set through setEntity.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun setEntity(entity: StudyGroupRankingEntity?) {
        mEntity = entity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
        val entity = mEntity ?: return
        tvNickname.text = entity.nickname
        val daysBefore = entity.daysBefore
        // A daysBefore of -1 marks a member who studied today: only today's time shows. Any other
        // value shows only the days since the member last studied, seven days or more as weeks.
        if (daysBefore >= 0) {
            tvDaysBefore.text = if (daysBefore >= 7) {
                tvDaysBefore.context.getString(R.string.ranking_weeks_before, daysBefore / 7)
            } else {
                tvDaysBefore.context.getString(R.string.ranking_days_before, daysBefore)
            }
        }
        tvDaysBefore.visibility = if (daysBefore != -1) View.VISIBLE else View.GONE
        tvStudyTime.text = formatDuration(entity.todayElapsedSecond)
        tvStudyTime.visibility = if (daysBefore == -1) View.VISIBLE else View.GONE
        // Members whose timer is not running fade to 0.3; the user's own row is in bold.
        val alpha = if (entity.inUse) 1.0f else 0.3f
        ivProfile.alpha = alpha
        tvDaysBefore.alpha = alpha
        tvStudyTime.alpha = alpha
        tvNickname.alpha = if (entity.inUse) 1.0f else 0.5f
        tvNickname.setTypeface(null, if (entity.isMe) Typeface.BOLD else Typeface.NORMAL)
    }

    companion object {
        /**
         * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
         */
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.ivMedal, 1)
            put(R.id.ivProfile, 2)
            put(R.id.tvNickname, 3)
            put(R.id.tvDaysBefore, 4)
            put(R.id.tvStudyTime, 5)
            put(R.id.lottiePoke, 6)
        }
    }
}
