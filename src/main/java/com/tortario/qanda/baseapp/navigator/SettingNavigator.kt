/*
 * Builds Intents for the settings screens: home, grade, parent verification, account, notification
 * and two detail variants. Most take a Context, and parent verification needs an Activity.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import com.tortario.qanda.domain.account.model.GradeFrom
import android.app.Activity

interface SettingNavigator {

    fun createSettingHomeIntent(context: Context): Intent
    /**
     * GradeFrom is required here, unlike the nullable values in the detail builders.
     */
    fun createGradeSettingIntent(context: Context, gradeFrom: GradeFrom): Intent
    fun createParentVerificationIntent(activity: Activity): Intent

    /**
     * Every value except the Context and gradeFrom may be null, so the implementation must cope
     * with any of them missing.
     */
    fun createDetailedSettingIntent(
        context: Context,
        schoolType: Int?,
        schoolId: Int?,
        accountId: Long?,
        gradeFrom: GradeFrom,
        accountName: String?
    ): Intent

    fun createAccountSettingIntent(context: Context): Intent

    fun createNotificationSettingIntent(context: Context): Intent

    /**
     * Like createDetailedSettingIntent, but without the account id or name.
     */
    fun createSettingIntent(context: Context,
        schoolType: Int?,
        schoolId: Int?,
        gradeFrom: GradeFrom): Intent
}
