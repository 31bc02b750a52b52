package com.tortario.qanda.baseapp.util

import androidx.annotation.Keep

@Keep
enum class QandaScreen {
    // 회원가입
    signup,
    // 튜토리얼
    lottie_tutorial,

    // 이미지 감지 분석 페이지
    detector,

    // 질문 결과 페이지
    result_chat_search,

    // 질문 결과 상세 페이지
    result_chat_search_detail,

    // 카메라
    // OCR search
    qanda_camera_search,
    qanda_camera_expression,
    qanda_camera_question,
    qanda_camera_translate,

    /**
     * 카메라
     * v2
     */
    qanda_camera_search_v2,
    /**
     * v2 camera screens are separate entries, so they report names distinct from the v1 camera
     * screens.
     */
    qanda_camera_expression_v2,
    qanda_camera_question_v2,
    qanda_camera_translate_v2,

    // 잘라내기
    qanda_camera_crop,
    /**
     * crop and qanda_camera_crop are distinct entries and report different screen names.
     */
    crop,

    // 메인 홈
    home,

    // 피드
    feed,

    // 히스토리
    history,

    // 로그인 페이지
    login,

    // 급식
    meal,

    // 개념
    concept,

    // 텍스트 질문
    text_question_input,

    // 알림 리스트
    noti,

    // 상점
    shop,

    // 선생님 프로필
    teacher_profile,

    // 선생님 프로필 상세
    teacher_profile_detail,

    // 선생님 후기 더보기
    teacher_review,

    // 선생님 채팅 질문
    teacher_chat_question,

    // 무료쿠폰 팝업
    popup_freecoupon,

    // 설정 페이지
    set,

    // 설정 -> 내 프로필
    my_profile,

    // 채팅 질문 히스토리
    history_chat_search,

    // 알갱이 질문 히스토리
    history_qalc,

    // 자유질문 히스토리
    history_question,

    // 자동질문 히스토리
    history_auto,

    // 채팅
    chat,

    // 알갱이 수식 입력
    qalc_input_formula,

    // 알갱이 수식 결과
    qalc_result_formula,

    // 영어지문 번역/해석
    english_translation,

    // 영어지문 번역/해석 감지
    english_translation_detector,
    english_translation_edit,
    english_translation_history,

    note_sharing,

    target_teacher_like,
    target_teacher_rank,
    target_teacher_recent,

    text_search_result,

    concept_web_view,

    concept_info_all,
    concept_info_book,
    concept_info_punda,
    concept_info_video,

    channel_home,
    channel_book,
    channel_video,

    scrap_contents_video,
    scrap_contents_book;
}
