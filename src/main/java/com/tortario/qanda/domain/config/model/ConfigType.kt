/*
 * Lists configuration settings as enum constants, and each one carries the key string that
 * identifies it and a default value string. The key is stored apart from the constant's name and
 * often differs from it, so the name alone does not give the key.
 */
package com.tortario.qanda.domain.config.model

enum class ConfigType(
	val key: String,
	val defaultValue: String
) {
	/**
	 * For example, CHEESE_FACTORY_URL carries the key cheese_server_baseurl and
	 * TEXT_TO_IMAGE_BASE_URL carries text2img_server_baseurl.
	 */
	API_SERVER_BASEURL("api_server_baseurl", ""),
	MEMBERSHIP_WEB_URL("membership_web_url", "https://membership.app.example"),
	QALCULATOR_WEB_REACT_EDITOR_URL("qalculator_web_react_editor_url", "https://calculator-web-react-editor.app.example/"),
	CHEESE_FACTORY_URL("cheese_server_baseurl", "http://cheese.app.example/"),
	SEARCH_AUTOCROP_URL("search_autocrop_url", "https://autocrop.cdn.example/"),
	QFLIX_API_URL("qflix_server_base_url", "https://api-gateway-staging.app.example/content-service/"),
	QANDA_PREMIUM_WEB_URL("qanda_premium_membership_web_url", "https://premium-membership.app.example/premium"),
	TEXT_TO_IMAGE_BASE_URL("text2img_server_baseurl", "http://tex2img-production.app.example/"),

	/**
	 * From here on the entries are landing URLs. Most have an empty default, while a few, such as
	 * QANDA_PREMIUM_WEB_LANDING_URL, carry a full address.
	 */
	COIN_MEMBERSHIP_WEB_LANDING_URL("membership_web_landing_url", ""),
	/**
	 * Uses a different key from COIN_MEMBERSHIP_WEB_LANDING_URL, so the two settings are stored
	 * separately and can hold different values.
	 */
	TYPED_COIN_MEMBERSHIP_WEB_LANDING_URL("coin_membership_webview_landing_url", ""),
	ORIGINAL_WEB_LANDING_URL("original_web_landing_url", ""),
	QALCULATOR_WEB_REACT_LANDING_URL("qalculator_web_react_landing_url", ""),
	QANDA_FAQ_WEB_LANDING_URL("qanda_faq_web_landing_url", ""),
	QANDA_HOMETAB_WEB_LANDING_URL("qanda_hometab_web_landing_url", ""),
	SOURCE_WEB_LANDING_URL("source_web_landing_url", ""),
	SEARCH_RESULT_WEB_LANDING_URL("search_result_web_landing_url", ""),
	QANDA_PREMIUM_WEB_LANDING_URL("qanda_premium_membership_web_landing_url", "https://premium-membership.app.example/landing/premium"),
	QANDA_ADFREE_WEB_LANDING_URL("ad_free_membership_webview_landing_url", ""),
	QANDA_PAIRING_WEB_LANDING_URL("qanda_ai_user_web_landing_url", "https://seo-dev.app.example/landing/user/ko/"),
	QANDA_MY_EXAM_SCORE_WEB_LANDING_URL("qanda_ai_user_web_score_landing_url", "https://seo-dev.app.example/landing/user/ko/score/"),
	HELP_WEB_LANDING_URL("zendesk_student_web_url", "https://api-gateway.app.example/zendesk/student/"),
	WEBVIEW_CLIENT_FLAGS("webview_client_flags", ""),
	MATHCOACH_WEB_URL("mathcoach_web_url", "https://mathcoach-app.app.example/landing/"),
}
