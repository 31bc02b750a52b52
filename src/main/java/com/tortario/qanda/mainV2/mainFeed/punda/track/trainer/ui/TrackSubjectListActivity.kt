/*
 * Shows one trainer's subjects. createIntent stores the trainer id, and onCreate binds the layout
 * and fetches that trainer's subject list while a progress dialog shows. A successful response is
 * stored in trainerSubject, and init fills the header, the track list and the action button from
 * it. Any failure shows a retry toast, and tapping a track opens ViewTrackActivity.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui

import adapter.TrackSubjectAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.util.loadImage
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityTrainerSubjectListBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import com.tortario.punda.entity.TrainerSubjectList
import retrofit2.Response
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class TrackSubjectListActivity : Hilt_TrackSubjectListActivity() {

    companion object {
        fun createIntent(context: Context, trainerId: Int) =
            Intent(context, TrackSubjectListActivity::class.java).apply {
                // loadSubject reads this key back and uses 0 when it is absent.
                putExtra("extra.data", trainerId)
            }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Assigned only in onSubjectLoaded, just before init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trainerSubject: TrainerSubjectList

    /**
     * Set in onCreate before loadSubject, so the loading callbacks can use it.
     */
    lateinit var binding: ActivityTrainerSubjectListBinding
    var adapter: TrackSubjectAdapter? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrainerSubjectListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        loadSubject()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun init() {
        val subject = trainerSubject.trainer
        title = subject.name

        binding.tvName.text = subject.name
        loadImage(trainerSubject.backgroundUrl, binding.ivTrainerBg)
        loadImage(subject.logoUrl, binding.ivLogo)
        binding.tvDescription.text = trainerSubject.description
        binding.tvCount.text = trainerSubject.trackCount.toString()

        adapter = TrackSubjectAdapter()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TrackSubjectListActivity)
            addItemDecoration(DividerItemDecoration(this@TrackSubjectListActivity))

            // Inside apply, a plain adapter means the RecyclerView's property, so the activity's
            // field is reached through the qualified this.
            adapter = this@TrackSubjectListActivity.adapter
            this@TrackSubjectListActivity.adapter?.setOnItemClick {
                startActivity(ViewTrackActivity.createIntent(this@TrackSubjectListActivity, it))
            }
        }

        adapter?.submitList(trainerSubject.tracks)

        // The action button only shows a toast.
        binding.btnAction.setOnClickListener {
            showReadyFeatureToast(it)
        }
    }

    private fun loadSubject() {
        pundaRepository.fetchTrainerSubjectList(intent.getIntExtra("extra.data", 0))
            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }
            .subscribe(
                { onSubjectLoaded(it) },
                { onSubjectLoadError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun onSubjectLoaded(response: Response<TrainerSubjectList>) {
        if (response.isSuccessful) {
            // The !! throws NullPointerException if a successful response has a null body.
            trainerSubject = response.body()!!
            init()
        } else {
            // Unsuccessful status codes get the same retry toast as thrown errors, and the screen
            // stays unfilled.
            showToast(R.string.error_retry)
        }
    }

    private fun onSubjectLoadError(e: Throwable) {
        showToast(R.string.error_retry)
    }

    private fun showLoading(it: Disposable) {
        showProgressDialog(false)
    }

    private fun hideLoading() {
        dismissProgressDialog()
    }

    private fun showReadyFeatureToast(it: View) {
        showToast(R.string.punda_ready_feature_toast)
    }


}
