/*
 * Lists the best trainers. onCreate sets the inflated view as content, configures the toolbar and
 * a vertical list with TrainerItemDecoration, then requests the trainers from PundaRepository.
 * TrainersSuccess receives this activity, while TrainersError is passed as an object. Tapping a
 * trainer opens TrackSubjectListActivity with the clicked value under its EXTRA_DATA key.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.trainer

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.shared.punda.ui.trainer.BestTrainerListAdapter
import app.shared.qanda.databinding.ActivityBestTrainerMoreBinding
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.TrainerItemDecoration
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.TrainersError
import app.shared.qanda.presentation.main.subscreen.feed.punda.track.trainer.TrainersSuccess
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import kotlin.LazyThreadSafetyMode

class BestTrainerMoreActivity : BaseActivityV3() {

    lateinit var pundaRepository: PundaRepository

    /**
     * Created on first access, at setContentView in onCreate. NONE skips the lock that lazy uses
     * by default.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBestTrainerMoreBinding.inflate(layoutInflater)
    }
    /**
     * Built on first access, when onCreate assigns it as the adapter. TrackSubjectListActivity
     * reads the extra back with getIntExtra, which only finds an Int value and otherwise yields
     * its default.
     */
    private val trackBestTrainerListAdapter by lazy {
        BestTrainerListAdapter(this).apply {
            trainerClickListener = {
                val intent = Intent(this@BestTrainerMoreActivity, TrackSubjectListActivity::class.java)
                intent.putExtra(TrackSubjectListActivity.EXTRA_DATA, it)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.run {
            setupToolbar(toolbar)
            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = trackBestTrainerListAdapter
                // The decoration receives both the activity and the RecyclerView it is attached
                // to.
                addItemDecoration(TrainerItemDecoration(this@BestTrainerMoreActivity, this))
            }
        }

        pundaRepository.getBestTrainers()
            .subscribe(TrainersSuccess(this), TrainersError)
            .let { disposables.add(it) }
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
