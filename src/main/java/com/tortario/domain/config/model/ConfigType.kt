/*
 * Each constant pairs a snake_case string key with a default value, and the enum holds only these
 * two read-only properties. Blank lines group the entries, which by their key suffixes are server
 * base URLs, web page URLs and web landing URLs.
 */
package com.tortario.domain.config.model

/**
 * defaultValue is optional. Constants that pass only a key take the constructor default, so
 * API_SERVER_BASEURL has no built-in value while CAMERA_TUTORIAL_WEB_URL does.
 */
enum class ConfigType(val key: String, val defaultValue: String = "") {
    API_SERVER_BASEURL("api_server_baseurl"),
    QPLAY_API_URL("qplay_api_url"),
    CAMERA_TUTORIAL_WEB_URL("camera_tutorial_web_url", defaultValue = "https://camera-tutorial.app.example"),
    MEMBERSHIP_WEB_URL("membership_web_url", defaultValue = "https://membership.app.example"),
    QALCULATOR_WEB_REACT_EDITOR_URL("qalculator_web_react_editor_url", defaultValue = "https://calculator-web-react-editor.app.example/"),
    SCHOOL_API_BASEURL("school_api_baseurl"),
    /**
     * The key need not match the constant name. For example, CHEESE_FACTORY_URL uses the key
     * cheese_server_baseurl, so search by the key string when tracing an entry.
     */
    CHEESE_FACTORY_URL("cheese_server_baseurl", defaultValue = "http://cheese.app.example/"),
    SEARCH_V2_PUNDA_MVP_URL("search2punda_mvp_server_baseurl"),
    QFLIX_API_URL("qflix_server_base_url", defaultValue = "https://api-gateway-staging.app.example/content-service/"),
    QANDA_PREMIUM_WEB_URL("qanda_premium_membership_web_url", defaultValue = "https://premium-membership-web.app.example/premium.html/"),
    TEXT_TO_IMAGE_BASE_URL("text2img_server_baseurl", defaultValue = "http://tex2img-production.app.example/"),

    MEMBERSHIP_WEB_LANDING_URL("membership_web_landing_url"),
    ORIGINAL_WEB_LANDING_URL("original_web_landing_url"),
    QALCULATOR_WEB_REACT_LANDING_URL("qalculator_web_react_landing_url"),
    QANDA_FAQ_WEB_LANDING_URL("qanda_faq_web_landing_url"),
    QANDA_HOMETAB_WEB_LANDING_URL("qanda_hometab_web_landing_url"),
    SOURCE_WEB_LANDING_URL("source_web_landing_url"),
    SEARCH_RESULT_WEB_LANDING_URL("search_result_web_landing_url"),

    QANDA_PREMIUM_WEB_LANDING_URL("qanda_premium_membership_web_landing_url", defaultValue = "https://premium-membership-web-dev.app.example/landing/premium.html"),

    /**
     * In the same way, QANDA_PAIRING_WEB_LANDING_URL uses the key qanda_ai_user_web_landing_url.
     */
    QANDA_PAIRING_WEB_LANDING_URL("qanda_ai_user_web_landing_url", defaultValue = "https://seo-dev.app.example/landing/user/ko/"),
}
