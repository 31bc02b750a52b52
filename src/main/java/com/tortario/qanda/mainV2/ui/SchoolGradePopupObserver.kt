/*
 * Shows the school and grade update bottom sheet for a user from the popup state, unless one is
 * already attached under its tag. The school and grade labels come from the user, with fallback
 * text when either is missing. The tab is hidden first, and a fragment lifecycle callback shows it
 * again when this exact sheet is destroyed.
 */
package com.tortario.qanda.mainV2.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.community.ui.widget.getFormattedString
import com.tortario.qanda.domain.account.model.User
import com.tortario.schoolsetting.ui.SchoolGradeUpdateBottomSheetDialogFragment

internal fun observeSchoolGradePopup(activity: MainActivity, popupState: PopupState<User>) {
    popupState.handle(activity) { user: User ->
        if (
            activity.supportFragmentManager.findFragmentByTag(SchoolGradeUpdateBottomSheetDialogFragment::class.java.canonicalName) != null
            ) {
            return@handle
        }
        activity.mainViewModel.setTabVisible(false)
        // Raw resource id of the "school not set" fallback text
        val schoolInfo = user.school?.name ?: activity.getString(2132019571)
        val viewModel = activity.mainViewModel
        // A null grade, or a -1 from either repository lookup, falls through to the fallback text.
        val gradeInfo = user.grade?.toInt()
            ?.let {
                val studyLevel = viewModel.gradeRepository.getGradeCode(it)
                val grade = viewModel.gradeRepository.getGradeYear(it)
                if (studyLevel != -1 && grade != -1) studyLevel to grade else null
            }
            ?.let { (studyLevel, grade) -> activity.getFormattedString(studyLevel, grade) }
            // Raw resource id of the "grade not set" fallback text
            ?: activity.getString(2132019567)
        val isKorea = activity.localStore.isKoreanLocale
        SchoolGradeUpdateBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString("school", schoolInfo)
                putString("grade", gradeInfo)
                putBoolean("isKorea", isKorea)
            }
        }.apply {
            val dialogFragment = this
            // Passing false watches only fragments added directly to this manager, not nested
            // child fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                        // The callback sees every fragment this manager destroys, so identity
                        // filters for this sheet. Unregistering makes it fire only once.
                        if (f !== dialogFragment) return
                        fm.unregisterFragmentLifecycleCallbacks(this)
                        // A destroy caused by a configuration change, such as rotation, leaves the
                        // tab hidden.
                        if (!activity.isChangingConfigurations) {
                            activity.mainViewModel.setTabVisible(true)
                        }
                    }
                },
                false
            )
            // Showing comes after registration so the sheet's destruction cannot happen before the
            // callback is in place.
            showDialog(activity.supportFragmentManager)
        }
    }
}
