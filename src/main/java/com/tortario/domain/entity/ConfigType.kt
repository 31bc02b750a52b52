/*
 * Lists the remote configuration entries the app reads, and each one pairs a lookup key with a
 * fallback value. Entries given only a key use the constructor's default fallback, while several
 * web-page entries supply a full URL of their own.
 */
package com.tortario.domain.entity

/**
 * The key is the name an entry is looked up under and need not match the constant's name:
 * CHEESE_FACTORY_URL uses cheese_server_baseurl and QFLIX_API_URL uses qflix_server_base_url.
 */
enum class ConfigType(val key: String, val defaultValue: String = "") {
    API_SERVER_BASEURL("api_server_baseurl"),
    QPLAY_API_URL("qplay_api_url"),
    CAMERA_TUTORIAL_WEB_URL("camera_tutorial_web_url", "https://camera-tutorial.studyapp.example"),
    MEMBERSHIP_WEB_URL("membership_web_url", "https://membership.studyapp.example"),
    QALCULATOR_WEB_REACT_EDITOR_URL("qalculator_web_react_editor_url", "https://calculator-web-react-editor.studyapp.example/"),
    SCHOOL_API_BASEURL("school_api_baseurl"),
    CHEESE_FACTORY_URL("cheese_server_baseurl", "http://cheese.studyapp-kr.example/"),
    SEARCH_V2_PUNDA_MVP_URL("search2punda_mvp_server_baseurl"),
    QFLIX_API_URL("qflix_server_base_url", "https://api-gateway-staging.studyapp.example/content-service/"),
    QANDA_PREMIUM_WEB_URL("qanda_premium_membership_web_url", "https://premium-membership-web.studyapp.example/premium.html/"),
    MEMBERSHIP_WEB_LANDING_URL("membership_web_landing_url"),
    ORIGINAL_WEB_LANDING_URL("original_web_landing_url"),
    QALCULATOR_WEB_REACT_LANDING_URL("qalculator_web_react_landing_url"),
    QANDA_FAQ_WEB_LANDING_URL("qanda_faq_web_landing_url"),
    QANDA_HOMETAB_WEB_LANDING_URL("qanda_hometab_web_landing_url"),
    SOURCE_WEB_LANDING_URL("source_web_landing_url"),
    SEARCH_RESULT_WEB_LANDING_URL("search_result_web_landing_url"),
    QANDA_PREMIUM_WEB_LANDING_URL("qanda_premium_membership_web_landing_url", "https://premium-membership-web-dev.studyapp.example/landing/premium.html");
}
