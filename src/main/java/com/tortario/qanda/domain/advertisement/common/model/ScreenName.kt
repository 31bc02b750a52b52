/*
 * Lists the screens that ad placements are tied to. Each constant's value equals its name, except
 * UNDEFINED, which starts empty. The companion functions map a tab type or a name string to a
 * constant, and UNDEFINED is returned when nothing matches.
 */
package com.tortario.qanda.domain.advertisement.common.model

enum class ScreenName(var value: String) {
    SEARCH_LOADING("SEARCH_LOADING"),
    HOME_POPUP("HOME_POPUP"),
    SEARCH_RESULT_PAGE("SEARCH_RESULT_PAGE"),
    SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH("SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH"),
    NOTIFICATION_LIST("NOTIFICATION_LIST"),
    TRANSLATION_RESULT("TRANSLATION_RESULT"),
    TIMER_EXIT("TIMER_EXIT"),
    COMMUNITY_POST("COMMUNITY_POST"),
    COMMUNITY_POST_COMMENT("COMMUNITY_POST_COMMENT"),
    MY_PAGE("MY_PAGE"),
    SPLASH("SPLASH"),
    HOME_QUICKBUTTON("HOME_QUICKBUTTON"),
    HOME_HERO("HOME_HERO"),
    HOME_NEW_SERVICE_POPUP("HOME_NEW_SERVICE_POPUP"),
    CAMERA_FLOATING_CTA("CAMERA_FLOATING_CTA"),
    SEARCH_RESULT_PAGE_TOP("SEARCH_RESULT_PAGE_TOP"),
    SEARCH_RESULT_PAGE_DETAIL_TOP("SEARCH_RESULT_PAGE_DETAIL_TOP"),
    SEARCH_RESULT_DETAIL_PAGE_TOP("SEARCH_RESULT_DETAIL_PAGE_TOP"),
    ALL_MENU("ALL_MENU"),
    CAMERA_CROP_SEARCH_TOP("CAMERA_CROP_SEARCH_TOP"),
    CAMERA_CROP_SEARCH_BOTTOM("CAMERA_CROP_SEARCH_BOTTOM"),
    CAMERA_CROP("CAMERA_CROP"),
    COMMUNITY_COMMUNICATION_FEED("COMMUNITY_COMMUNICATION_FEED"),
    COMMUNITY_STUDY_FEED("COMMUNITY_STUDY_FEED"),
    COMMUNITY_PROBLEM_SOLUTION_FEED("COMMUNITY_PROBLEM_SOLUTION_FEED"),
    COMMUNITY_MY_GROUP_FEED("COMMUNITY_MY_GROUP_FEED"),
    UNDEFINED("");

    companion object {
        /**
         * Returns the first constant, in declaration order, whose value contains tabType with case
         * respected, or UNDEFINED if none does. For example, "SEARCH_RESULT_PAGE" yields
         * SEARCH_RESULT_PAGE rather than the longer names declared after it, "HOME" yields
         * HOME_POPUP, and an empty tabType yields SEARCH_LOADING because every string contains it.
         */
        fun fromTabType(tabType: String): ScreenName {
            var screenName: ScreenName? = null
            for (it in values()) {
                if (it.value.contains(
                        other = tabType,
                        ignoreCase = false
                    )
                ) {
                    screenName = it
                    break
                }
            }
            return screenName ?: UNDEFINED
        }

        /**
         * 스크린명으로 검색로딩 화면 여부를 판단합니다.
         * */
        fun isSearchLoading(screenName: ScreenName): Boolean {
            return screenName == SEARCH_LOADING
        }

        // Unknown names fall back to UNDEFINED, which then carries the given name as its value.
        fun fromName(screenName: String) =
            values().find { it.name.equals(screenName, ignoreCase = true) }
                ?: UNDEFINED.apply {
                    // The name match above ignores case, so "splash" finds SPLASH; only a miss
                    // reaches this assignment.
                    value = screenName
                }
    }
}
