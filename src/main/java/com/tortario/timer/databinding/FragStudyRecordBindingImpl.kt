package com.tortario.timer.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.n_2
import androidx.lifecycle.LiveData
import c5.f_2
import c5.j
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.util.CardShadowUtil
import com.tortario.qanda.baseapp.util.setElevation
import com.tortario.qanda.baseapp.util.setForeground
import com.tortario.qanda.baseapp.util.setProfileImage
import com.tortario.qanda.baseapp.util.setProgress
import com.tortario.qanda.baseapp.util.setTimeText
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.timer.R
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragmentViewModel
import d5.e_2
import k.a_2

/**
 * This maps StudyRecordFragmentViewModel LiveData onto the study record screen and the included
 * error layout.
 */
class FragStudyRecordBindingImpl : FragStudyRecordBinding {

    // Bits 0-30 track the observed LiveData fields, bit 31 the view model and bit 32 a full rebind;
    // higher bits record which branch of a conditional binding was taken.
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val rootLayout: FrameLayout

    @JvmField
    val cardView: MaterialCardView

    @JvmField
    val totalTimeView: TextView

    @JvmField
    val firstButtonLabel: TextView

    @JvmField
    val summaryView: TextView

    @JvmField
    val statusView: View

    @JvmField
    val actionLayout: LinearLayout

    @JvmField
    val secondButtonLabel: TextView

    @JvmField
    val messageView: TextView

    @JvmField
    val firstBarTimeView: TextView

    @JvmField
    val firstBar: View

    @JvmField
    val chartTitleView: TextView

    @JvmField
    val secondBarTimeView: TextView

    @JvmField
    val secondBar: View

    @JvmField
    val thirdBarTimeView: TextView

    @JvmField
    val thirdBar: View

    @JvmField
    val chartLayout: ConstraintLayout

    @JvmField
    val contentLayout: LinearLayout

    @JvmField
    val footerView: TextView

    /**
     * All 46 slots are looked up at once. Slot numbers index os and must match sIncludes and
     * sViewsWithIds.
     */
    constructor(comp: f_2?, v: View) : this(
        comp,
        v,
        j.o(comp, v, 46, sIncludes, sViewsWithIds)
    )

    /**
     * The os indices here must match the slot numbers j.o assigned. Slot 35 is the included
     * layout_error binding.
     */
    private constructor(
        comp: f_2?,
        v: View,
        os: Array<Any?>
    ) : super(
        comp, v, os[9] as ImageView?, os[7] as ImageView?,
        os[40] as ImageView?, os[34] as MaterialButton?, os[18] as MaterialButton?, os[23] as MaterialButton?, os[10] as MaterialButton?,
        os[14] as ImageView?, os[35] as LayoutErrorBinding?, os[16] as ImageView?, os[1] as CircleImageView?, os[21] as ImageView?,
        os[45] as ProgressBar?, os[41] as TabLayout?, os[5] as TextView?, os[33] as TextView?, os[3] as TextView?,
        os[4] as TextView?, os[13] as TextView?, os[11] as TextView?
    ) {
        // Tags that served only to locate views for os are cleared once the views are mapped.
        this.toggleIndicatorImage
            .setTag(null)
        this.toggleButtonImage
            .setTag(null)
        this.labelButton
            .setTag(null)
        this.firstButton
            .setTag(null)
        this.secondButton
            .setTag(null)
        this.thirdButton
            .setTag(null)
        this.toggleSecondaryImage
            .setTag(null)
        // The included binding gets a reference back to this binding through j_3.
        val included: j? = this.containingBinding
        if (included != null) {
            included.j_3 = this
        }
        this.badgeImage
            .setTag(null)
        this.profileImage
            .setTag(null)
        this.secondBadgeImage
            .setTag(null)
        rootLayout = os[0] as FrameLayout
        rootLayout.setTag(null)
        cardView = os[12] as MaterialCardView
        cardView.setTag(null)
        totalTimeView = os[15] as TextView
        totalTimeView.setTag(null)
        firstButtonLabel = os[17] as TextView
        firstButtonLabel.setTag(null)
        summaryView = os[19] as TextView
        summaryView.setTag(null)
        statusView = os[2] as View
        statusView.setTag(null)
        actionLayout = os[20] as LinearLayout
        actionLayout.setTag(null)
        secondButtonLabel = os[22] as TextView
        secondButtonLabel.setTag(null)
        messageView = os[24] as TextView
        messageView.setTag(null)
        firstBarTimeView = os[25] as TextView
        firstBarTimeView.setTag(null)
        firstBar = os[26] as View
        firstBar.setTag(null)
        chartTitleView = os[27] as TextView
        chartTitleView.setTag(null)
        secondBarTimeView = os[28] as TextView
        secondBarTimeView.setTag(null)
        secondBar = os[29] as View
        secondBar.setTag(null)
        thirdBarTimeView = os[30] as TextView
        thirdBarTimeView.setTag(null)
        thirdBar = os[31] as View
        thirdBar.setTag(null)
        chartLayout = os[32] as ConstraintLayout
        chartLayout.setTag(null)
        contentLayout = os[6] as LinearLayout
        contentLayout.setTag(null)
        footerView = os[8] as TextView
        footerView.setTag(null)
        this.firstCompareView
            .setTag(null)
        this.highlightView
            .setTag(null)
        this.titleView
            .setTag(null)
        this.secondCompareView
            .setTag(null)
        this.subtitleView
            .setTag(null)
        this.noticeView
            .setTag(null)
        // The root view is tagged with this binding so it can be found again from the view.
        v.setTag(2131362512, this)
        // This is called last, after every field is assigned, so the first pass is a full rebind.
        m()
    }

