/*
 * Drives the text search screen by checking whether the current user is a student, loading a hint
 * matched to the user's grade from a remote config JSON string, and validating typed keywords
 * against a whitelist of characters. Async work runs in a scope taken from the attached view.
 * While no view is attached, nothing launches, and view calls from coroutines already running
 * become no-ops.
 */
package com.tortario.qanda.textsearch.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.textsearch.model.ConceptSearchDto
import com.tortario.qanda.data.textsearch.model.toConceptSearchHints
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

class TextSearchPresenter @Inject constructor(
    private val meRepository: MeRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val getMeUseCase: GetMeUseCase
) : TextSearchContract.Presenter {

    private var view: TextSearchContract.TextSearchView? = null

    /**
     * Every attach, including a re-attach, immediately shows the search screen.
     */
    override fun attachView(view: TextSearchContract.TextSearchView?) {
        this.view = view

        view?.showSearchScreen()
    }

    /**
     * With no view attached, getViewScope returns null and the check never runs; a failed lookup
     * is logged and reported as an error.
     */
    override fun checkGrade() {
        getViewScope()?.launchCoroutine(
            onSuccess = {
                val meResult = getMeUseCase()
                meResult.onSuccess { me ->
                    if (me.isStudent()) {
                        view?.showStudentMessage()
                    } else {
                        view?.showNonStudentMessage()
                    }
                }
                meResult.onFailure { error ->
                    Timber.d(error)
                    view?.showErrorMessage()
                }
            },
        )
    }

    /**
     * Coroutines that are still running keep executing, but their view?. calls now do nothing.
     */
    override fun detachView() {
        this.view = null
    }

    override fun requestConceptSearchHint() {
        getViewScope()?.launchCoroutine(
            onSuccess = {
                view?.showHintLoading()

                try {
                    // student
                    val studentAsync = async(Dispatchers.IO) { meRepository.getMe() }

                    // keyword
                    val keywordAsync = async(Dispatchers.IO) { remoteConfigsRepository.getString("conceptSearch") }

                    // A failure in either request is caught by the catch below.
                    val (student, keyword) = awaitPair(studentAsync, keywordAsync)

                    // Non-students are treated as grade 10, so they get the hint whose id is 10.
                    val grade = if (student.isStudent()) student.grade else 10

                    // parse json string
                    val entity = Json.decodeFromString<ConceptSearchDto>(keyword).toConceptSearchHints()

                    // select hint string my grade
                    val target = entity.hints.firstOrNull { it.id.toInt() == grade }

                    var hint: String? = null
                    target?.let {
                        if (it.text.isNotEmpty()) {
                            // Commas separate the alternatives, and spaces are not trimmed, so "a,
                            // b" gives "a" and " b", from which one is picked at random; text with
                            // no comma is used whole.
                            val temp = it.text.split(",")
                            hint = if (temp.size != 1) {
                                temp[(0 until temp.size).random()]
                            } else {
                                target.text
                            }
                        }
                    }

                    // A missing target or empty text leaves hint null, so the current hint stays
                    // unchanged.
                    hint?.let { view?.setSearchHint(it) }
                } catch (t: Throwable) {
                    Timber.d(t)
                    view?.showErrorMessage()
                }

                view?.hideHintLoading()
            }
        )
    }

    private fun getViewScope(): CoroutineScope? {
        // For a Fragment, the scope follows the fragment's view lifecycle rather than the fragment
        // itself.
        return view?.let { view ->
            when (view) {
                is Fragment -> view.viewLifecycleOwner.lifecycleScope
                else -> view.lifecycleScope
            }
        }
    }

    /**
     * The regex allows only Hangul syllables, ASCII letters, digits and whitespace. Because of the
     * *, an empty string matches too, so "abc 123" passes and "a-b" fails.
     */
    private val keywordRegex = Regex("(^[가-힣a-zA-Z0-9\\s]*$)")

    override fun validateKeyword(keyword: String): Boolean {
        // A rejected keyword also triggers the view's message, so callers only need to act on the
        // returned value.
        if (!keyword.matches(keywordRegex)) {
            view?.showInvalidKeywordMessage()
            return false
        }
        return true
    }
}
