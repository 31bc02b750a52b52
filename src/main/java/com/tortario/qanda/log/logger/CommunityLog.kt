/*
 * Lists community analytics events, each pairing an event name with a fixed bundle of string
 * parameters. A caller chains putExtra to add parameters, then sends with logBy through a Tracker
 * or with logEvent directly to FirebaseAnalytics. Both of these clear the extras afterward. Each
 * enum constant is a single instance, so its extras map is shared by every caller of that
 * constant. putExtra and the send therefore have to run with no other use of the same constant in
 * between.
 */
package com.tortario.qanda.log.logger

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.tortario.qanda.log.tracker.Tracker
import java.util.concurrent.ConcurrentHashMap

enum class CommunityLog(
    private val eventName: String,
    private val defaultDataBundle: Bundle,
    private var addData: ConcurrentHashMap<String, String> = ConcurrentHashMap()
) {

    MY_ACTIVITY_CLICK(
        "click",
        bundleOf(
            "type" to "myinfo_folder_page",
            "folder_info" to "community_activity"
        )
    ),

    NOTIFICATION_ICON_CLICK(
        "community",
        bundleOf("sort" to "noti")
    ),

    MOVE_POST_DETAIL_CLICK(
        "click",
        bundleOf("type" to "post")
    ),

    POST_LINK_CLICK(
        "click",
        bundleOf("type" to "link")
    ),

    ATTACH_IMAGE_CLICK(
        "click",
        bundleOf("type" to "image")
    ),

    BEST_COMMENT_CLICK(
        "click",
        bundleOf("type" to "post_best_comment")
    ),

    WRITE_CATEGORY_CLICK(
        "click",
        bundleOf("type" to "writing_category")
    ),

    WRITE_HASH_TAG_ICON_CLICK(
        "click",
        bundleOf("type" to "writing_hashtag")
    ),

    WRITE_IMAGE_ICON_CLICK(
        "click",
        bundleOf("type" to "image_icon")
    ),

    DETAIL_PAGE_TRACKING(
        "view",
        bundleOf("type" to "post_detail")
    ),

    CATEGORY_SELECT_CLICK(
        "click",
        bundleOf("type" to "complete_selecting_category")
    ),

    COMMENT_LIKE_CLICK(
        "click",
        bundleOf(
            "type" to "comment_like",
            "from" to "post_detail"
        )
    ),

    COMMENT_MORE_CLICK(
        "click",
        bundleOf("type" to "view_answer")
    ),

    COMMENT_IMAGE_ICON_CLICK(
        "click",
        bundleOf("type" to "image_icon")
    ),

    HASH_TAG_PAGE(
        "view",
        bundleOf("type" to "hashtag_detail")
    ),

    DETAIL_REPLY_REFERER(
        "view",
        bundleOf("type" to "answer_detail")
    ),

    DETAIL_REPLY_COMMENT_LIKE(
        "click",
        bundleOf(
            "type" to "comment_like",
            "from" to "answer_detail"
        )
    ),

    DETAIL_REPLY_ANSWER_LIKE(
        "click",
        bundleOf("type" to "answer_like")
    ),

    PROFILE_ME_CLICK(
        "click",
        bundleOf("type" to "community_my_profile")
    ),

    PROFILE_OTHER_CLICK(
        "click",
        bundleOf("type" to "community_user_profile")
    ),

    /**
     * This constant has no default parameters, so everything it sends comes from putExtra; with no
     * extras, logBy sends an empty map.
     */
    MY_ACTIVITY_TAB_CLICK("click", bundleOf()),

    MY_ACTIVITY_COMMUNITY_CLICK(
        "click",
        bundleOf(
            "type" to "look_around_community",
            "from" to "community_activity_page"
        )
    ),

    MY_ACTIVITY_ANSWER_CLICK(
        "click",
        bundleOf(
            "type" to "answer",
            "from" to "comment_tab",
        )
    ),

    SEARCH_ICON_CLICK(
        "click",
        bundleOf("type" to "community_search_icon")
    ),

    SEARCH_GRADE_FILTER_COMPLETE(
        "click",
        bundleOf("type" to "community_search_result_grade_filter")
    ),

    SPEND_TIME(
        "spent_time", bundleOf(
            "tab_place" to "community_tab",
        )),

    GUIDE_CLOSE_CLICK(
        "click", bundleOf(
            "type" to "writing_post_guide_close",
        )),

    GUIDE_ACTION_CLICK(
        "click", bundleOf(
            "type" to "writing_post_guide_button",
        ))
    ;

    /**
     * Copies each default entry into addData as its toString form, overwriting any extra with the
     * same key. For example, MOVE_POST_DETAIL_CLICK.putExtra("type", "x").logBy(t) still sends
     * type=post.
     */
    fun logBy(tracker: Tracker) {
        val extraBundle = defaultDataBundle.keySet().toList()
        extraBundle.forEach {
            addData[it] = defaultDataBundle.get(it).toString()
        }
        tracker.logEventBundle(eventName, addData)
        // Clearing after the send keeps these extras out of the next log of the same constant.
        addData.clear()
    }

    @SuppressLint("MissingPermission")
    fun logEvent(context: Context) {
        val bundle = Bundle().apply {
            putAll(defaultDataBundle)
            addData.forEach { putString(it.key, it.value) }
        }

        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        addData.clear()
    }

    /**
     * Returns the same constant so calls can be chained; the value stays in the shared map until
     * logBy or logEvent runs.
     */
    fun putExtra(key: String, value: String): CommunityLog {
        addData[key] = value
        return this
    }
}
