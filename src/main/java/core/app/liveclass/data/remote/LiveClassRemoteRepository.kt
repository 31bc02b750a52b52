package core.app.liveclass.data.remote

import com.tortario.liveClass.network.LiveClassApi
import com.tortario.liveClass.subject.LiveClassLecture
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The live class server's lectures, asked off the main thread (the calls of its API are synchronous). */
class LiveClassRemoteRepository(private val api: LiveClassApi) {
    fun requestLectureList(subjectId: Int): Single<List<LiveClassLecture>> =
        api.requestLectureList(subjectId).subscribeOn(Schedulers.io())
}
