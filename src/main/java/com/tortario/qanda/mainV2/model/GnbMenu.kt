/*
 * Lists the navigation menu entries, each with its menu id, title string and icon drawable as
 * Android resource ids.
 */
package com.tortario.qanda.mainV2.model

import androidx.annotation.DrawableRes
import com.tortario.qanda.R

enum class GnbMenu(
    val menuId: Int,
    val titleRes: Int,
    @DrawableRes val iconRes: Int
) {
    /**
     * HOME and SEARCH have no GnbBadge entry, so no badge key is built for them.
     */
    HOME(R.id.homeFragment, R.string.home_title, R.drawable.icon_gnb_home_selector),
    /**
     * SEARCH's title is explore_title, while EXPLORE below uses tab_discover; they are separate
     * strings.
     */
    SEARCH(
        R.id.menu_qanda,
        R.string.explore_title,
        R.drawable.icon_gnb_search_selector
    ),
    /**
     * STUDY and SCHOOL_EXAM share R.id.studyFragment, so a lookup by menuId alone cannot tell them
     * apart. Only one of them can fill that menu slot.
     */
    STUDY(
        R.id.studyFragment,
        R.string.study_title,
        R.drawable.icon_study_primary
    ),
    SCHOOL_EXAM(
        R.id.studyFragment,
        R.string.school_tab_title,
        R.drawable.icon_study_primary
    ),
    TUTOR(
        R.id.tutorFragment,
        R.string.tutor_title,
        R.drawable.icon_tutor
    ),
    /**
     * BIZ reuses icon_study_primary, the icon of STUDY and SCHOOL_EXAM, so only its title tells it
     * apart on screen.
     */
    BIZ(
        R.id.businessFragment,
        R.string.biz,
        R.drawable.icon_study_primary
    ),
    EXPLORE(
        R.id.feedFragment,
        R.string.tab_discover,
        R.drawable.icon_explore
    ),
    COMMUNITY(
        R.id.feedListFragment,
        R.string.tab_community,
        R.drawable.icon_community
    ),
    MENU(
        R.id.historyFragment,
        R.string.menu_title,
        R.drawable.icon_menu
    )
}
