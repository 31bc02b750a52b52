package com.tortario.qanda.data.common.source.local

import android.content.Context
import com.tortario.qanda.baseapp.log.BaseWebViewEntryPoint
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.log.di.LogEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import timber.log.Timber

class LocalStore @Inject constructor(private val context: Context) {
    /**
     * Resolved only on the first non-empty language read, not when the store is constructed.
     */
    private val firebaseTracker = lazy {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            LogEntryPoint::class.java
        ).tracker()
    }

    init {
        Timber.d("LocalStore constructor called")
    }

    val preferences =
        context.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE)

    /**
     * commit = true blocks until the value is on disk; false queues an asynchronous apply.
     */
    fun putLong(key: String, value: Long, commit: Boolean) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * Always written synchronously; a null value removes the key.
     */
    fun putString(key: String, value: String?) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    val baseUrl: String?
        get() = getString("base_url", "https://learnapp.example/")

    /**
     * Base address of the app's web pages, ending in "/", so paths such as "premium/manage" can be
     * appended.
     */
    val qandaWebUrl: String
        get() = getString("qanda_web_url", "https://web.learnapp.example/")!!

    /**
     * A null put removes the key and the non-null default then applies, so !! holds unless another
     * type was stored under this key.
     */
    val baseConfigName: String
        get() = getString("base_config_name", "prod")!!

    /**
     * Title of the admin config list: the config in use and its locale.
     */
    fun getConfigTitle(): String = "$baseConfigName($locale)"

    /**
     * Each read also sends a non-empty value to the tracker as the "locale" user property.
     */
    val language: String?
        get() {
            val language = getString("language", null)
            trackLocale(language)
            return language
        }

    /**
     * 로컬에 저장된 타이머 토탈타임
     */
    val cachedTimerTotalTime: Long
        get() = getLong(0, "cached_timer_total_time")

    /**
     * Falls back to the Korean locale code when nothing is stored.
     */
    val locale: String
        get() {
            return getString("locale", AppLocale.KOREAN.locale)!!
        }

    val isKoreanLocale: Boolean
        get() = locale == AppLocale.KOREAN.locale

    /**
     * The content platform (concept books, videos, series, channels) serves the Korean locale.
     */
    fun isContentPlatformEnabled(): Boolean = isKoreanLocale

    /**
     * QANDA Premium is sold in the Korean locale (PremiumManager's PREMIUM mode); elsewhere the membership is the
     * ad-free one.
     */
    val isPremiumSupported: Boolean
        get() = isKoreanLocale

    val isEnglishStandardLocale: Boolean
        get() = locale == AppLocale.ENGLISH_STANDARD.locale

    val isSpanishLocale: Boolean
        get() = locale == AppLocale.SPANISH.locale

    val isJapanLocale: Boolean
        get() = locale == AppLocale.JAPAN.locale

    /**
     * The school search is Korean; every other locale picks a grade only.
     */
    fun isGradeSelectionOnly(): Boolean = !isKoreanLocale

    /** The profile's school and class rows follow the school search: Korean. */
    fun isSchoolProfileEnabled(): Boolean = isKoreanLocale

    /** Locales that number grades as given (as SchoolGradeRepository's grade year does) show the grade as a number. */
    fun isGradeNumberFormat(): Boolean = isVietnamLocale || isIndonesiaLocale || isEnglishStandardLocale || isSpanishLocale

    /** The Korean membership is sold and managed in the BM shop (CoinShopKrActivity, MembershipStatusActivity). */
    fun usesBmMembership(): Boolean = isKoreanLocale

    val isBrazilLocale: Boolean
        get() = locale == AppLocale.BRAZIL.locale

    val isThaiLocale: Boolean
        get() = locale == AppLocale.THAI.locale

    val isIndonesiaLocale: Boolean
        get() = locale == AppLocale.INDONESIA.locale

    val isVietnamLocale: Boolean
        get() = locale == AppLocale.VIETNAM.locale

    fun getInt(key: String): Int = preferences.getInt(key, DEFAULT_VALUE)

    /** The punda learning range's sections that the user picked (stored comma-joined; none by default). */
    val selectedSectionIds: List<Int>
        get() = getString("selected_section_ids", null)?.split(",")?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()

    /** Whether the punda today page has fetched its next section's name once; the name it cached. */
    var isLoaded: Boolean
        get() = getBoolean("punda_section_name_loaded", false)
        set(value) = putBoolean("punda_section_name_loaded", value)
    var sectionName: String?
        get() = getString("punda_section_name", null)
        set(value) = putString("punda_section_name", value)

    /** The genres picked for a new punda track (track making), stored comma-joined; none by default. */
    val trackMakingGenreList: List<Int>
        get() = getString("track_making_genre_list", null)?.split(",")?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()

    fun saveTrackMakingGenreList(ids: List<Int>) = putString("track_making_genre_list", ids.joinToString(","))

    fun removeTrackMakingGenres(ids: List<Int>) = saveTrackMakingGenreList(trackMakingGenreList - ids.toSet())

    fun clearTrackMakingGenreList() = putString("track_making_genre_list", null)

    /** The tag ids that filter the punda track page's popular tags (stored comma-joined; none by default). */
    val popularTagFilters: List<Int>
        get() = getString("popular_tag_filters", null)?.split(",")?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()

    /** The grade stored with the user's punda content. */
    val userGrade: Int
        get() = getInt("user_grade")

    /** Whether the home may show the quiz notices (ShowQuizNoticeUseCase); on unless turned off. */
    fun isQuizNoticeEnabled(): Boolean = getBoolean("is_quiz_notice_enabled", true)

    /** Whether the today page's quiz row opens the grade page first (TodayListAdapter); off unless turned on. */
    val isGradeNewPageEnabled: Boolean
        get() = getBoolean("is_grade_new_page_enabled", false)

    /** Whether the full-screen ads' countdown is the short one (3 s instead of 4 s). */
    val isShortAdCountdown: Boolean
        get() = getBoolean("is_short_ad_countdown", false)

    /**
     * Argument order is default first, then key, unlike getBoolean and getString.
     */
    fun getLong(defaultValue: Long, key: String?): Long = preferences.getLong(key, defaultValue)

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    fun getFlag(key: String) = preferences.getBoolean(key, false)

    /** Whether a parent edits the real name in place of a nickname (the stored "real_name_mode" flag). */
    fun isRealNameMode() = getFlag("real_name_mode")

    fun setFlagTrue(key: String) {
        preferences.edit().putBoolean(key, true).apply()
    }

    /**
     * Signed in: the login's token store (AuthTokenManager) holds an access token. The e-mail login offers sign-up
     * only to a user neither signed in nor past the intro (a flag of that name).
     */
    fun isSignedIn(): Boolean = !EntryPointAccessors.fromApplication(
        context.applicationContext, BaseWebViewEntryPoint::class.java
    ).authTokenManager.getAccessToken().isNullOrEmpty()

    fun hasSeenIntro(): Boolean = getFlag("has_seen_intro")

    // The SMS login's country picker: Thai and Brazilian numbers are fixed to their country (the picker's arrow is
    // hidden there); English, Vietnamese and Indonesian users pick among the countries offered; others have no picker.
    fun hidesCountryPicker(): Boolean = isThaiLocale || isBrazilLocale

    fun usesFixedCountry(): Boolean = !(isEnglishStandardLocale || isVietnamLocale || isIndonesiaLocale)

    fun offersIndiaNumbers(): Boolean = isEnglishStandardLocale

    fun offersSoutheastAsiaNumbers(): Boolean = isVietnamLocale

    fun offersRegionalNumbers(): Boolean = isIndonesiaLocale

    fun putInt(value: Int, key: String) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * Clears every review-popup flag and zeroes the sequence counters; the timer sequence is kept
     * as a string, so it resets to empty.
     */
    fun resetReviewPopups() {
        putBoolean("need_show_search_review_popup", false)
        putInt(DEFAULT_VALUE, "search_feedback_sequence_count")
        putBoolean("need_show_question_review_popup", false)
        putInt(DEFAULT_VALUE, "question_feedback_sequence_count")
        putBoolean("need_show_timer_review_popup", false)
        putString("timer_sequence_time", "")

        putBoolean("need_show_coin_mission_review_popup", false)
        putBoolean("need_show_calcul_review_popup", false)
        putInt(DEFAULT_VALUE, "calcul_feedback_sequence_count")
    }

    fun isCoinMissionSwitchOn(): Boolean {
        return getBoolean("switch_coin_mission", false)
    }

    /**
     * The package segment ("basic", "plus" ...) of the coin membership's store products; empty
     * when none is stored.
     */
    fun getCoinPackageType(): String {
        return getString("coin_package_type", "") ?: ""
    }

    /**
     * Whether the gifticon shop exists for this locale (it is Korean only).
     */
    fun isGifticonAvailable(): Boolean = isKoreanLocale

    /**
     * Whether the user's membership is a coin membership (stored when the membership is loaded).
     */
    fun hasCoinMembership(): Boolean = getBoolean("has_coin_membership", false)

    /**
     * Modes of the main feed tab: the server mode shows the feed tabs; the portal mode and portal
     * users get the teacher portal title. All off unless set.
     */
    /**
     * A user of the study timer from before its 2020 relaunch: their study records go back to
     * December 2019 and keep the school comparison tab.
     */
    fun isLegacyUser(): Boolean = getBoolean("is_legacy_timer_user", false)

    /**
     * The study record's group comparison tab is the school comparison kept for the legacy users.
     */
    fun shouldShowGroupTab(): Boolean = isLegacyUser()

    /**
     * Study group names are kept to 5 characters in Korean and 8 elsewhere.
     */
    fun useShortGroupName(): Boolean = isKoreanLocale

    fun isServerMode(): Boolean = getBoolean("server_mode", false)

    fun isPortalMode(): Boolean = getBoolean("portal_mode", false)

    fun isPortalUser(): Boolean = getBoolean("portal_user", false)

    fun getRecentSearchText(): String {
        return getString("search_text_recent", "") ?: ""
    }

    /**
     * Whether the video explanation banner may be offered on zoomed images; off until turned on.
     */
    fun isVideoExplanationEnabled(): Boolean {
        return getBoolean("video_explanation_enabled", false)
    }

    fun isFlipperMock(): Boolean {
        return getBoolean(
            "is_flipper_mock", false
        )
    }

    private fun trackLocale(locale: String?) {
        if (locale.isNullOrEmpty()) return
        firebaseTracker.value.setUserProperty("locale", locale)
    }

    fun getQandaAiUserWebLandingUrl(): String? {
        return getString("qanda_ai_user_web_landing_url", "https://seo-dev.learnapp.example/landing/user/ko/")
    }

    /**
     * Returns 0 once the experiment end time has passed. Otherwise it returns start + duration -
     * now, which goes negative if the sale window ends before the experiment does. Example: start
     * 1000, duration 500, now 1200 gives 300.
     */
    fun getTimeSaleRemainingTime(): Long {
        val endTime = getLong(0L, "end_time_sale_experiment_time")
        return if (endTime >= System.currentTimeMillis()) {
            val startTime = getLong(0L, "time_sale_start_time")
            startTime + getLong(0L, "time_sale_duration") - System.currentTimeMillis()
        } else 0
    }

    /**
     * The teacher feed's filter: its order ("recommend_score" unless chosen in the filter sheet) and
     * the chosen universities, comma-separated (null: all).
     */
    var teacherFilterMode: String
        get() = getString("teacher_filter_mode", "recommend_score") ?: "recommend_score"
        set(value) = putString("teacher_filter_mode", value)

    val selectedUniversities: String?
        get() = getString("teacher_filter_universities", null)

    fun saveSelectedUniversities(names: String?) = putString("teacher_filter_universities", names)

    /** The business tab's address from the server's constants (`SaveBizTabUrlUseCase`); null when it could not be loaded. */
    fun saveBizTabUrl(url: String?) = putString("biz_tab_url", url)

    companion object {
        /**
         * Default for getInt and the value counters are reset to.
         */
        const val DEFAULT_VALUE = 0
    }
}
