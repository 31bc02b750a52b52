package domain

import com.tortario.original.OriginalApi
import com.tortario.qanda.log.tracker.FirebaseTracker
import dao.OriginalDao
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import video.LocalVideoInfo

/*
 * The original detail's video use cases (written from their caller, OriginalDetailViewModel): the licensed address of
 * a bought video or of a series' preview, and the series' last watched video, kept in OriginalDatabase.
 */

/** The address of a series' preview video. */
class PreviewVideoLicenseUseCase @Inject constructor(private val originalApi: OriginalApi) {
    fun execute(seriesId: String): Single<String> =
        originalApi.requestPreviewVideoLicense(seriesId).map { it.url }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** The address of a bought video (a product of the series). */
class VideoLicenseUseCase @Inject constructor(private val originalApi: OriginalApi) {
    fun execute(productId: String): Single<String> =
        originalApi.requestVideoLicense(productId).map { it.url }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** Keeps the series' last watched video (in the background). */
class VideoSaveUseCase @Inject constructor(private val originalDao: OriginalDao) {
    fun save(localVideoInfo: LocalVideoInfo): Disposable =
        Completable.fromAction { originalDao.insert(localVideoInfo) }.subscribeOn(Schedulers.io()).subscribe({}, {})
}

/** The series' last watched video, read on the caller's thread. */
class VideoUseCase @Inject constructor(private val originalDao: OriginalDao) {
    fun getLocalVideo(seriesId: String): LocalVideoInfo? = originalDao.getLocalVideo(seriesId)
}

/** The detail screen's events. */
class OriginalDetailFirebaseLogger @Inject constructor(private val firebaseTracker: FirebaseTracker) {
    fun logClick(type: String, seriesId: Int) {
        firebaseTracker.logEventPairs("click", "type" to type, "series_id" to seriesId)
    }
}
