/*
 * Builds the live class view models with their dependencies. create matches the requested class
 * and wires local repositories over the Room database and remote repositories over the Retrofit
 * API, both made by the companion's helpers. Each call builds fresh repositories, a fresh database
 * instance and a fresh API client, and nothing is cached between calls.
 */
package app.core.liveclass

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.core.liveclass.info.LiveClassInfoViewModel
import app.modules.liveclass.viewpager.LiveClassViewPagerViewModel
import com.google.gson.GsonBuilder
import com.tortario.liveClass.db.LiveClassDatabase
import com.tortario.liveClass.network.LiveClassApi
import com.tortario.liveClass.subject.LiveClassSubjectViewModel
import com.tortario.qanda.data.common.source.local.LocalStore
import core.app.account.member.MembershipUseCase
import core.app.liveclass.data.local.LiveClassLocalRepository
import core.app.liveclass.data.remote.LiveClassRemoteRepository
import core.app.liveclass.feedback.LiveClassFeedbackDialogUseCase
import core.app.liveclass.subject.dialog.feedback.LiveClassFeedBackViewModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the live class's view models (the pager, the subject page, the feedback sheet): the subjects, lectures and
 * feedback from the app's server (RxJava 2 calls on Gson models, as the
 * older version's network module made them) and the bookings of `live_class.db`.
 */
class LiveClassViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Only the application context is kept, so the factory holds no activity or fragment.
     */
    private val app = context.applicationContext

    /**
     * The cast is unchecked, but each branch builds exactly the class it matched, so the result
     * always has type T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Matching uses class equality, so asking for a subclass of a listed view model reaches
        // the else branch and throws.
        LiveClassSubjectViewModel::class.java -> LiveClassSubjectViewModel(
            LiveClassFeedbackDialogUseCase(),
            LiveClassLocalRepository(database(app)),
            LiveClassRemoteRepository(api(app)),
            MembershipUseCase()
        )
        LiveClassInfoViewModel::class.java -> LiveClassInfoViewModel()
        LiveClassViewPagerViewModel::class.java -> LiveClassViewPagerViewModel(LiveClassRemoteRepository(api(app)))
        LiveClassFeedBackViewModel::class.java -> LiveClassFeedBackViewModel(
            LiveClassLocalRepository(database(app)),
            LiveClassRemoteRepository(api(app))
        )
        else -> throw IllegalArgumentException("unknown view model $modelClass")
    } as T

    /**
     * Both helpers are public so that other code can build the same database and API without a
     * factory.
     */
    companion object {
        /** The live class database (as the boot receiver opens it). */
        fun database(context: Context): LiveClassDatabase =
            Room.databaseBuilder(context.applicationContext, LiveClassDatabase::class.java, "live_class.db")
                .fallbackToDestructiveMigration()
                .build()

        /**
         * The base URL comes from LocalStore, and requireNotNull throws IllegalArgumentException
         * when none is stored. Response dates parse with the given pattern, so for example
         * 2026-12-15T19:30:00 becomes a Date.
         */
        fun api(context: Context): LiveClassApi = Retrofit.Builder()
            .baseUrl(requireNotNull(LocalStore(context).baseUrl))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(LiveClassApi::class.java)
    }
}
