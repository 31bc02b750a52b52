/*
 * Lists the screens help can be opened from; each carries the string sent as the URL's origin
 * value.
 */
package com.tortario.qanda.setting.help

enum class HelpOrigin(val origin: String) {
    CHATROOM("chatroom"), // chatroom
    STUDY_GROUP("studygroup"), // 스터디그룹
    COIN_MEMBERSHIP("coin_membership"), // 포인트/멤버십
    ONE_AND_ONE_SUPPORT("1_1_support"), // 1:1 지원
    SUPPORT_HISTORY("support_history"); // 문의내역

    companion object
}
