/*
 * Shows the tracks of one trainer. onCreate reads the trainer id from the intent, calls the REST
 * API directly, and handles threading and loading state itself before handing results to
 * TrainerSubjectsSuccess and TrainerSubjectsError. trackSubjectListAdapter reads
 * trainerSubject.tracks on first access, so trainerSubject must be assigned before the adapter is
 * touched. TrackIdHandler opens ViewTrackActivity for a chosen track id.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.trainer

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.shared.punda.model.TrainerSubject
import app.shared.punda.ui.trainer.TrackSubjectAdapter
import app.shared.qanda.databinding.ActivityTrainerSubjectListBinding
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.HideLoading
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.ShowLoading
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.TrainerSubjectsError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.TrainerSubjectsSuccess
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrackSubjectListActivity : BaseActivityV3() {

    lateinit var pundaRepository: PundaRepository

    lateinit var binding: ActivityTrainerSubjectListBinding

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, and so
     * does the first access of trackSubjectListAdapter.
     */
    lateinit var trainerSubject: TrainerSubject

    /**
     * The lazy value is computed once. It keeps the tracks value read at first access, even if
     * trainerSubject is reassigned later.
     */
    val trackSubjectListAdapter by lazy {
        TrackSubjectAdapter(this, trainerSubject.tracks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this@TrackSubjectListActivity, R.layout.activity_trainer_subject_list)
        binding.apply {
            // The cast requires the included toolbar layout's root view to be a Toolbar, or it
            // throws ClassCastException.
            setupToolbar(toolbar.root as Toolbar)
        }

        // A missing extra yields DEFAULT_VALUE, so the request is made for trainer 0.
        val trainerId = intent.getIntExtra(EXTRA_DATA, DEFAULT_VALUE)
        // Because restApi is used directly, scheduling is set here: work runs on the io scheduler
        // and results arrive on the main thread. ShowLoading runs at subscription. HideLoading
        // runs on success or error, but not when the subscription is disposed.
        pundaRepository.restApi.getTrainerSubjectList(trainerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowLoading(this))
            .doOnTerminate(HideLoading(this))
            .subscribe(TrainerSubjectsSuccess(this), TrainerSubjectsError(this))
            .let { disposables.add(it) }

    }

    /**
     * A function object that turns a track id into a ViewTrackActivity launch from this activity.
     */
    class TrackIdHandler(private val activity: TrackSubjectListActivity): ((Int)-> Unit) {
        override fun invoke(trackId: Int) {
            activity.startActivity(ViewTrackActivity.createIntent(activity,trackId))
        }
    }

    companion object {
        /**
         * BestTrainerMoreActivity writes its trainer extra under this key.
         */
        const val EXTRA_DATA = "extra.data"
        const val DEFAULT_VALUE = 0
    }
}
