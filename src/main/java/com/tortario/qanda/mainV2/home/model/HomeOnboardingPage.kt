/*
 * Lists the home onboarding pages as enum entries. Each entry bundles a title string, a contents
 * string and an image drawable resource id for one page.
 */
package com.tortario.qanda.mainV2.home.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tortario.qanda.R

/**
 * The annotations let lint check that callers pass these ids to string or drawable lookups.
 */
enum class HomeOnboardingPage(@StringRes val title: Int, @StringRes val contents: Int, @DrawableRes val image: Int) {
    NOTICE(
        title = R.string.home_onboarding_notice_title,
        contents = R.string.home_onboarding_notice_contents,
        image = R.drawable.home_onboarding_notice
    ),
    QUICK_BUTTON(
        title = R.string.home_onboarding_quick_button_title,
        contents = R.string.home_onboarding_quick_button_contents,
        image = R.drawable.home_onboarding_quick_button
    ),
    /**
     * Shares its title and contents strings with COMMUNITY_GNB. Only the image differs between the
     * two entries.
     */
    COMMUNITY_QUICK_BUTTON(
        title = R.string.home_onboarding_community_title,
        contents = R.string.home_onboarding_community_quick_button_contents,
        image = R.drawable.home_onboarding_community_quick_button
    ),
    /**
     * Reuses the community quick-button contents string rather than a GNB-specific one.
     */
    COMMUNITY_GNB(
        title = R.string.home_onboarding_community_title,
        contents = R.string.home_onboarding_community_quick_button_contents,
        image = R.drawable.home_onboarding_community_gnb
    ),
    STUDY(
        title = R.string.home_onboarding_study_title,
        contents = R.string.home_onboarding_study_contents,
        image = R.drawable.home_onboarding_study
    ),
    TUTOR(
        title = R.string.home_onboarding_tutor_title,
        contents = R.string.home_onboarding_tutor_contents,
        image = R.drawable.home_onboarding_tutor
    ),
    SCHOOL_EXAM(
        title = R.string.home_onboarding_school_exam_title,
        contents = R.string.home_onboarding_school_exam_contents,
        image = R.drawable.home_onboarding_school_exam
    );

    object Builder
}
