package com.tortario.community.util

import analytics.FirebaseTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.ConcurrentHashMap

/**
 * Each constant pairs a fixed event name with fixed parameters. Several constants share one event
 * name, such as "click", and differ only in their "type" and "from" values. An enum constant is a
 * single instance, so addData is one map per constant, shared by every caller. Extras put on a
 * constant stay there until the next logEvent or logBy on that constant clears them. Constants
 * with an empty default bundle log only what callers add with putExtra.
 */
enum class CommunityLog(
    private val eventName: String,
    private val defaultDataBundle: Bundle,
    private var addData: ConcurrentHashMap<String, String> = ConcurrentHashMap()
) {
    /**
     * 내 활동 폴더
     */
    MY_ACTIVITY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "myinfo_folder_page",
            "folder_info" to "community_activity"
        )
    ),

    /**
     * 커뮤니티 탭 진입 시간 log 수집
     */
    ELAPSED_SECOND(
        eventName = "tab_view",
        defaultDataBundle = bundleOf(
            "sort" to "community"
        )
    ),

    /**
     * 공지 배너 클릭
     */
    NOTICE_BANNER_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "notice_banner"
        )
    ),

    /**
     * 컨텐츠 카테고리 전체 보기
     */
    SEE_ALL_CATEGORY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_category_see_all"
        )
    ),

    /**
     * 인기    카테고리 클릭
     */
    POPULAR_CATEGORY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_category",
            "from" to "feed_popular"
        )
    ),

    /**
     * 글쓰기 버튼 클릭 (플로팅 버튼)
     */
    WRITE_FLOATING_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "post",
            "from" to "feed_floating_btn"
        )
    ),

    /**
     * 필터 아이콘 클릭
     */
    FILTER_ICON_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "filter_upper_right"
        )
    ),

    /**
     * 알림 아이콘 클릭
     */
    NOTIFICATION_ICON_CLICK(
        eventName = "community",
        defaultDataBundle = bundleOf(
            "sort" to "noti"
        )
    ),

    /**
     * 카테고리 태그 클릭
     */
    CATEGORY_TAG_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "category_tag"
        )
    ),

    /**
     * 더보기 텍스트 클릭
     */
    SEE_MORE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "see_more"
        )
    ),

    /**
     * 좋아요 버튼 클릭
     */
    POST_LIKE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "post_like"
        )
    ),

    /**
     * 댓글 버튼 클릭
     */
    REPLY_COMMENT_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "comment"
        )
    ),

    /**
     * 댓글 카운트 클릭
     */
    REPLY_COMMENT_COUNT_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "post_comment"
        )
    ),

    /**
     * 게시물 디테일 등 페이지 이동
     */
    MOVE_POST_DETAIL_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "post"
        )
    ),

    /**
     * 본문 링크 클릭
     */
    POST_LINK_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "link"
        )
    ),

    /**
     * 첨부 이미지 클릭
     */
    ATTACH_IMAGE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "image"
        )
    ),

    /**
     * 베스트 댓글 바로가기 클릭
     */
    BEST_COMMENT_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "post_best_comment"
        )
    ),

    /**
     * 화면에 보여질 때마다 tracking event
     */
    FEED_TRACKING(
        eventName = "community_post",
        defaultDataBundle = bundleOf(
            "type" to "exposure"
        )
    ),

    /**
     * 피드 필터링 완료
     */
    FEED_FILTER_COMPLETE(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "setting_completed"
        )
    ),

    /**
     * 카테고리 페이지 진입 클릭
     */
    CATEGORY_PAGE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_category",
            "from" to "category_list"
        )
    ),

    /**
     * 카테고리 페이지 주제 탭 클릭
     */
    CATEGORY_TAB_SUBJECT_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_category_subject"
        )
    ),

    /**
     * 카테고리 페이지 토픽 탭 클릭
     */
    CATEGORY_TAB_TOPIC_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_category_topic"
        )
    ),

    /**
     * 글쓰기 버튼 클릭 (피드 없을 때 플로팅 버튼)
     */
    WRITE_NO_FEED_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "post",
            "from" to "category_page"
        )
    ),

    /**
     * 글쓰기 페이지 카테고리 영역 클릭
     */
    WRITE_CATEGORY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "writing_category"
        )
    ),

    /**
     * 글쓰기 페이지 해시태그 아이콘 클릭
     */
    WRITE_HASH_TAG_ICON_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "writing_hashtag"
        )
    ),

    /**
     * 글쓰기 페이지 이미지 첨부 클릭
     */
    WRITE_IMAGE_ICON_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "image_icon"
        )
    ),

    /**
     * 업로드 버튼 클릭
     */
    WRITE_UPLOAD_CLICK(
        eventName = "upload_click",
        defaultDataBundle = bundleOf(
            "type" to "post"
        )
    ),

    /**
     * 상세 페이지 view tracking
     */
    DETAIL_PAGE_TRACKING(
        eventName = "view",
        defaultDataBundle = bundleOf(
            "type" to "post_detail"
        )
    ),

    /**
     * 카테고리 선택 완료 버튼 클릭
     */
    CATEGORY_SELECT_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "complete_selecting_category"
        )
    ),

    /**
     * 상세 페이지 댓글 업로드 클릭
     */
    DETAIL_POST_COMMENT_UPLOAD(
        eventName = "upload_click",
        defaultDataBundle = bundleOf(
            "type" to "comment"
        )
    ),

    /**
     * 상세 페이지 댓글 좋아요 클릭
     */
    COMMENT_LIKE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "comment_like",
            "from" to "post_detail"
        )
    ),

    /**
     * 상세 페이지 답글 클릭
     */
    COMMENT_REPLY_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "answer",
        )
    ),

    /**
     * '답변 --개 보기' 클릭
     */
    COMMENT_MORE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "view_answer",
        )
    ),

    /**
     * 상세페이지 답글 → 상세페이지 이미지 클릭
     */
    COMMENT_IMAGE_ICON_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "image_icon",
        )
    ),

    /**
     * 해시태그 상세페이지 진입시 tracking event
     */
    HASH_TAG_PAGE(
        eventName = "view",
        defaultDataBundle = bundleOf(
            "type" to "hashtag_detail"
        )
    ),

    /**
     * 해시태그 페이지 피드 없을경우 글쓰기 클릭
     */
    HASH_TAG_PAGE_NO_FEED_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "post",
            "from" to "hashtag_page"
        )
    ),

    /**
     * 답글 상세 페이지 tracking event
     */
    DETAIL_REPLY_REFERER(
        eventName = "view",
        defaultDataBundle = bundleOf(
            "type" to "answer_detail"
        )
    ),

    /**
     * 댓글(답변) 좋아요 클릭
     */
    DETAIL_REPLY_COMMENT_LIKE(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "comment_like",
            "from" to "answer_detail"
        )
    ),

    /**
     * 댓글(답변의 댓글) 좋아요 클릭
     */
    DETAIL_REPLY_ANSWER_LIKE(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "answer_like",
        )
    ),

    /**
     * 댓글 업로드 클릭
     */
    DETAIL_REPLY_UPLOAD_CLICK(
        eventName = "upload_click",
        defaultDataBundle = bundleOf(
            "type" to "answer"
        )
    ),

    /**
     * 내 프로필 클릭
     */
    PROFILE_ME_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_my_profile"
        )
    ),

    /**
     * 타 유저의 프로필 클릭
     */
    PROFILE_OTHER_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_user_profile"
        )
    ),

    /**
     * 내 활동 진입 시, 게시물/답글 탭 클릭
     */
    MY_ACTIVITY_TAB_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf()
    ),

    /**
     * 내 활동 카테고리 No-feed인 경우 글쓰기 클릭
     */
    MY_ACTIVITY_WRITE_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "post",
            "from" to "community_activity_page"
        )
    ),

    /**
     * 내 활동 카테고리 No-feed인 경우 둘러보러 가기 클릭
     */
    MY_ACTIVITY_COMMUNITY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "look_around_community",
            "from" to "community_activity_page"
        )
    ),

    /**
     * 내 활동 카테고리 내 작성한 답변 클릭
     */
    MY_ACTIVITY_ANSWER_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "answer",
            "from" to "comment_tab"
        )
    ),

    /**
     * 검색 아이콘 클릭
     */
    SEARCH_ICON_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_search_icon"
        )
    ),

    /**
     * 시작학년 필터링 완료 저장하기 / 취소 클릭
     */
    SEARCH_GRADE_FILTER_COMPLETE(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "community_search_result_grade_filter"
        )
    ),

    /**
     * 검색 결과 없을 때 글쓰기 클릭
     */
    SEARCH_NO_RESULT_WRITE_CLICK(
        eventName = "write_click",
        defaultDataBundle = bundleOf(
            "type" to "post",
            "from" to "community_search_result_page"
        )
    ),

    /**
     * 피드 컨텐츠 클릭
     */
    FEED_AD_CONTENT_FEED_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "ad_content",
            "from" to "feed"
        )
    ),

    /**
     * 카테고리 컨텐츠 클릭
     */
    FEED_AD_CONTENT_CATEGORY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "ad_content",
            "from" to "category_detail_page"
        )
    ),

    /**
     * 피드 CTA 클릭
     */
    FEED_AD_CTA_FEED_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "ad_cta",
            "from" to "feed"
        )
    ),

    /**
     * 카테고리 CTA 클릭
     */
    FEED_AD_CTA_CATEGORY_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "ad_cta",
            "from" to "category_detail_page"
        )
    ),

    /**
     * 커뮤니티탭 종료 시 체류 시간
     */
    SPEND_TIME(
        eventName = "spent_time",
        defaultDataBundle = bundleOf(
            "tab_place" to "community_tab"
        )
    ),

    /**
     * 글쓰기 가이드라인 진입 tracking event
     */
    GUIDE_VIEW(
        eventName = "view",
        defaultDataBundle = bundleOf(
            "type" to "writing_post_guide"
        )
    ),

    /**
     * 글쓰기 가이드라인 닫기 클릭
     */
    GUIDE_CLOSE_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "writing_post_guide_close"
        )
    ),

    /**
     * 글쓰기 가이드라인 확인완료 클릭
     */
    GUIDE_ACTION_CLICK(
        eventName = "click",
        defaultDataBundle = bundleOf(
            "type" to "writing_post_guide_button"
        )
    ),

    /**
     * 화면에 보여질 때마다 tracking event (광고 컨텐츠 피드)
     */
    FEED_AD_TRACKING(
        eventName = "community_post",
        defaultDataBundle = bundleOf(
            "type" to "ad_exposure"
        )
    );

    /**
     * Returns the same constant, so calls chain straight into logEvent or logBy. A second put with
     * the same key replaces the earlier value.
     */
    fun putExtra(key: String, value: String) = apply {
        addData[key] = value
    }

    /**
     * Lint flags a missing-permission warning on the analytics call below, and this annotation
     * turns that check off for the method.
     */
    @SuppressLint("MissingPermission")
    fun logEvent(context: Context) {
        // A new bundle on each call means the shared default bundle is never modified.
        val bundle = Bundle()

        // Defaults go in first, so an extra with the same key overrides them. For example,
        // defaults {"type": "post"} plus putExtra("type", "x") log type "x". logBy uses the
        // opposite order.
        bundle.putAll(defaultDataBundle)

        addData.forEach { pair ->
            bundle.putString(pair.key, pair.value)
        }

        // Logs directly through FirebaseAnalytics, bypassing the injected tracker that logBy uses.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        // Clearing after the send keeps these extras out of the next event logged with this
        // constant.
        addData.clear()
    }

    /**
     * Sends a map of strings through the injected tracker instead of a Bundle through
     * FirebaseAnalytics.
     */
    fun logBy(tracker: FirebaseTracker) {
        // Defaults are written after the extras, so a default overrides an extra with the same
        // key. For example, putExtra("type", "x") on a constant whose default type is "post" sends
        // "post". Each default value is turned into a string with toString(), and a null value
        // would become "null". The key set is copied to a list before the loop runs.
        defaultDataBundle.keySet().toList().forEach { key ->
            addData[key] = defaultDataBundle[key].toString()
        }

        // The map handed to the tracker is addData itself, and the next line empties it as soon as
        // log returns.
        tracker.log(eventName, addData)
        // Removes both the extras and the copied defaults, so the next call starts from an empty
        // map.
        addData.clear()
    }

}
