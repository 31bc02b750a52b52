/*
 * Holds int codes for notification actions, grouped by source under the headers. Student codes
 * come first, then teacher codes. Several teacher codes are the matching student code plus 1000,
 * for example STUDENT_NOTICE 101 and TEACHER_NOTICE 1101, or STUDENT_EVENT 501 and TEACHER_EVENT
 * 1501. No two constants here share a value, so one code names one action. Some codes sit outside
 * the range their header suggests. Lookups must go by the value, not by position.
 */
package com.tortario.qanda.data.model;

/**
 * Only static constants. Nothing here is meant to be instantiated or to hold state.
 */
public class NotificationActionModel {

    // ANSWER
    public static final int MATCHING               = 200;
    public static final int NEW_ANSWER             = 201;
    public static final int SELECT_ANSWER          = 202;
    /**
     * Listed before 204 and 205 but numbered above them, so the source order is not the numeric
     * order. The values 203, 207 and 208 are not defined here.
     */
    public static final int AUTO_ACCEPT            = 206;
    public static final int QUESTION_REVERTED      = 204;
    public static final int TARGET_QUESTION_REVERTED = 205;
    public static final int CANCEL_REPORT_QUESTION = 209;

    // SMS
    public static final int REMAIN_3DAY            = 301;
    public static final int DAY_OVER               = 302;
    public static final int PAYMENT_RESULT         = 303;
    public static final int MEMBERSHIP_STATUS      = 304;
    public static final int MEMBERSHIP_EXPIRE      = 305;

    // STUDENT_CRON
    public static final int STUDENT_CRON_NO_QUESTION       = 701;
    public static final int STUDENT_CRON_NO_PURCHASE       = 702;
    public static final int STUDENT_CRON_NO_FIRST_QUESTION = 703;

    // PUSH_COUPON
    public static final int TIP1 = 711;
    public static final int TIP2 = 712;
    public static final int TIP3 = 713;
    public static final int TIP4 = 714;

    // REMOTE_MSG
    public static final int STUDENT_NOTICE      = 101;
    public static final int STUDENT_EVENTNOTICE = 102;

    // REMOTE_MSG_ALARM
    public static final int STUDENT_HIDDEN_NOTICE = 502;
    public static final int STUDENT_EVENT         = 501;

    // REMOTE_CALL
    public static final int  STUDENT_OPINION_REPLY = 401;
    public static final int  STUDENT_CONTACT_REPLY = 402;

    /**
     * Placed after the REMOTE_CALL group but numbered in the 800 range, unlike that group's 401
     * and 402.
     */
    public static final int STUDENT_MENTORING_REPLY = 801;

    // EVENT_NOTICE
    public static final int STUDENT_SURVEY = 503;

    /**
     * Follows the EVENT_NOTICE group yet uses a 600 code, like the gift codes further down.
     */
    public static final int STUDENT_ITEMS = 603;

    // SOLVE_START
    public static final int SOLVE_START = 3001;

    //transfers
    public static final int TRANSFER_ADDED = 900;
    /**
     * TRANSFER_ADDED and TRANSFER_REPLY use 900 and 901. They are separate from the 1901 to 1903
     * transfer codes further down.
     */
    public static final int TRANSFER_REPLY = 901;


    /*
     teacher notification
     */

    // ANSWER_TEACHER
    public static final int TEACHER_RE_QUESTION      = 1201;
    public static final int TEACHER_REJECTED_ANSWER  = 1202;
    public static final int TEACHER_ACCEPTED_ANSWER  = 1203;
    public static final int NEW_QUEUE_QUESTION       = 1204;
    public static final int NEW_TARGET_QUESTION      = 1205;

    // TICKET_TEACHER
    public static final int ON_VERIFIED       = 1601;
    public static final int ON_BADGE_VERIFIED = 1602;
    public static final int ON_PURCHASE       = 1603;

    // SMS_TEACHER
    public static final int STAFF_POINT_GIFT  = 1604;
    public static final int STAFF_GARNET_GIFT = 1605;

    // STAFF_GIFT
    public static final int STAFF_GIFT = 404;

    // REMOTE_MSG_TEACHER
    public static final int TEACHER_NOTICE      = 1101;
    public static final int TEACHER_EVENTNOTICE = 1102;

    // REMOTE_MSG_ALARM_TEACHER
    public static final int TEACHER_HIDDEN_NOTICE = 1502;
    public static final int TEACHER_EVENT         = 1501;

    // REMOTE_CALL_ALARM_TEACHER
    public static final int TEACHER_OPINION_REPLY = 1401;
    public static final int TEACHER_CONTACT_REPLY = 1402;

    public static final int TEACHER_MENTORING_REPLY = 1801;

    // EVENT_NOTICE_TEACHER
    public static final int TEACHER_SURVEY = 1503;

    // CRON_TEACHER
    public static final int TEACHER_CRON_HIGH_POINT = 1701;
    /**
     * Distinct from NEWRANK 1706 below, even though both names are about rank. Handlers must test
     * the exact code.
     */
    public static final int TEACHER_NEW_RANK        = 1702;

    // PUSH_COUPON_TEACHER
    public static final int TTIP1 = 1711;
    public static final int TTIP2 = 1712;
    public static final int TTIP3 = 1713;
    public static final int TTIP4 = 1714;

    // 초회문답
    public static final int FREEQUESTION = 605;
    // 회원가입
    public static final int NEWUSERGIFT = 621;
    // 글램 보너스
    public static final int NEWUSERGIFTUSEPROMOTE = 613;
    // 첫문답
    public static final int FIRSTQUESTIONGIFT = 622;
    // 아이템 특가
    public static final int SALEITEM = 623;

    // [룸 최고점수 : 고점 달성하신 거 알려드릴게요! ]
    public static final int HIGHPOINT = 1703;

    // [룸 랭킹  : 이번 주는 몇 위에요]
    public static final int NEWRANK = 1706;

    // [룸 주간목표 : 이번 주 제 문답에 몇 번 참여 할 수 있어요]
    public static final int NOWQUESTIONCOUNT = 1705;

    // [룸 추천선생님 : 회원님의 무료 문답을 받아 주신 선생님]
    public static final int RECOMMADEDTEACHER = 1707;

    // [이관]
    public static final int TRANSFERONANSWER = 1902;
    public static final int TRANSFERFINISH = 1903;
    public static final int TRANSFER = 1901;

    // not defined action, go to root message activity
    public static final int ROOT_MESSAGE = 1;
}
