/*
 * Collects the home onboarding popup flow from the main view model and, for each emission, shows a
 * non-cancelable onboarding bottom sheet unless one is already attached under its tag. The page
 * list is picked from the app locale, a stored community-availability flag and which GNB menus are
 * present. Because of collectLatest, a new emission cancels a block that is still running.
 * Dismissing the sheet makes the tab visible again through the view model.
 */
package com.tortario.qanda.mainV2.ui

import androidx.core.os.bundleOf
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.COMMUNITY_GNB
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.COMMUNITY_QUICK_BUTTON
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.NOTICE
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.QUICK_BUTTON
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.SCHOOL_EXAM
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.STUDY
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage.TUTOR
import com.tortario.qanda.mainV2.home.ui.HomeOnboardingBottomSheetDialogFragment
import com.tortario.qanda.mainV2.model.GnbMenu
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal suspend fun MainActivityObservePopup1(activity: MainActivity) {
    activity.mainViewModel.homeOnboardingPopup.collectLatest {
        // The tag check stops a second sheet from being stacked when the flow emits again while
        // one is showing.
        if (activity.supportFragmentManager.findFragmentByTag(HomeOnboardingBottomSheetDialogFragment::class.java.canonicalName) != null) {
            return@collectLatest
        }
        // 가이드 첫화면
        val pages: List<HomeOnboardingPage> = with(HomeOnboardingPage.Builder) {
            val locale = activity.mainViewModel.appLocaleUseCase.invoke()
            // A missing key counts as false, so community pages appear only when the flag was
            // stored as true.
            val canJoinCommunity = activity.mainViewModel.localStore.preferences.getBoolean("is_community_available", false)
            val hasCommunityTab = activity.mainViewModel.gnbMenus.contains(GnbMenu.COMMUNITY)
            val hasTutorTab = activity.mainViewModel.gnbMenus.contains(GnbMenu.TUTOR)
            val hasStudyTab = activity.mainViewModel.gnbMenus.contains(GnbMenu.STUDY)
            // The community step points at the GNB tab when that menu exists, and at the quick
            // button otherwise.
            val communityPoint = if (hasCommunityTab) {
                COMMUNITY_GNB
            } else {
                COMMUNITY_QUICK_BUTTON
            }

            val schoolExamPoint = if (hasStudyTab) {
                STUDY
            } else {
                SCHOOL_EXAM
            }

            when {
                // The first matching branch wins, so broader cases must stay below narrower ones.
                // For example, a Korean locale with community allowed, no tutor tab, a study tab
                // and no community tab gives NOTICE, STUDY, QUICK_BUTTON, COMMUNITY_QUICK_BUTTON.
                locale.isKorean && canJoinCommunity && hasTutorTab -> listOf(
                    NOTICE,
                    TUTOR,
                    schoolExamPoint,
                    QUICK_BUTTON,
                    communityPoint
                )

                locale.isKorean && canJoinCommunity -> listOf(
                    NOTICE,
                    schoolExamPoint,
                    QUICK_BUTTON,
                    communityPoint,
                )

                locale.isKorean && hasTutorTab -> listOf(
                    NOTICE,
                    TUTOR,
                    schoolExamPoint,
                    QUICK_BUTTON,
                )

                locale.isKorean -> listOf(
                    NOTICE,
                    schoolExamPoint,
                    QUICK_BUTTON
                )

                // Non-Korean locales never get TUTOR or school-exam pages, even when those tabs
                // exist.
                canJoinCommunity -> listOf(
                    NOTICE,
                    QUICK_BUTTON,
                    communityPoint,
                )

                else -> listOf(
                    NOTICE,
                    QUICK_BUTTON
                )
            }
        }

        HomeOnboardingBottomSheetDialogFragment().apply {
            arguments = bundleOf(
                "pages" to ArrayList(pages)
            )
            onDismissCallback = {
                activity.mainViewModel.setTabVisible(true)
            }
            // With isCancelable false, back presses and outside taps do not close the sheet.
            isCancelable = false
        }.also {
            // The sheet is added with container id 0, so it gets no view container. A commit
            // failure is logged rather than thrown, which keeps the collector alive.
            runCatching {
                activity.supportFragmentManager.beginTransaction()
                    .add(0, it, HomeOnboardingBottomSheetDialogFragment::class.java.canonicalName)
                    .commitAllowingStateLoss()
            }.onFailure { Timber.d(it) }
        }
    }
}
