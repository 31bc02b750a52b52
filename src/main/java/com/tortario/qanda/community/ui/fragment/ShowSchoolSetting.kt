/*
 * Opens the school settings screen, telling it the request comes from the community area.
 */
package com.tortario.qanda.community.ui.fragment

import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.schoolsetting.ui.SchoolSettingActivity

internal fun FeedListFragment.showSchoolSetting() {
    startActivity(SchoolSettingActivity.createIntent(requireContext(), GradeFrom.COMMUNITY))
}
