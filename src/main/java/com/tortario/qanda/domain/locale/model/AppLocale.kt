package com.tortario.qanda.domain.locale.model

/**
 * The locales the app serves: the stored locale code, its language code, the name of the
 * language in itself and the country calling code used for phone numbers.
 */
enum class AppLocale(
    val locale: String,
    val languageCode: String,
    val localName: String,
    val localeNumber: String
) {
    KOREAN("ko_KR", "ko", "한국어", "+82"),
    JAPAN("ja_JP", "ja", "日本語", "+81"),
    ENGLISH_STANDARD("en_US", "en", "English", "+1"),
    VIETNAM("vi_VN", "vi", "Tiếng Việt", "+84"),
    INDONESIA("id_ID", "id", "Bahasa Indonesia", "+62"),
    THAI("th_TH", "th", "ภาษาไทย", "+66"),
    SPANISH("es_ES", "es", "Español", "+34"),
    BRAZIL("pt_BR", "pt", "Português", "+55");

    fun isKorean(): Boolean = this == KOREAN
}
