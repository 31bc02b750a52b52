/*
 * Track kinds with numeric codes and Korean help labels. The codes run from 1 to 5 and then jump
 * to 9.
 */
package com.tortario.punda.entity

enum class TrackType(val type: Int, val helpText: String) {
    ORIGINAL(1, "콴다 오리지날 트랙"),
    EXAM(2, "수능/모의고사"),
    USER_CREATED(3, "사용자 생성"),
    AUTO_CREATED(4, "자동 생성(today탭, 선택 풀기 등등)"),
    WRONG_ANSWER(5, "오답 노트 트랙"),
    HOME_WORK(9, "숙제 트랙")
}