    /**
     * Bindings are pending if this binding has any dirty bit, or if the included layout_error
     * binding does.
     */
    override fun k(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.containingBinding.k()) {
            return true
        }
        return false
    }

    /**
     * The lifecycle owner is passed on to the included binding so that its LiveData is observed
     * too.
     */
    override fun u(owner: r5.j?) {
        super.u(owner)
        this.containingBinding.u(owner)
    }

    /**
     * This replaces every pending flag with bit 32 alone. Bit 32 is in every mask in e(), so the
     * next pass rewrites all views and also runs the one-time setup. The included binding is
     * invalidated as well.
     */
    override fun m() {
        synchronized(this) {
            this.mDirtyFlags = 4294967296L
        }
        this.containingBinding.m()
        s()
    }

    // Each observed field owns the dirty bit at its local id.
    override fun q(localFieldId: Int, fieldId: Int, sender: Any?): Boolean {
        // Only whole-value changes (fieldId 0) from ids 0 to 30 mark the binding dirty. Anything
        // else returns false, and no rebind is requested.
        if (localFieldId !in 0..30 || fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or (1L shl localFieldId)
        }
        return true
    }

    /**
     * The view model owns bit 31, which is in every field mask. A new view model therefore
     * re-reads and re-registers all 30 LiveData fields. Variable id 44 is notified so that
     * observers of the variable update.
     */
    override fun setViewModel(
        viewModel: StudyRecordFragmentViewModel?
    ) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x80000000L
        }
        b(44)
        s()
    }

    /**
     * Id 44 is the only variable accepted. Any other id returns false.
     */
    override fun v(variableId: Int, variableAny: Any?): Boolean {
        var variableSet = true
        if (44 == variableId) {
            this.setViewModel(variableAny as StudyRecordFragmentViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun e() {
        // The flags are copied and cleared under the lock before any view is touched. Changes that
        // arrive while binding runs set fresh bits and lead to another pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val viewModel: StudyRecordFragmentViewModel? = this.mViewModel
        var forceExpanded = false
        var contentVisible = false
        var hasSecondCompare = false
        var firstCompareText: String? = null
        var secondTime: Long? = null
        var thirdRatio = 0.0f
        var messageVisible: Boolean? = null
        var highlightText: Spanned? = null
        var footerText: String? = null
        var thirdTime: Long? = null
        var firstTime: Long? = null
        var noticeText: String? = null
        var labelButtonText: String? = null
        var secondCompareText: String? = null
        var subtitle: String? = null
        var firstButtonVisible: Boolean? = null
        var firstRatio = 0.0f
        var hasFirstCompare = false
        var secondBadgeVisible: Boolean? = null
        var noticeVisible = false
        var secondRatio = 0.0f
        var thirdButtonVisible: Boolean? = null
        var badgeVisible: Boolean? = null
        var chartVisible: Boolean? = null
        var summaryText: CharSequence? = null
        var featureEnabled = false
        var secondButtonVisible: Boolean? = null
        var profileImageUrl: String? = null
        var messageText: CharSequence? = null
        var expandedLiveData: LiveData<*>? = null
        var expanded: Boolean? = null
        var statusBackground: Drawable? = null
        var summaryVisible: Boolean? = null
        var chartTitle: String? = null

        // Every field read is skipped unless at least one of bits 0 to 32, other than bit 8, is
        // set. Each inner mask is the field's own bit plus bit 31 (view model) and bit 32 (full
        // rebind). For example, 0x180000001 covers bit 0, bit 31 and bit 32.
        if ((dirtyFlags and 0x1fffffeffL) != 0L) {
            if ((dirtyFlags and 0x180000001L) != 0L) {
                val liveData = viewModel?.isSecondButtonVisible
                // Passing the LiveData under local id 0 ties it to bit 0, the bit q sets when that
                // LiveData changes.
                w(0, liveData)
                secondButtonVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x180000002L) != 0L) {
                val liveData = viewModel?.firstCompareText
                w(1, liveData)
                firstCompareText = liveData?.value as String?
            }
            // featureState is read only when the view model or a full rebind is dirty. It is not
            // registered as an observed field, so a later change to it alone does not rebind.
            if ((dirtyFlags and 0x180000000L) != 0L && viewModel != null) {
                featureEnabled = viewModel.featureState.isEnabled()
            }
            if ((dirtyFlags and 0x180000004L) != 0L) {
                val liveData = viewModel?.secondTime
                w(2, liveData)
                secondTime = liveData?.value as Long?
            }
            if ((dirtyFlags and 0x180000008L) != 0L) {
                val liveData = viewModel?.profileImageUrl
                w(3, liveData)
                profileImageUrl = liveData?.value as String?
            }
            if ((dirtyFlags and 0x180000010L) != 0L) {
                val liveData = viewModel?.thirdRatio
                w(4, liveData)
                // A null ratio, from a missing view model or an unset value, becomes 0f before it
                // reaches setProgress.
                thirdRatio = (liveData?.value as Float?) ?: 0.0f
            }
            if ((dirtyFlags and 0x180000020L) != 0L) {
                val liveData = viewModel?.isSecondBadgeVisible
                w(5, liveData)
                secondBadgeVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x180000040L) != 0L) {
                val liveData = viewModel?.isMessageVisible
                w(6, liveData)
                messageVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x180000080L) != 0L) {
                val liveData = viewModel?.highlightText
                w(7, liveData)
                highlightText = liveData?.value as Spanned?
            }
            if ((dirtyFlags and 0x180000200L) != 0L) {
                val liveData = viewModel?.isSummaryVisible
                w(9, liveData)
                summaryVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x180000400L) != 0L) {
                val liveData = viewModel?.getFooterText()
                w(10, liveData)
                footerText = liveData?.value as String?
            }
            if ((dirtyFlags and 0x180000800L) != 0L) {
                val liveData = viewModel?.secondRatio
                w(11, liveData)
                secondRatio = (liveData?.value as Float?) ?: 0.0f
            }
            // The mask covers bits 12, 29, 31 and 32. The toggle state depends on both
            // isForceExpanded (12) and isExpanded (29), so a change to either recomputes it.
            val forceExpandedFlags = dirtyFlags and 0x1a0001000L
            if (forceExpandedFlags != 0L) {
                val liveData = viewModel?.isForceExpanded
                w(12, liveData)
                forceExpanded = j.t(liveData?.value as Boolean?)
                if (forceExpandedFlags != 0L) {
                    // This records which branch was taken. Bit 34 means forced and bit 33 means
                    // not forced. Only bit 33 makes the block below read isExpanded, so a forced
                    // state never depends on that value.
                    dirtyFlags = if (forceExpanded) {
                        dirtyFlags or 0x400000000L
                    } else {
                        dirtyFlags or 0x200000000L
                    }
                }
            }
            if ((dirtyFlags and 0x180002000L) != 0L) {
                val liveData = viewModel?.isThirdButtonVisible
                w(13, liveData)
                thirdButtonVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x180004000L) != 0L) {
                val liveData = viewModel?.thirdTime
                w(14, liveData)
                thirdTime = liveData?.value as Long?
            }
            if ((dirtyFlags and 0x180008000L) != 0L) {
                val liveData = viewModel?.firstTime
                w(15, liveData)
                firstTime = liveData?.value as Long?
            }
            if ((dirtyFlags and 0x180010000L) != 0L) {
                val liveData = viewModel?.noticeText
                w(16, liveData)
                noticeText = liveData?.value as String?
                noticeVisible = noticeText != null
            }
            if ((dirtyFlags and 0x180020000L) != 0L) {
                val liveData = viewModel?.loadState
                w(17, liveData)
                val state = liveData?.value as ResponseState?
                contentVisible = state is ResponseState.Succeed
            }
            if ((dirtyFlags and 0x180040000L) != 0L) {
                val liveData = viewModel?.labelButtonText
                w(18, liveData)
                labelButtonText = liveData?.value as String?
            }
            if ((dirtyFlags and 0x180080000L) != 0L) {
                val liveData = viewModel?.messageText
                w(19, liveData)
                messageText = liveData?.value as CharSequence?
            }
            if ((dirtyFlags and 0x180100000L) != 0L) {
                val liveData = viewModel?.secondCompareText
                w(20, liveData)
                secondCompareText = liveData?.value as String?
            }
            val highlightedFlags = dirtyFlags and 0x180200000L
            if (highlightedFlags != 0L) {
                val liveData = viewModel?.isHighlighted
                w(21, liveData)
                val highlighted = j.t(liveData?.value as Boolean?)
                if (highlightedFlags != 0L) {
                    // Bit 40 marks the highlighted branch and bit 39 the plain one.
                    dirtyFlags = dirtyFlags or (if (highlighted) 1099511627776L else 549755813888L)
                }
                val context: Context
                val drawableRes: Int
                // The status background is one of two drawables, chosen by whether the record is
                // highlighted.
                if (highlighted) {
                    context = statusView.context
                    drawableRes = 2131231065
                } else {
                    context = statusView.context
                    drawableRes = 2131231064
                }
                statusBackground = a_2.a(context, drawableRes)
            }
            if ((dirtyFlags and 0x180400000L) != 0L) {
                val liveData = viewModel?.summaryText
                w(22, liveData)
                summaryText = liveData?.value as CharSequence?
            }
            if ((dirtyFlags and 0x180800000L) != 0L) {
                val liveData = viewModel?.isBadgeVisible
                w(23, liveData)
                badgeVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x181000000L) != 0L) {
                val liveData = viewModel?.subtitle
                w(24, liveData)
                subtitle = liveData?.value as String?
            }
            if ((dirtyFlags and 0x182000000L) != 0L) {
                val liveData = viewModel?.isChartVisible
                w(25, liveData)
                chartVisible = liveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x184000000L) != 0L) {
                val liveData = viewModel?.isFirstButtonVisible
                w(26, liveData)
                firstButtonVisible = liveData?.value as Boolean?
            }
            val studyRecordFlags = dirtyFlags and 0x188000000L
            if (studyRecordFlags != 0L) {
                val liveData = viewModel?.studyRecord
                w(27, liveData)
                val record = liveData?.value as StudyRecordEntity?
                val firstCompare: StudyRecordEntity.CompareRecordEntity? = record?.firstCompareRecord
                val secondCompare: StudyRecordEntity.CompareRecordEntity? = record?.secondCompareRecord
                hasFirstCompare = firstCompare != null
                hasSecondCompare = secondCompare != null
                if (studyRecordFlags != 0L) {
                    dirtyFlags = if (hasSecondCompare) {
                        // Bit 42 marks a record with a second compare entry and bit 41 one
                        // without. Only bit 42 leads to the featureState read below.
                        dirtyFlags or 0x40000000000L
                    } else {
                        dirtyFlags or 0x20000000000L
                    }
                }
            }
            if ((dirtyFlags and 0x190000000L) != 0L) {
                val liveData = viewModel?.firstRatio
                w(28, liveData)
                firstRatio = (liveData?.value as Float?) ?: 0.0f
            }
            if ((dirtyFlags and 0x1a0000000L) != 0L) {
                expandedLiveData = viewModel?.isExpanded
                w(29, expandedLiveData)
                expanded = expandedLiveData?.value as Boolean?
            }
            if ((dirtyFlags and 0x1c0000000L) != 0L) {
                val liveData = viewModel?.chartTitle
                w(30, liveData)
                chartTitle = liveData?.value as String?
            }
        }

        var secondCompareEnabled = false
        // Bit 42 is set only when the record has a second compare entry, so featureState is read
        // here only in that case.
        if ((dirtyFlags and 0x40000000000L) != 0L && viewModel != null) {
            secondCompareEnabled = viewModel.featureState.isEnabled()
        }
        var expandedState = false
        // The isExpanded LiveData is fetched again and registered under id 29 here. This block can
        // run when only bit 12 is dirty, in which case the read above was skipped and
        // expandedLiveData is still null.
        if ((dirtyFlags and 0x200000000L) != 0L) {
            if (viewModel != null) {
                expandedLiveData = viewModel.isExpanded
            }
            w(29, expandedLiveData)
            if (expandedLiveData != null) {
                expanded = expandedLiveData.value as Boolean?
            }
            expandedState = j.t(expanded)
        }
        val toggleFlags = dirtyFlags and 0x1a0001000L
        var toggleBackground: Drawable? = null
        var toggleImage: Drawable? = null
        if (toggleFlags != 0L) {
            // Force-expanded always overrides isExpanded. When forced, bit 33 is clear, so
            // expandedState is false up to this point and is set true here.
            if (forceExpanded) {
                expandedState = true
            }
            if (toggleFlags != 0L) {
                // Bits 36 and 38 mark the expanded branch, and bits 35 and 37 mark the collapsed
                // one.
                dirtyFlags = if (expandedState) {
                    dirtyFlags or 0x1000000000L or 274877906944L
                } else {
                    dirtyFlags or 0x800000000L or 137438953472L
                }
            }
            toggleImage = a_2.a(this.toggleButtonImage.context, if (expandedState) 2131231729 else 2131231727)
            toggleBackground = a_2.a(this.toggleButtonImage.context, if (expandedState) 2131231070 else 2131231071)
        }
        val recordFlags = dirtyFlags and 0x188000000L
        // The second compare view is shown only if the record has a second compare entry and the
        // feature is enabled. Otherwise it is false, including when the record or view model is
        // null.
        val secondCompareVisible = if (recordFlags != 0L && hasSecondCompare) secondCompareEnabled else false

        if ((dirtyFlags and 0x1a0000000L) != 0L) {
            setVisible(this.toggleIndicatorImage, expanded)
            setVisible(this.toggleSecondaryImage, expanded)
        }
        if ((dirtyFlags and 0x1a0001000L) != 0L) {
            this.toggleButtonImage.background = toggleBackground
            setForeground(this.toggleButtonImage, toggleImage)
        }
        if ((dirtyFlags and 0x180040000L) != 0L) {
            e_2.b(this.labelButton, labelButtonText)
        }
        // This runs only on a full rebind (bit 32), not on field changes. The shadow color is
        // applied only on API 28 and up, where views accept outline shadow colors.
        if ((dirtyFlags and 0x100000000L) != 0L) {
            setElevation(this.labelButton, 0.0f)
            setElevation(this.firstButton, 0.0f)
            setElevation(this.secondButton, 0.0f)
            setElevation(this.thirdButton, 0.0f)
            val card = cardView
            val shadowColor = j.i(2131099846, card)
            if (Build.VERSION.SDK_INT >= 28) {
                n_2.b(shadowColor, card)
                CardShadowUtil.applyShadowColor(shadowColor, card)
            }
        }
        if ((dirtyFlags and 0x184000000L) != 0L) {
            setVisible(this.firstButton, firstButtonVisible)
            setVisible(firstButtonLabel, firstButtonVisible)
        }
        if ((dirtyFlags and 0x180000001L) != 0L) {
            setVisible(this.secondButton, secondButtonVisible)
            setVisible(secondButtonLabel, secondButtonVisible)
        }
        if ((dirtyFlags and 0x180002000L) != 0L) {
            setVisible(this.thirdButton, thirdButtonVisible)
        }
        if ((dirtyFlags and 0x180800000L) != 0L) {
            setVisible(this.badgeImage, badgeVisible)
        }
        if ((dirtyFlags and 0x180000008L) != 0L) {
            setProfileImage(profileImageUrl, this.profileImage)
        }
        if ((dirtyFlags and 0x180000020L) != 0L) {
            setVisible(this.secondBadgeImage, secondBadgeVisible)
        }
        if ((dirtyFlags and 0x180008000L) != 0L) {
            // firstTime is written both to the total time and to the first bar label.
            setTimeText(totalTimeView, firstTime)
            setTimeText(firstBarTimeView, firstTime)
        }
        if ((dirtyFlags and 0x180400000L) != 0L) {
            e_2.b(summaryView, summaryText)
        }
        if ((dirtyFlags and 0x180000200L) != 0L) {
            setVisible(summaryView, summaryVisible)
        }
        if ((dirtyFlags and 0x180200000L) != 0L) {
            statusView.background = statusBackground
        }
        if ((dirtyFlags and 0x180000000L) != 0L) {
            setVisible(actionLayout, featureEnabled)
        }
        if ((dirtyFlags and 0x180080000L) != 0L) {
            e_2.b(messageView, messageText)
        }
        if ((dirtyFlags and 0x180000040L) != 0L) {
            setVisible(messageView, messageVisible)
        }
        if ((dirtyFlags and 0x190000000L) != 0L) {
            setProgress(firstBar, firstRatio)
        }
        if ((dirtyFlags and 0x1c0000000L) != 0L) {
            // The chart title is written to two views.
            e_2.b(chartTitleView, chartTitle)
            e_2.b(this.titleView, chartTitle)
        }
        if ((dirtyFlags and 0x180000004L) != 0L) {
            setTimeText(secondBarTimeView, secondTime)
        }
        if ((dirtyFlags and 0x180000800L) != 0L) {
            setProgress(secondBar, secondRatio)
        }
        if ((dirtyFlags and 0x180004000L) != 0L) {
            setTimeText(thirdBarTimeView, thirdTime)
        }
        if ((dirtyFlags and 0x180000010L) != 0L) {
            setProgress(thirdBar, thirdRatio)
        }
        if ((dirtyFlags and 0x182000000L) != 0L) {
            setVisible(chartLayout, chartVisible)
        }
        if ((dirtyFlags and 0x180020000L) != 0L) {
            setVisible(contentLayout, contentVisible)
        }
        if ((dirtyFlags and 0x180000400L) != 0L) {
            e_2.b(footerView, footerText)
        }
        if ((dirtyFlags and 0x180000002L) != 0L) {
            e_2.b(this.firstCompareView, firstCompareText)
        }
        // The first compare view depends only on the record having a first compare entry. The
        // second also depends on featureState.
        if (recordFlags != 0L) {
            setVisible(this.firstCompareView, hasFirstCompare)
            setVisible(this.secondCompareView, secondCompareVisible)
        }
        if ((dirtyFlags and 0x180000080L) != 0L) {
            e_2.b(this.highlightView, highlightText)
        }
        if ((dirtyFlags and 0x180100000L) != 0L) {
            e_2.b(this.secondCompareView, secondCompareText)
        }
        if ((dirtyFlags and 0x181000000L) != 0L) {
            e_2.b(this.subtitleView, subtitle)
        }
        if ((dirtyFlags and 0x180010000L) != 0L) {
            e_2.b(this.noticeView, noticeText)
            setVisible(this.noticeView, noticeVisible)
        }
        // The included layout_error binding runs its own pending bindings after this one.
        this.containingBinding.f()
    }

    companion object {

        @JvmField
        val sIncludes: j.d_2

        @JvmField
        val sViewsWithIds: SparseIntArray

        /**
         * Slot 0, the root, includes layout_error at slot 35. Slots 36 to 45 are views found by
         * resource id rather than by tag.
         */
        init {
            sIncludes = j.d_2(46)
            sIncludes.a(0, intArrayOf(35), intArrayOf(2131558969), arrayOf("layout_error"))

            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.view_record_sub_title, 36)
            sViewsWithIds.put(R.id.study_record_image, 37)
            sViewsWithIds.put(R.id.confirm_record_button, 38)
            sViewsWithIds.put(R.id.study_time_title_text, 39)
            sViewsWithIds.put(R.id.close_button, 40)
            sViewsWithIds.put(R.id.subject_statistics_time_flipper, 41)
            sViewsWithIds.put(R.id.prev_date_image, 42)
            sViewsWithIds.put(R.id.btn_today, 43)
            sViewsWithIds.put(R.id.next_date_image, 44)
            sViewsWithIds.put(android.R.id.progress, 45)
        }
    }

}
