package com.tortario.timer.databinding

import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.R

import com.airbnb.lottie.LottieAnimationView
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.util.setCornerRadius
import com.tortario.qanda.baseapp.util.setDrawable
import com.tortario.qanda.baseapp.util.setElapsedTime
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity

/**
 * Binds one StudyGroupRankingEntity to a ranking row. Slots in os match the view order of the
 * layout, and slots 9 and 10 are the two views looked up by id.
 */
class ItemStudyGroupRankingBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ItemStudyGroupRankingBinding(
    bindingComponent,
    view,
    os[10] as LinearLayout,
    os[8] as ImageView,
    os[3] as ImageView,
    os[1] as CircleImageView,
    os[9] as LottieAnimationView,
    os[5] as TextView,
    os[4] as TextView
) {
    val frameLayout: FrameLayout

    val highlightView: View

    val nameText2: TextView

    val backgroundLayout: LinearLayout

    /**
     * Bit 1 means the entity changed and bit 2 means a full rebind. Any nonzero value means a
     * rebind is pending.
     */
    var mDirtyFlags: Long
    /**
     * 38 is the only variable id this binding accepts, and it maps to this property.
     */
    override var entity: StudyGroupRankingEntity? = null
        set(entity) {
            field = entity
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            notifyPropertyChanged(38)
            requestRebind()
        }

    /**
     * Collects the 11 views into one array. The views listed in sViewsWithIds are matched by id,
     * not by binding tag.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds) as Array<Any?>
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    init {
        mDirtyFlags = -1L
        rankBadge.setTag(null)
        medalIcon.setTag(null)
        avatar.setTag(null)
        frameLayout = os[0] as FrameLayout
        frameLayout.setTag(null)
        highlightView = os[2] as View
        highlightView.setTag(null)
        nameText2 = os[6] as TextView
        nameText2.setTag(null)
        backgroundLayout = os[7] as LinearLayout
        backgroundLayout.setTag(null)
        nameText.setTag(null)
        scoreText.setTag(null)
        // Lets a binding lookup on the root view return this instance.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Assigning 2 also passes the 3 mask, so both the one-time setup and every entity-driven view
     * are rebound.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * Returns false for any other id, so callers can tell the variable is not part of this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (38 == variableId) {
            entity = variable as StudyGroupRankingEntity?
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var entityIsMe = false
        var entityInUse = false
        var entityIsPoke = false
        var entityIsOther = false
        var entityNickname: String? = null
        var entityDaysBefore = 0
        var entityTodayElapsedSecond: Long = 0
        var backgroundLayoutJavaLangObjectNullUIFalseUITrue: Drawable? = null
        var rankBadgeAndroidDrawableUIFalseUITrue: Drawable? = null
        var UIFalse: Float
        var UITrue = 0f
        var entityInUse2 = false
        var entity8days7TextNoDays = false
        // Flags are taken and cleared under the lock. A change that arrives during binding sets
        // fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val entityModel = entity
        if (dirtyFlags and 3 != 0L) {
            // With a null entity the defaults are bound. isOther becomes true, daysBefore is 0 and
            // the nickname is null.
            if (entityModel != null) {
                entityIsMe = entityModel.isMe
                entityInUse = entityModel.inUse
                entityIsPoke = entityModel.isPoke
                entityIsOther = !entityIsPoke && !entityIsMe
                entityNickname = entityModel.nickname
                entityDaysBefore = entityModel.daysBefore
                entityTodayElapsedSecond = entityModel.todayElapsedSecond
            }
            if (dirtyFlags and 3 != 0L) {
                dirtyFlags = if (entityInUse) {
                    dirtyFlags or 8 or 512
                } else {
                    dirtyFlags or 4 or 256
                }
            }
            if (dirtyFlags and 3 != 0L) {
                dirtyFlags = if (entityIsOther) {
                    dirtyFlags or 0x20 or 128
                } else {
                    dirtyFlags or 0x10 or 64
                }
            }
            // Rows not in use fade to 0.3, and the nickname fades from 0.5 to 0.2.
            UITrue = if (entityInUse) 1.0f else 0.3f
            entity8days7TextNoDays = entityInUse
            // Because of this test and the one below, a daysBefore of -1 shows only the score, and
            // any other value shows only the day text.
            entityInUse2 = entityDaysBefore != -1
            UIFalse = if (entity8days7TextNoDays) 0.5f else 0.2f
            backgroundLayoutJavaLangObjectNullUIFalseUITrue = if (entityIsOther) AppCompatResources.getDrawable(
                backgroundLayout.context,
                2131231072
            ) else AppCompatResources.getDrawable(backgroundLayout.context, 2131231073)
            rankBadgeAndroidDrawableUIFalseUITrue = if (entityIsOther) AppCompatResources.getDrawable(
                rankBadge.context,
                2131231727
            ) else AppCompatResources.getDrawable(
                rankBadge.context,
                2131231728
            )
            entity8days7TextNoDays = entityDaysBefore == -1
            // Runs only on a full rebind, not when the entity changes.
            if (dirtyFlags and 2 != 0L) {
                setCornerRadius(medalIcon, 12f)
            }
            if (dirtyFlags and 3 != 0L) {
                setDrawable(rankBadge, rankBadgeAndroidDrawableUIFalseUITrue)
                setVisible(highlightView, entityIsMe);
                TextViewBindingAdapter.setText(nameText2, entityNickname)
                backgroundLayout.background = backgroundLayoutJavaLangObjectNullUIFalseUITrue
                // Seven days or more are shown as whole weeks
                if (entityDaysBefore >= 0) {
                    // Integer division truncates, so 13 gives 1 and 14 gives 2. Below 0, the text
                    // keeps its earlier value.
                    nameText.text = if (entityDaysBefore >= 7) nameText.context.getString(
                        2132019787,
                        entityDaysBefore / 7
                    ) else nameText.context.getString(2132019781, entityDaysBefore)
                }
                setVisible(nameText, entityInUse2)
                // Converts seconds to milliseconds, so 90 becomes 90000.
                setElapsedTime(scoreText, entityTodayElapsedSecond * 1000L)
                setVisible(scoreText, entity8days7TextNoDays)
                if (Build.VERSION.SDK_INT >= 11) {
                    avatar.alpha = UITrue;
                    nameText2.alpha = UIFalse;
                    nameText.alpha = UITrue
                    scoreText.alpha = UITrue
                }
            }
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131363358, 9)
            sViewsWithIds.put(2131362144, 10)
        }
    }
}
