/*
 * Shows the best trainers in a list. onCreate binds the layout, builds the list with its adapter
 * and spacing, then requests trainers from the repository. A successful response replaces the
 * adapter's list, and tapping a trainer opens that trainer's subject list. The request's
 * subscription goes into a CompositeDisposable, which onDestroy clears.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui

import adapter.TrainerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.graphics.dpToPxSystem
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityBestTrainerMoreBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.math.roundToInt
import com.tortario.punda.entity.BestTrainer
import retrofit2.Response
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class BestTrainerMoreActivity : Hilt_BestTrainerMoreActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BestTrainerMoreActivity::class.java)
        }
    }

    /**
     * Inflated on first access, which setContentView in onCreate triggers; NONE means this lazy
     * takes no lock.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBestTrainerMoreBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Kept so onTrainersLoaded can submit data; it stays null until initList runs.
     */
    private var adapter: TrainerAdapter? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.punda_best_trainer)

        initList()
        loadTrainers()
    }

    override fun onDestroy() {
        // Clearing disposes the pending trainer request, so its callbacks no longer run.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun initList() {
        binding.recyclerView.apply {
            adapter = TrainerAdapter()
                .apply {
                    setOnItemClick {
                        // The clicked item's value is passed as the trainer id that
                        // TrackSubjectListActivity's createIntent takes.
                        startActivity(TrackSubjectListActivity.createIntent(this@BestTrainerMoreActivity, it))
                    }
                }
                .also { this@BestTrainerMoreActivity.adapter = it }

            addItemDecoration(TrainerSpacingDecoration())
        }
    }

    private fun loadTrainers() {
        pundaRepository.getBestTrainers()
            .subscribe(
                { onTrainersLoaded(it) },
                Timber::d
            )
            .let { compositeDisposable.add(it) }
    }

    private fun onTrainersLoaded(response: Response<List<BestTrainer>>) {
        // Non-2xx responses are dropped without notice, keeping the current list.
        if (!response.isSuccessful) {
            return
        }

        // A null body submits an empty list.
        adapter?.submitList(response.body().orEmpty())
    }

    internal class TrainerSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the first item gets no top gap. Position 0 gets none, position 1 and later get
            // 16 dp rounded to pixels, and NO_POSITION (-1) gets none.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = 16f.dpToPxSystem().roundToInt()
            }
        }
    }
}
