/*
 * Supplies the screen name and the argument bundle for the student info registration screen. The
 * caller's "from" extra is mapped to a lowercase source tag, and that tag decides how the bundle
 * is filled. Coming from the terms agreement step, the profile fields are null and the sign-up
 * extras are forwarded. From anywhere else, the fields are read from the current user returned by
 * getMeUseCase.
 */
package com.tortario.studentregistration

import android.os.Bundle

import com.tortario.qanda.core.os.toBundle

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_ superclass, which extends the given ContainerActivity.
 */
@AndroidEntryPoint(ContainerActivity::class)
class StudentInfoRegistrationActivity : Hilt_StudentInfoRegistrationActivity() {


    override fun getScreenName(): String {
        return "StudentInfoRegistration"
    }

    override fun buildScreenArguments(): Bundle {
        // An absent extra and any unlisted value both become "other"; for example, SCHOOL_LIFE
        // yields "home_tab_school_life".
        val from = intent.getStringExtra(KEY_FROM)?.let {
            val dest = when (it) {
                WELCOME -> "welcome"
                SCHOOL_GRADE_UPDATE -> "user_information_update"
                USER_TYPE_UPDATE -> "user_type_update"
                MY_PROFILE -> "my_profile"
                SCHOOL_LIFE -> "home_tab_school_life"
                SCHOOL_EXAM -> "school_exam"
                TIME_TABLE -> "time_table"
                STUDY_GROUP -> "study_group"

                TERMS_AGREEMENT -> "terms_agreement"
                else -> "other"
            }
            dest
        } ?: "other"

        // Compares against the mapped tag, not the raw TERMS_AGREEMENT constant. This branch skips
        // the user lookup, and missing auth, token or share extras go in as null values.
        return if (from == "terms_agreement"){
            val authType = intent.getStringExtra(AUTH_TYPE)
            val signUpToken = intent.getStringExtra(SIGN_UP_TOKEN)
            val shareEntry = intent.getStringExtra(SHARE_ENTRY)
            mapOf(
                "nickname" to null,
                KEY_FROM to from,
                "grade" to null,
                "schoolId" to null,
                "schoolName" to null,
                "schoolStatus" to null,
                "schoolClassId" to null,
                "schoolClassName" to null,
                "annualProfileUpdateConfigId" to null,
                "authType" to authType,
                "signUpToken" to signUpToken,
                "shareEntry" to shareEntry
            ).toBundle()
        }else{
            // Reads the current user synchronously. The school fields are null when the user has
            // no school, schoolStatus takes the user type's name, and the three sign-up keys are
            // absent from this bundle.
            getMeUseCase.invoke().run {
                val lastSchool = school
                mapOf(
                    "nickname" to nickname,
                    KEY_FROM to from,
                    "grade" to grade,
                    "schoolId" to lastSchool?.id,
                    "schoolName" to lastSchool?.name,
                    "schoolStatus" to userType?.name,
                    "schoolClassId" to lastSchool?.schoolClassId,
                    "schoolClassName" to lastSchool?.schoolClassName,
                    "annualProfileUpdateConfigId" to annualProfileUpdateConfigId
                ).toBundle()
            }
        }
    }

    companion object {
        private const val KEY_FROM = "from"
        private const val AUTH_TYPE = "authType"
        private const val SIGN_UP_TOKEN = "signUpToken"
        private const val SHARE_ENTRY = "shareEntry"

        const val WELCOME = "WELCOME"
        const val SCHOOL_GRADE_UPDATE = "SCHOOL_GRADE_UPDATE"
        const val USER_TYPE_UPDATE = "USER_TYPE_UPDATE"
        const val MY_PROFILE = "MY_PROFILE"
        const val SCHOOL_LIFE = "SCHOOL_LIFE"
        const val SCHOOL_EXAM = "SCHOOL_EXAM"
        const val STUDY_GROUP = "STUDY_GROUP"
        const val TIME_TABLE = "TIME_TABLE"

        const val TERMS_AGREEMENT = "TERMS_AGREEMENT"
        const val INITIAL_VALUE = 0
    }

}
