package common.app.domain.repository

import com.tortario.domain.entity.englishInfo.Country
import com.tortario.domain.entity.englishInfo.EnglishExam
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The English user's settings: the countries to choose the nationality from, the English exams to
 * choose the ones the user studies for, and the updates of both.
 */
interface EnglishInfoRepository {
    fun getCountries(): Single<List<Country>>

    fun updateNationality(body: Map<String, Int>): Completable

    fun getEnglishExam(): Single<List<EnglishExam>>

    /** body["exams"] holds the exam ids joined by commas, or null for every exam. */
    fun updateUserEnglishExam(body: Map<String, String?>): Completable
}
