/*
 * Shows the detail of one genre, whose id arrives as the "extra.data" int extra that createIntent
 * writes. onCreate requests that genre's detail from the repository API once per creation and
 * hands success and error to separate consumer objects, each given this activity.
 * openSolvedQuestion starts the question-solving screen for one question in solved-question mode.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.GenreDetailListAdapter
import com.tortario.qanda.databinding.GenreDetailBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question.PundaQuestionSolveActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class GenreDetailActivity : BaseActivityV3() {
    companion object {
        /**
         * Used when the extra is missing, so a start without createIntent requests genre id 0.
         */
        private const val DEFAULT_EXTRA = 0
        fun createIntent(context: Context, genreId: Int): Intent =
                Intent(context, GenreDetailActivity::class.java).apply {
                    putExtra("extra.data", genreId)
                }

        fun openSolvedQuestion(activity: GenreDetailActivity, questionId: Int){
            // Boxing a non-null Int into Int? never gives null, so both question_id and
            // canSolveNext (always false) are always put.
            val integer: Int? = questionId
            val category = PundaQuestionSolveActivity.QuestionSolveCategory.SOLVED_QUESTION
            activity.startActivity(Intent(activity, PundaQuestionSolveActivity::class.java).apply {
                // CLEAR_TOP makes an existing PundaQuestionSolveActivity in the task come to the
                // front, with activities above it cleared, instead of another copy being stacked.
                flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                integer?.let { putExtra("question_id", it) }
                integer?.let { putExtra("canSolveNext", false) }
                putExtra("solveCategory", category)
            })
        }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * NONE skips locking, so the binding must first be read on a single thread; onCreate reads it
     * on the main thread.
     */
    val binding: GenreDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        GenreDetailBinding.inflate(layoutInflater)
    }

    var genreId: Int = 0
    var items: MutableList<GenreDetailListAdapter.Item> = mutableListOf()
    val genreDetailAdapter: GenreDetailListAdapter by lazy {
        GenreDetailListAdapter(
                this, items
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        genreId = intent.getIntExtra("extra.data", DEFAULT_EXTRA)

        setupToolbar(binding.toolbar)
        // The request runs on the IO scheduler and its results come back on the main thread.
        // flatMap passes each emission through RetryHandler with delayErrors false and
        // maxConcurrency Int.MAX_VALUE, so an error from any inner source ends the stream at once.
        disposables.b(pundaRepository.api.getGenreDetail(genreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .e(ShowLoadingConsumer(this))
                .c(HideLoadingAction(this))
                .flatMap(RetryHandler(this), false, Int.MAX_VALUE)
                .subscribe(GenreDetailSuccessConsumer(this), GenreDetailErrorConsumer(this)))
    }
}
