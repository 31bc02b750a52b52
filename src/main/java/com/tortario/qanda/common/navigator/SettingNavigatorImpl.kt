/*
 * Maps each settings-related navigation request onto an Intent for one activity. Most methods
 * delegate to that activity's factory method, and the rest build the Intent directly with explicit
 * flags and extras. The class holds no state, so the methods can be called in any order, and each
 * one only builds the Intent for the caller to start.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.log.DataLogActivity
import com.tortario.login.ui.ParentVerificationActivity
import com.tortario.qanda.baseapp.navigator.SettingNavigator
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.schoolsetting.ui.ClassSettingActivity
import com.tortario.schoolsetting.ui.GradeSettingActivity
import com.tortario.schoolsetting.ui.SchoolSettingActivity
import com.tortario.service.presentation.ServiceWebActivity
import com.tortario.setting.help.HelpActivity
import com.tortario.setting.presentation.SettingActivity
import android.app.Activity

class SettingNavigatorImpl : SettingNavigator {

    /**
     * The arguments are handed over in the order selectSecondId, selectFirstId, from, so a change
     * to either parameter list must keep this mapping in step.
     */
    override fun createSettingIntent(
        context: Context,
        selectFirstId: Int?,
        selectSecondId: Int?,
        from: GradeFrom
    ): Intent = GradeSettingActivity.createIntent(
        context,
        selectSecondId, selectFirstId, from
    )

    override fun createAccountSettingIntent(context: Context): Intent {
        return Intent(context, SettingActivity::class.java).apply {
            // CLEAR_TOP with NEW_TASK brings an existing SettingActivity forward by finishing
            // everything above it. The boolean extra uses a literal key that SettingActivity must
            // read under the same name.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("EXTRA_SCROLL_TO_QUICK_SEARCH_POSITION", true)
        }
    }

    override fun createNotificationSettingIntent(context: Context): Intent {
        return Intent(context, DataLogActivity::class.java).apply {
            // SINGLE_TOP together with CLEAR_TOP delivers the Intent to an existing
            // DataLogActivity instead of creating another instance.
            flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * The nullable ids and gradeValue are forwarded unchanged, so null handling is left to
     * ClassSettingActivity.newIntent.
     */
    override fun createDetailedSettingIntent(
        context: Context,
        selectFirstId: Int?,
        selectSecondId: Int?,
        selectThirdId: Long?,
        from: GradeFrom,
        gradeValue: String?
    ): Intent = ClassSettingActivity.newIntent(
        context,
        selectFirstId,
        selectSecondId,
        selectThirdId, from, gradeValue
    )

    /**
     * "INFO_TERM" is a literal key passed to the web screen.
     */
    override fun createParentVerificationIntent(context: Activity): Intent =
        ServiceWebActivity.createIntent(
            context,
            "INFO_TERM"
        )

    /**
     * Opens HelpActivity with HelpOrigin.STUDY_GROUP as its origin.
     */
    override fun createSettingHomeIntent(context: Context): Intent =
        HelpActivity.createIntent(context, HelpOrigin.STUDY_GROUP)

    override fun createGradeSettingIntent(context: Context, from: GradeFrom): Intent =
        SchoolSettingActivity.createIntent(
            context,
            from
        )
}
