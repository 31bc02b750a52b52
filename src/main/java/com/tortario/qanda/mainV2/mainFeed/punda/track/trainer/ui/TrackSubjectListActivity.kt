package com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui

import adapters.TrackSubjectAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTrainerSubjectListBinding
import image.loadImage
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import model.TrainerSubjectList
import pl0.r_2
import util.toast

@AndroidEntryPoint(BaseActivity::class)
class TrackSubjectListActivity : Hilt_TrackSubjectListActivity() {

    companion object {
        fun createIntent(context: Context, trainerId: Int) =
            Intent(context, TrackSubjectListActivity::class.java).apply {
                // The same key is read in loadSubject. A missing extra yields trainer id 0.
                putExtra("extra.data", trainerId)
            }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * This is set only in onSubjectLoaded. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trainerSubject: TrainerSubjectList

    lateinit var binding: ActivityTrainerSubjectListBinding
    var adapter: TrackSubjectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trainer_subject_list)
        loadSubject()
    }

    /**
     * Each call adds another DividerDecoration, so this should run once per successful load.
     */
    fun init() {
        val subject = trainerSubject.trainer
        setTitle(subject.name)

        binding.tvName.text = subject.name
        loadImage(binding.ivTrainerBg, trainerSubject.backgroundUrl)
        loadImage(binding.ivLogo, subject.logoUrl)
        binding.tvDescription.text = trainerSubject.description
        binding.tvCount.text = trainerSubject.trackCount.toString()

        adapter = TrackSubjectAdapter()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TrackSubjectListActivity)
            addItemDecoration(DividerDecoration(this@TrackSubjectListActivity))

            // Inside apply, the bare adapter is the RecyclerView's own, so the activity field is
            // named explicitly.
            adapter = this@TrackSubjectListActivity.adapter
            this@TrackSubjectListActivity.adapter?.setOnItemClick {
                startActivity(ViewTrackActivity.createIntent(this@TrackSubjectListActivity, it))
            }
        }

        adapter?.submitList(trainerSubject.tracks)

        binding.btnAction.setOnClickListener {
            // This button only shows a toast.
            showReadyFeatureToast(it)
        }
    }

    private fun loadSubject() {
        pundaRepository.fetchTrainerSubjectList(intent.getIntExtra("extra.data", 0))
            .s { showLoading(it) }
            .m { hideLoading() }
            .subscribe(
                { onSubjectLoaded(it) },
                { onSubjectLoadError(it) }
            )
            .let { compositeDisposable.b(it) }
    }

    private fun onSubjectLoaded(response: r_2<TrainerSubjectList>) {
        if (response.f()) {
            // When f() is true, a() must be non-null, or !! throws.
            trainerSubject = response.a()!!
            init()
        } else {
            // This failure path shows the same toast as a thrown error and does not retry.
            toast(R.string.error_retry)
        }
    }

    private fun onSubjectLoadError(e: Throwable) {
        toast(R.string.error_retry)
    }

    private fun showLoading(it: Disposable) {
        showLoadingIndicator()
    }

    private fun hideLoading() {
        hideLoadingIndicator()
    }

    private fun showReadyFeatureToast(it: View) {
        toast(R.string.punda_ready_feature_toast)
    }


}
