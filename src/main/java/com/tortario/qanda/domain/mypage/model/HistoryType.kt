/*
 * Lists history categories, each with a camelCase key and a separate requestKey. The two keys can
 * differ, e.g. CHANNEL maps to channel_count.
 */
package com.tortario.qanda.domain.mypage.model

public enum class HistoryType(public val key: String, public val requestKey: String) {
    LIVE_QUESTION("liveQuestion", "live"),
    RECENTLY_SEARCHED("recentlySearched", "recently_searched"),
    INPUT_FORMULA("inputFormula", "input_formula"),
    TRANSLATION("translation", "translation"),
    COMPLETED_QUESTION("completedQuestion", "completed"),
    REVERTED_QUESTION("revertedQuestion", "reverted"),
    FAVORITE("favorite", "favorite"),
    FEED_SCRAP("feedScrap", "feed_scrap"),
    CHANNEL("channel", "channel_count"),
    CONTENT("content", "contents_count"),
    /**
     * NOT_SUPPORTED is the only entry whose requestKey is empty.
     */
    NOT_SUPPORTED("notSupported", "");

    /**
     * The empty companion object gives extensions a HistoryType receiver.
     */
    public companion object
}
