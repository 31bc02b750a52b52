/*
 * Wraps each live class API call in a Single or Completable that subscribes on the I/O scheduler,
 * so the synchronous request runs off the subscriber's thread. Results are not moved to the main
 * thread here. They arrive on the I/O thread unless the subscriber switches threads itself, which
 * it must do before touching views.
 */
package core.app.liveclass.data.remote

import app.core.data.live.model.FeedbackMessage
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.network.LiveClassApi
import com.tortario.liveClass.subject.LiveClassLecture
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The live class server's subjects, lectures and feedback, asked off the main thread (the calls of its API are synchronous). */
class LiveClassRemoteRepository(private val api: LiveClassApi) {
    fun requestSubjectList(): Single<List<LiveClassSubject>> =
        api.requestSubjectList().subscribeOn(Schedulers.io())

    fun requestLectureList(subjectId: Int): Single<List<LiveClassLecture>> =
        api.requestLectureList(subjectId).subscribeOn(Schedulers.io())

    fun requestFeedbackList(rate: Int): Single<List<FeedbackMessage>> =
        api.requestFeedbackList(rate).subscribeOn(Schedulers.io())

    fun requestPostFeedback(lectureId: String, body: HashMap<String, Any>): Completable =
        api.requestPostFeedback(lectureId, body).subscribeOn(Schedulers.io())
}
