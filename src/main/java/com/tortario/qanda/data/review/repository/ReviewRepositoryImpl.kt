/*
 * Decides whether to offer an in-app review, using locale and usage counters kept in permanent
 * storage. Only Korean or Vietnamese locales take part: elsewhere counters are not incremented and
 * the review checks return false. increaseEntryCount records search and community counts plus a
 * per-day search map, and hasEnoughActivity reads them. resetReview marks the review done, stamps
 * its time and clears the counters, so the next prompt needs a 7-day wait and fresh activity.
 */
package com.tortario.qanda.data.review.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.review.repository.ReviewRepository
import com.tortario.qanda.domain.review.usecase.ReviewEntryCount
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class ReviewRepositoryImpl @Inject constructor(
    val localStore: LocalStore,
    val permanentLocalStore: PermanentLocalStore,
    val json: Json,
) : ReviewRepository {

    /**
     * Returns 0 when no later-review time has been stored.
     */
    override fun getLastReviewTime(): Long {
        return localStore.getLong(defaultValue = 0L, key = KEY_REVIEW_LATER_TIME)
    }

    /**
     * Returns false outside the allowed locales even if the reviewed flag is set.
     */
    override fun isReviewCompleted(): Boolean {
        return isReviewAllowed() && permanentLocalStore.getBoolean(KEY_IS_REVIEWED, false)
    }

    override fun isInAppReviewTargetCountry(): Boolean {
        if (!isReviewAllowed()) {
            return false
        }

        // While not yet reviewed, enough activity alone qualifies.
        return if (hasEnoughActivity() && !permanentLocalStore.getBoolean(KEY_IS_REVIEWED, false)) {
            true
        } else {
            // With no stamp stored yet, the current time is saved here, so the 7-day wait starts
            // from this first check.
            if (permanentLocalStore.preferences.getLong(KEY_REVIEWED_TIME_MILLIS, 0L) == 0L) {
                val now = Clock.System.now().toEpochMilliseconds()
                val editor = permanentLocalStore.preferences.edit()
                editor.putLong(KEY_REVIEWED_TIME_MILLIS, now)
                editor.apply()
            }

            // Example: stamped at T and checked at T plus 8 days with 15 searches gives true; at T
            // plus 6 days it gives false.
            val delta = Clock.System.now().toEpochMilliseconds() -
                permanentLocalStore.preferences.getLong(KEY_REVIEWED_TIME_MILLIS, 0L)
            delta > TimeUnit.DAYS.toMillis(7) && hasEnoughActivity()
        }
    }

    override fun increaseEntryCount(reviewEntryCount: ReviewEntryCount) {
        if (!isReviewAllowed()) {
            return
        }

        when (reviewEntryCount) {
            ReviewEntryCount.Search -> {
                permanentLocalStore.putInt(
                    permanentLocalStore.preferences.getInt(KEY_SEARCH_COUNT, 0) + 1,
                    KEY_SEARCH_COUNT
                )

                // Count searches per calendar day, keyed by the ISO date string
                val map = getSearchDateMap()
                val now = Clock.System.now().toEpochMilliseconds()
                // Counts whole days since the epoch in UTC, so the key is the ISO string of the
                // UTC date, not the local date.
                val date = LocalDate.fromEpochDays(TimeUnit.MILLISECONDS.toDays(now).toInt())
                // A day with no entry starts at 0, so the first search that day stores 1.
                map[date.toString()] = (map[date.toString()] ?: 0) + 1

                val encodedMap = json.encodeToString(map)
                // The map is saved as JSON under KEY_NOTICE_UNIQUE_ID, the key that
                // getSearchDateMap reads and resetReview clears.
                permanentLocalStore.putString(KEY_NOTICE_UNIQUE_ID, encodedMap)
            }

            ReviewEntryCount.Community -> {
                permanentLocalStore.putInt(
                    permanentLocalStore.preferences.getInt(KEY_COMMUNITY_COUNT, 0) + 1,
                    KEY_COMMUNITY_COUNT
                )
            }

            else -> {}
        }
    }

    override fun getEntryCount(): Long {
        return localStore.getLong(defaultValue = 0, key = KEY_REVIEWED_TIME).toLong()
    }

    override fun resetReview() {
        if (!permanentLocalStore.getBoolean(KEY_IS_REVIEWED, false)) {
            permanentLocalStore.putBoolean(KEY_IS_REVIEWED, true)
        }
        val now = Clock.System.now().toEpochMilliseconds()
        val editor = permanentLocalStore.preferences.edit()
        editor.putLong(KEY_REVIEWED_TIME_MILLIS, now)
        editor.apply()
        // putInt takes the value first and the key second; zeroing both counters and removing the
        // date map means activity must build up again from nothing.
        permanentLocalStore.putInt(0, KEY_SEARCH_COUNT)
        permanentLocalStore.putInt(0, KEY_COMMUNITY_COUNT)
        permanentLocalStore.putString(KEY_NOTICE_UNIQUE_ID, null)
    }

    /**
     * A missing value gives an empty mutable map; malformed JSON makes decodeFromString throw.
     */
    fun getSearchDateMap(): HashMap<String, Int> {
        val encoded = permanentLocalStore.preferences.getString(KEY_NOTICE_UNIQUE_ID, null)
        val decoded =
            encoded?.run { json.decodeFromString<HashMap<String, Int>>(encoded) }
        return decoded ?: HashMap()
    }

    fun hasEnoughActivity(): Boolean {
        if (localStore.isKoreanLocale) {
            val map = getSearchDateMap()
            // finalCount is true only when no single day reached 12 searches, so in the Korean
            // locale one heavy day disqualifies regardless of totals.
            val finalCount = map.values.none { it >= 12 }

            if (finalCount) {
                // Example: 15 searches split 8 and 7 over two days passes; 12 in one day fails
                // even with 20 in total.
                if (permanentLocalStore.preferences.getInt(KEY_SEARCH_COUNT, 0) >= 15) {
                    return true
                }

                if (permanentLocalStore.preferences.getInt(KEY_COMMUNITY_COUNT, 0) >= 3) {
                    return true
                }
            }
        } else {
            // Other locales check only the totals, with no per-day limit.
            if (permanentLocalStore.preferences.getInt(KEY_SEARCH_COUNT, 0) >= 15) {
                return true
            }

            if (permanentLocalStore.preferences.getInt(KEY_COMMUNITY_COUNT, 0) >= 3) {
                return true
            }
        }

        return false
    }

    /**
     * Gates both the counting and the review checks in this class.
     */
    fun isReviewAllowed(): Boolean {
        return localStore.isKoreanLocale || localStore.isVietnamLocale
    }

    companion object {
        private const val KEY_REVIEW_LATER_TIME = "review_later_time"
        private const val KEY_REVIEWED_TIME = "reviewed_time"
        private const val KEY_NOTICE_UNIQUE_ID = "KEY_NOTICE_UNIQUE_ID"
        private const val KEY_IS_REVIEWED = "is_reviewed"
        private const val KEY_REVIEWED_TIME_MILLIS = "reviewed_time_millis"
        private const val KEY_SEARCH_COUNT = "search_count"
        private const val KEY_COMMUNITY_COUNT = "community_count"
    }
}
