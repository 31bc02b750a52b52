/*
 * String constants for custom Firebase Analytics event names, held in the companion of a subclass
 * of Firebase's Event class. Each value is the event name that gets logged, so renaming a value
 * starts a new event in the reports and splits it from earlier data. Firebase accepts event names
 * of letters, digits and underscores up to 40 characters, and every value here stays within that.
 */
package com.tortario.qanda.tools.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class QandaEvent : FirebaseAnalytics.Event() {

    companion object {

        const val SCREEN_CHANGE = "SCREEN_CHANGE"
        const val ON_CLICK = "ON_CLICK"
        const val TUTORIAL = "TUTORIAL"
        const val TUTORIAL_STATE = "TUTORIAL_STATE"
        const val NOTIFICATION_DELETE_F = "NOTIFICATION_DELETE_F"
        const val NOTIFICATION_READ_ALL = "NOTIFICATION_READ_ALL"
        const val NOTIFICATION_DELETE = "NOTIFICATION_DELETE"
        const val SHARE_DIALOG_OPEN = "SHARE_DIALOG_OPEN"
        const val PG_WEB_OPEN = "PG_WEB_OPEN"
        const val INSUFFICIENT_QCREDIT_DIALOG = "INSUFFICIENT_QCREDIT_DIALOG"
        const val INSUFFICIENT_GARNET_DIALOG = "INSUFFICIENT_GARNET_DIALOG"
        const val PRODUCT_CHOICE_DIALOG = "PRODUCT_CHOICE_DIALOG"
        const val PAYMENT_METHOD_DIALOG = "PAYMENT_METHOD_DIALOG"
        const val TOAST_MESSAGE = "TOAST_MESSAGE"
        /**
         * The value is logged exactly as spelled, so any query or report must use this same
         * spelling.
         */
        const val EMAIL_LOGIN_SUCESS = "EMAIL_LOGIN_SUCESS"
        const val EMAIL_LOGIN_FAIL = "EMAIL_LOGIN_FAIL"
        const val FACEBOOK_LOGIN_SUCCESS = "FACEBOOK_LOGIN_SUCCESS"
        const val FACEBOOK_LOGIN_FAIL = "FACEBOOK_LOGIN_FAIL"
        const val GOOGLE_LOGIN_SUCCESS = "GOOGLE_LOGIN_SUCCESS"
        const val GOOGLE_LOGIN_FAIL = "GOOGLE_LOGIN_FAIL"
        const val GOOGLE_MERGE_SUCCESS = "GOOGLE_MERGE_SUCCESS"
        const val GOOGLE_MERGE_FAIL = "GOOGLE_MERGE_FAIL"
        const val MEGA_LOGIN_SUCESS = "MEGA_LOGIN_SUCESS"
        const val MEGA_LOGIN_FAIL = "MEGA_LOGIN_FAIL"
        const val CHAT_SOCKET_INITIALIZE ="CHAT_SOCKET_INITIALIZE"
        const val CHAT_SOCKET_FAILURE = "CHAT_SOCKET_FAILURE"
        const val CHAT_SOCKET_SUCCESS = "CHAT_SOCKET_SUCCESS"
        const val RECOMMAND_TEACHER_ROOM = "RECOMMAND_TEACHER_ROOM"
        const val PARENT_KAKAOLINK = "PARENT_KAKAOLINK"
        const val VIEW_EXPRESSION = "VIEW_EXPRESSION"
        const val DEEPLINK = "DEEPLINK"
        const val DEEPLINK_URI = "DEEPLINK_URI"
        const val SCRAP_QUESTION = "SCRAP_QUESTION"
        const val UNSCRAP_QUESTION = "UNSCRAP_QUESTION"
        const val MY_QUESTION_STATISTICS = "MY_QUESTION_STATISTICS"
        const val FEED_OPEN = "FEED_OPEN"
        const val FEED_LOAD = "FEED_LOAD"
        /**
         * Unlike the other constants, this value differs from its constant name, so reports list
         * it as OCRSearchRequest.
         */
        const val CHAT_OCR_REQUEST = "OCRSearchRequest"
        const val CHAT_START = "CHAT_START"
        const val NOBANK_SMS = "NOBANK_SMS"
        const val VIEW_INPUT_FORMULA = "VIEW_INPUT_FORMULA"

        /**
         * These five constants are set apart from the rest by a blank line.
         */
        const val DIALOG_OPEN = "DIALOG_OPEN"
        const val LOADING_START = "LOADING_START"
        const val MAIN_START = "MAIN_START"
        const val FEED_GRADE_DIALOG = "FEED_GRADE_DIALOG"
        const val FEED_GRADE_OK = "FEED_GRADE_OK"


    }

}
