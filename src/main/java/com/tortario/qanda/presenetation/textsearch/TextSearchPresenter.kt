/*
 * Validates search keywords and, once a view is attached, shows a concept search hint for the
 * current user's grade. requestConceptSearchHint pairs the user info with a configured hint
 * string, reads that string as grade/concept entries and shows one concept from the first entry
 * whose grade matches. Every view call goes through the nullable view, so results that arrive
 * after detachView change nothing on screen.
 */
package com.tortario.qanda.presenetation.textsearch

import com.app.domain.constant.ConstantRepository
import com.app.domain.user.LiveClassUserInfo
import com.app.domain.user.MembershipUseCase
import com.app.main.presentation.textsearch.SearchPresenter
import com.app.main.presentation.textsearch.TextSearchView
import io.reactivex.q
import q1.b.a_2
import q1.b.b_2

class TextSearchPresenter(
    private val meRepository: MembershipUseCase,
    private val constantRepository: ConstantRepository
) : SearchPresenter {

    /**
     * Accepts only Hangul syllables, ASCII letters, digits and whitespace; because of the star, an
     * empty keyword also passes.
     */
    private val keywordRegex = "(^[가-힣a-zA-Z0-9\\s]*\$)".toRegex()
    private var view: TextSearchView? = null

    override fun validateKeyword(keyword: String): Boolean {
        return if (keywordRegex.matches(keyword)) {
            true
        } else {
            // Invalid input still returns false when no view is attached; only the message is
            // skipped.
            view?.showInvalidKeywordMessage()
            false
        }
    }

    override fun detachView() {
        view = null
    }

    override fun onMeUpdated(me: LiveClassUserInfo) {
        if (me.hasGrade) {
            view?.onGradeAvailable()
        } else {
            view?.onGradeUnavailable()
        }
    }

    override fun requestConceptSearchHint() {
        subscribeSafely(
            q.p(meRepository.getMe(), constantRepository.loadString("concept_search_hint")) { me: LiveClassUserInfo, hint: String ->
                me to hint
            },
            {
                val me = it.first
                val json = it.second
                try {
                    val arr = a_2(json)
                    // Users without a grade are matched against entries whose grade is 10.
                    val userGrade = if (me.hasGrade) me.grade else 10
                    for (i in 0 until arr.n()) {
                        val jo: b_2 = arr[i] as b_2
                        val grade = jo.getInt("grade")
                        val concept = jo.getString("concept").let { str ->
                            if (str.isNullOrEmpty()) {
                                return@let ""
                            } else {
                                // split does not trim, so "a, b" yields "a" and " b" with its
                                // leading space.
                                val conceptList = str.split(",")
                                return@let if (conceptList.size == 1) {
                                    conceptList[0]
                                } else {
                                    conceptList[(0 until conceptList.size).random()] // random pick
                                }
                            }
                        }

                        // Only the first entry for the user's grade is used
                        if (userGrade == grade) {
                            // A matching entry with an empty concept still ends the loop, so no
                            // later entry for the same grade is tried.
                            if (concept.isNotEmpty()) {
                                view?.showConceptSearchHint(concept)
                            }
                            break
                        }
                    }
                } catch (e: Throwable) {
                    // A bad element, a failed cast or a missing key stops the whole loop, and the
                    // error is only logged.
                    timber.log.Timber.e(e)
                }
            },
            {
                timber.log.Timber.e(it)
            }
        )
    }

    override fun attachView(v: Any) {
        // Callers must pass a TextSearchView; anything else fails this cast before initView runs.
        view = v as TextSearchView
        view?.initView()
    }
}
