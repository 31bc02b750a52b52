/*
 * Presents a video player: each user action is forwarded to the content-platform repository inside
 * a coroutine, and the result is handed back to the attached view. Calls that launch their own
 * coroutine go through `lifecycleScope`, which exists only after `setView`, so a call made before
 * a view is attached does nothing. Two stopwatches, play time and elapsed time, add up
 * milliseconds across start and pause calls until `putVideoWatch` sends both totals and clears
 * them. The last loaded video is kept so `saveRecommendContent` can store it as recommend content.
 */
package com.tortario.qanda.player.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import ar.a_2

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.punda.repository.RecommendContentRepositoryImpl
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.domain.punda.model.RecommendContent

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import lo.j0_2

class PlayerPresenter(
   private val contentPlatformRepository: ContentPlatformRepository,
   private val recommendContentRepository: RecommendContentRepositoryImpl,
   localStore: LocalStore,
) : PlayerContract.Presenter {

   /**
    * Stays null until `setView` is called. While it is null, `lifecycleScope` is null, so every
    * launched call is skipped without any error.
    */
   private var view: PlayerContract.PlayerView? = null

   /**
    * Set when `getVideoContent` succeeds. `saveRecommendContent` reads it and then clears it.
    */
   private var videoContent: ContentPlatformKiriVideoContent? = null

   /**
    * Total milliseconds from completed play spans. A span that is still running is added only by
    * `pausePlayTime`.
    */
   private var playTime: Long = 0L

   /**
    * Not null only while a play span is running.
    */
   private var playStartMillis: Long? = null

   /**
    * Works like `playTime`, but for the span between `startElapsedTime` and `pauseElapsedTime`.
    */
   private var elapsedTime: Long = 0L

   private var elapsedStartMillis: Long? = null

   override fun setView(view: PlayerContract.PlayerView) {
      this.view = view
   }

   /**
    * Related videos for the same id are requested only after the content loads successfully.
    */
   override fun getVideoContent(videoId: String, referrer: String?, log: HashMap<String, String>?) {
      lifecycleScope?.launch {
         runCatching {
            contentPlatformRepository.getVideoContent(videoId, referrer, log)
         }.onSuccess {
            videoContent = it
            view?.showContent(it)

            getRelatedVideos(videoId)
         }.onFailure {
            view?.showLoading()
            a_2.d(it)
         }
      }
   }

   fun getRelatedVideos(videoId: String) {
      lifecycleScope?.launch {
         runCatching {
            contentPlatformRepository.getRelatedVideos(videoId)
         }.onSuccess {
            view?.showContents(it)
         }.onFailure {
            a_2.d(it)
         }
      }
   }

   override fun getVideoLicense(videoId: String) {
      lifecycleScope?.launch {
         runCatching {
            contentPlatformRepository.getVideoLicense(videoId)
         }.onSuccess {
            view?.showLicense(it)
         }.onFailure {
            view?.showLoading()
            a_2.d(it)
         }
      }
   }

   override fun putLike(videoId: String) {
      lifecycleScope?.launch {
         runCatching {
            contentPlatformRepository.putLike(videoId)
         }.onFailure {
            a_2.d(it)
         }
      }
   }

   /**
    * Suspends in the caller's coroutine instead of launching one, so it does not depend on
    * `lifecycleScope`.
    */
   override suspend fun getCommentCount(videoId: String) {
      runCatching {
         contentPlatformRepository.getCommentCount("video", videoId)
      }.onSuccess {
         view?.showError(it)
      }.onFailure {
         a_2.d(it)
      }
   }

   override fun putScrap(videoId: String) {
      lifecycleScope?.launch {
         runCatching {
            contentPlatformRepository.scrap(videoId)
         }.onSuccess {
            // The view is changed only when the repository returns true.
            if (it) {
               view?.hideContent()
            }
         }.onFailure {
            a_2.d(it)
         }
      }
   }

   override fun report(videoId: String, reason: String) {
      lifecycleScope?.launch {
         runCatching {
            val body: HashMap<String, String> = HashMap<String, String>().apply {
               put("reason", reason)
            }
            contentPlatformRepository.report(videoId, body)
         }.onFailure {
            a_2.d(it)
         }
      }
   }

   override fun startPlayTime() {
      playStartMillis = Calendar.getInstance().timeInMillis
   }

   /**
    * Without a running span this does nothing, so pausing twice never counts the same time twice.
    * For example, a start at 1000 and a pause at 4000 add 3000.
    */
   override fun pausePlayTime() {
      playStartMillis?.let {
         playTime += Calendar.getInstance().timeInMillis - it
         playStartMillis = null
      }
   }

   override fun startElapsedTime() {
      elapsedStartMillis = Calendar.getInstance().timeInMillis
   }

   override fun pauseElapsedTime() {
      elapsedStartMillis?.let {
         elapsedTime += Calendar.getInstance().timeInMillis - it
         elapsedStartMillis = null
      }
   }

   override fun putVideoWatch(videoId: String, fromScreen: String, params: HashMap<String, String>) {
      a_2.a("putVideoWatch $playTime")
      // When no play time has built up, nothing is sent and the counters keep their values.
      if (playTime.toInt() != 0) {
         // A running elapsed span is closed so it is counted in the total. A running play span is
         // not closed, so only time already paused is sent.
         pauseElapsedTime()
         val map: HashMap<String, String> = HashMap<String, String>().apply {
            put("play_time", playTime.toString())
            put("elapsed", elapsedTime.toString())
            putAll(params)
         }
         lifecycleScope?.launch {
            runCatching {
               contentPlatformRepository.putVideoWatch(
                  videoId,
                  fromScreen,
                  map,
               )
            }.onFailure {
               a_2.d(it)
            }
            // The counters are cleared after the request finishes, whether it succeeded or failed,
            // and only inside this coroutine.
            playTime = 0L
            playStartMillis = null
            elapsedTime = 0L
            elapsedStartMillis = null
         }
      }
   }

   override fun setVideoIndexLog(index: Int) {
      lifecycleScope?.launch {
         runCatching {
            contentPlatformRepository.setVideoIndexLog(index)
         }.onFailure {
            a_2.d(it)
         }
      }
   }

   override fun saveRecommendContent(playerType: Int) {
      // A `playerType` of 4 skips the save. Either way, the stored content is cleared at the end.
      if (playerType != 4) {
         videoContent?.let {
            // Uses its own scope, which is not tied to the view, so the save can go on after the
            // view is gone.
            CoroutineScope(j0_2.b).launch {
               runCatching {
                  val recommendContent: RecommendContent = RecommendContent(
                     categoryId = it.id,
                     contentType = RecommendContent.ContentType.VIDEO.type,
                     title = it.name,
                     imageUrl = it.thumbnailUrl,
                     subtitle = "이 영상을 보고 있었어요 🎬",
                     length = 1,
                  )
                  recommendContentRepository.saveRecommendContent(recommendContent)
               }.onFailure { e ->
                  a_2.d(e)
               }
            }
         }
      }
      videoContent = null
   }

   override suspend fun subscribeChannel(channelId: Int) {
      runCatching {
         contentPlatformRepository.putSubscribeChannel(channelId)
      }.onSuccess {
         if (it) {
            view?.showEmpty()
         }
      }.onFailure {
         a_2.d(it)
      }
   }

   /**
    * Worked out again on each access, so it always follows the view attached at that moment.
    */
   val lifecycleScope: CoroutineScope?
      get() {
         // A fragment view uses its view lifecycle, otherwise the view itself is the owner
         val lifecycleOwner: LifecycleOwner = (view as? Fragment)?.viewLifecycleOwner ?: view ?: return null
         return lifecycleOwner.lifecycleScope
      }

   companion object
}
