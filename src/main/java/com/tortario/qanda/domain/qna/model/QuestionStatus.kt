package com.tortario.qanda.domain.qna.model

/**
 * Reordering these entries changes their ordinals, so keep the order.
 */
enum class QuestionStatus {
    // 질문 생성 중
    CREATING,

    // 답변달기 전
    WAITING,

    // 멘토 매칭 후
    MATCHED,

    //풀이 작성됨 (답변달기 후)
    ANSWERED,

    // 거절된 답변
    REVERTED,

    // 신고된 답변
    REPORTED,

    // 질문 피드백 완료
    COMPLETED
}
