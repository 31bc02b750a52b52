/*
 * Backs a KiriBook detail screen by loading one book through the repository, then its related
 * books, and publishing results plus like, scrap, subscribe and comment-count answers as LiveData
 * for the screen to observe. Most requests launch in viewModelScope, requestSubscribe suspends in
 * its caller's coroutine, and the watch report runs in the process lifecycle scope. Failures are
 * logged with Timber and leave the matching LiveData unchanged, except related books, which become
 * null.
 */
package com.tortario.qanda.textsearch.kiribook.ui

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Calendar

@HiltViewModel
class KiriBookViewModel @Inject constructor(
    private val repository: ContentPlatformRepository,
) : BaseViewModelV2() {

    val kiriBookDetail = MutableLiveData<ContentPlatformKiriBookContent>()
    /**
     * Nullable so a failed related-books load posts null in place of the previous list.
     */
    val relatedConceptBooks = MutableLiveData<List<ContentPlatformKiriBookContent>?>()

    val likeState = MutableLiveData<Boolean>()
    val scrapState = MutableLiveData<Boolean>()
    val subscribeState = MutableLiveData<Boolean>()
    val commentCount = MutableLiveData<Int>()

    fun putKiriBookWatch(sourceId: String, fromScreen: String, extras: HashMap<String, String>) {
        // Elapsed time is read and written into the caller's map right away, before the upload
        // starts.
        extras.put("elapsed", watchElapsedMillis.toString())
        // The screen posts it from onDestroy, when viewModelScope is already cancelled: the process's scope carries it.
        ProcessLifecycleOwner.get().lifecycleScope.launchCoroutine {
            try {
                repository.putConceptBookWatch(sourceId, fromScreen, extras)
            } catch (e: Throwable) {
                Timber.e(e)
            }
            // Runs whether or not the upload failed, so a failed report's elapsed time is dropped
            // and timing restarts from now.
            watchElapsedMillis = 0L
            watchStartTimeMillis = Calendar.getInstance().timeInMillis
        }
    }

    /**
     * Stays null until a first watch report finishes, as nothing else in this class sets it.
     */
    var watchStartTimeMillis: Long? = null
    var watchElapsedMillis: Long = 0L

    fun requestKiriBookDetail(
        sourceId: String,
        fromScreen: String,
        extras: HashMap<String, String>,
    ) {
        viewModelScope.launchCoroutine {
            val kiriBook = try {
                repository.getKiriBookContent(sourceId, fromScreen, extras)
            } catch (e: Throwable) {
                Timber.e(e)
                return@launchCoroutine
            }
            // Related books are fetched only after the detail succeeds; a detail failure returns
            // early and skips both.
            kiriBookDetail.value = kiriBook

            // Launched as its own coroutine so the detail coroutine ends without waiting for this
            // fetch.
            this@KiriBookViewModel.viewModelScope.launchCoroutine {
                val relatedKiriBooks = try {
                    repository.getRelatedKiriBookContents(sourceId)
                } catch (e: Throwable) {
                    Timber.e(e)
                    null
                }
                relatedConceptBooks.value = relatedKiriBooks
            }
        }
    }

    /**
     * Suspends in the caller's scope; on failure it returns and subscribeState keeps its last
     * value.
     */
    suspend fun requestSubscribe(channelId: Int) {
        val response = try {
            repository.subscribeChannel(channelId)
        } catch (e: Throwable) {
            Timber.e(e)
            return
        }
        subscribeState.value = response
    }

    fun report(kiriBookId: String, reason: String) {
        viewModelScope.launchCoroutine {
            try {
                // Fire and forget: the outcome is only logged on failure, and no state is posted.
                repository.setConceptBookReport(kiriBookId, hashMapOf("reason" to reason))
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    fun requestCommentCount(kiriBookId: String) {
        viewModelScope.launchCoroutine {
            val count = try {
                repository.getCommentCount("book", kiriBookId)
            } catch (e: Throwable) {
                Timber.e(e)
                return@launchCoroutine
            }
            commentCount.value = count
        }
    }

    fun requestLike(kiriBookId: String) {
        viewModelScope.launchCoroutine {
            val response = try {
                repository.putConceptBookLike(kiriBookId)
            } catch (e: Throwable) {
                Timber.e(e)
                return@launchCoroutine
            }
            // Posts the repository's answer as-is rather than toggling the previous value locally.
            likeState.value = response
        }
    }

    fun requestScrap(kiriBookId: String) {
        viewModelScope.launchCoroutine {
            val response = try {
                repository.putConceptBookScrap(kiriBookId)
            } catch (e: Throwable) {
                Timber.e(e)
                return@launchCoroutine
            }
            scrapState.value = response
        }
    }
}
