/*
 * Opens ProfileSchoolSelectActivity with the input as the "school" extra and reads back a school
 * and grade category pair.
 */
package com.tortario.qanda.profile.ui

import android.content.Intent

import androidx.activity.ComponentActivity

import f.a_2

import kotlin.Pair

class ProfileSchoolContract : a_2<String, Pair<String, Int>?>() {
    override fun a(context: ComponentActivity, input: String): Intent {
        return Intent(context, ProfileSchoolSelectActivity::class.java)
            .putExtra("school", input)
    }

    override fun c(resultCode: Int, intent: Intent?): Pair<String, Int>? {
        // resultCode is not checked; a null intent gives null, a missing school becomes an empty
        // string and a missing gradeCategory becomes 0.
        return intent?.run {
            val school = getStringExtra("school") ?: ""
            val gradeCategory = getIntExtra("gradeCategory", 0)
            school to gradeCategory
        }
    }

    companion object
}
