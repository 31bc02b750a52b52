/*
 * Pairs each navigation tab's menu id with its screen name, and builds from that name a string key
 * for storing the tab's last seen new-badge revision.
 */
package com.tortario.qanda.mainV2.model

import com.tortario.qanda.R
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.screen.ScreenName

/**
 * localKey defaults to the screen name plus a fixed suffix, so two entries get distinct keys only
 * while their screen names differ.
 */
enum class GnbBadge(
    val menuId: Int,
    val gnbName: ScreenName,
    val localKey: String = "${gnbName.screenName}_tab_new_badge_last_seen_revision"
) {
    STUDY(R.id.studyFragment, GnbTabScreenName.StudyTabScreenName),
    TUTOR(R.id.tutorFragment, GnbTabScreenName.TutorTabScreenName),
    BIZ(R.id.businessFragment, GnbTabScreenName.BizTabScreenName),
    EXPLORE(R.id.feedFragment, GnbTabScreenName.ExploreTabScreenName),
    COMMUNITY(R.id.feedListFragment, GnbTabScreenName.CommunityTabScreenName),
    MENU(R.id.historyFragment, GnbTabScreenName.MenuScreenName);

    companion object
}
