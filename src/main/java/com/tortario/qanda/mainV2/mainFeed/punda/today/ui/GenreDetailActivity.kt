/*
 * Shows one genre's detail as a single RecyclerView list. It loads the genre, then that genre's
 * question history, turning both into typed rows appended to the shared items list. The adapter is
 * built over that same list only when init runs after the history arrives. Tapping a question
 * either opens the solve screen directly or, when the question has an earlier history, offers a
 * choice between solving again and viewing that history's solution.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.GenreDetailListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.punda.databinding.GenreDetailBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class GenreDetailActivity : Hilt_GenreDetailActivity() {
    companion object {
        /**
         * The genre id travels under "extra.data", the same key onCreate reads back.
         */
        fun createIntent(context: Context, genreId: Int): Intent {
            val intent = Intent(context, GenreDetailActivity::class.java)
            intent.putExtra("extra.data", genreId)
            return intent
        }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Stays 0 until onCreate reads the extra; loadGenreDetail sends whatever value is here.
     */
    private var genreId: Int = 0
    private val disposables = CompositeDisposable()
    /**
     * Rows are appended here during loading; the adapter is constructed with this same list
     * instance.
     */
    private var items: MutableList<GenreDetailListAdapter.Item> = ArrayList()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { GenreDetailBinding.inflate(layoutInflater) }

    /**
     * Lazy, so the adapter is first created when init sets onQuestionClicked, after the rows have
     * been added.
     */
    private val adapter: GenreDetailListAdapter by lazy { GenreDetailListAdapter(items) }

    private fun showLoading() {
        showProgressDialog(false)
    }

    private fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Posts the dismissal one second later on the main looper.
     */
    private fun hideLoadingDelayed() {
        Handler(mainLooper).postDelayed({
            hideLoading()
        }, 1000)
    }

    /**
     * The throwable is dropped; the user only sees the retry toast.
     */
    private fun handleError(e: Throwable?) {
        showToast(R.string.error_retry)
    }

    // View types: 1 genre name, 0 genre grade, 2 section header,
    // 5 unsolved, 4 wrong, 3 solved question cells
    private fun loadGenreDetail() {
        // doFinally sits before flatMap, so the delayed hide starts when the genre request ends
        // rather than when the history request ends; the one-second delay then overlaps the
        // history call.
        val compositeDisposable = pundaRepository.fetchGenreDetail(genreId)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoadingDelayed() }
                .flatMap {
                    // A failed genre response maps to Observable.empty(), which completes without
                    // emitting, so the subscriber adds no rows and shows no toast.
                    if (it.isSuccessful) {
                        // A null body adds no name (type 1) or grade (type 0) rows, but the
                        // history is still fetched.
                        it.body()?.also { genre ->
                            items.add(GenreDetailListAdapter.Item(1,
                                genre.name))

                            items.add(GenreDetailListAdapter.Item(0,
                                genre.userGenreGrade))
                        }

                        pundaRepository.fetchGenreHistory(genreId)
                    } else {
                        Observable.empty()
                    }
                }.subscribe({
                    // Sections are added in the order unsolved (5), wrong (4), solved (3), each
                    // under a type-2 header only when it has questions. For example, 2 unsolved, 0
                    // wrong and 1 solved produce header, 5, 5, header, 3 after the name and grade
                    // rows: 7 rows in all.
                    if (it.isSuccessful) {
                        it.body()?.also { genreHistory ->
                            val notSolved = genreHistory.unsolvedQuestions
                            if (notSolved.size > 0) {
                                items.add(GenreDetailListAdapter.Item(
                                    2,
                                    getString(R.string.myUnSolvedGenre)))

                                for (question in notSolved) {
                                    items.add(GenreDetailListAdapter.Item(
                                        5,
                                        question))
                                }
                            }

                            // Holds the wrong questions, which are added as type-4 rows.
                            val solved = genreHistory.wrongQuestions
                            if (solved.size > 0) {
                                items.add(GenreDetailListAdapter.Item(
                                    2,
                                    getString(R.string.myWrongGenre)))

                                for (question in solved) {
                                    items.add(GenreDetailListAdapter.Item(
                                        4,
                                        question))
                                }
                            }

                            val correct = genreHistory.solvedQuestions
                            if (correct.size > 0) {
                                items.add(GenreDetailListAdapter.Item(
                                    2,
                                    getString(R.string.mySolvedGenre)))

                                for (question in correct) {
                                    items.add(GenreDetailListAdapter.Item(
                                        3,
                                        question))
                                }
                            }

                            // The list is bound only here, so a failed history response or a null
                            // body leaves the RecyclerView without an adapter.
                            init()
                        }
                    } else showToast(R.string.error_retry)
                }, ::handleError)

        // Cleared in onDestroy, which disposes any request still running.
        disposables.add(compositeDisposable)
    }

    private fun startSolutionActivity(historyId: Int) {
        startActivity(PundaQuestionSolutionActivity.createIntent(this, historyId, false))
    }

    private fun startSolveActivity(id: Int) {
        startActivity(PundaQuestionSolveActivity.newIntent(this,
                id, solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.SOLVED_QUESTION))
    }

    /**
     * Option 0 starts a fresh solve of question id, and option 1 opens the solution screen for
     * lastHistoryId.
     */
    private fun showLastHistoryAlert(id: Int, lastHistoryId: Int) {
        val selectableItems: Array<CheckBoxItem> = arrayOf(
                CheckBoxItem(0, getString(R.string.punda_question_last_history_alert_question), null),
                CheckBoxItem(1, getString(R.string.punda_question_last_history_alert_history), null)
        )

        val dialog = SelectOptionDialog(this, selectableItems.toList())
        dialog.setTitleText(getString(R.string.punda_question_last_history_alert_dialog))
        dialog.setPositiveButton(getString(R.string.btn_close)) { dialog.dismiss() }

        dialog.checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
            override fun shouldCheck(value: Int?): Boolean = false

            override fun onUnchecked() {

            }

            // Any other value only closes the dialog.
            override fun onChecked(value: Int?) {
                when (value) {
                    0 -> startSolveActivity(id)
                    1 -> startSolutionActivity(lastHistoryId)
                }

                dialog.dismiss()
            }
        }

        dialog.show()
    }

    private fun init() {
        adapter.onQuestionClicked = { item ->
            item.apply {
                // Only a positive lastHistoryId offers the choice; null or 0 goes straight to
                // solving. Inside apply, id and lastHistoryId are read from the tapped item.
                if (lastHistoryId != null && lastHistoryId!! > 0) {
                    showLastHistoryAlert(id, lastHistoryId!!)
                } else {
                    startSolveActivity(id)
                }
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GenreDetailActivity)
            setHasFixedSize(true)
            // The qualified reference is needed because, inside apply, adapter alone means the
            // RecyclerView's own property.
            adapter = this@GenreDetailActivity.adapter
            scrollToPosition(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If the extra is missing, this falls back to 0, and that 0 is used for both requests.
        genreId = intent.getIntExtra("extra.data", 0)

        binding.toolbar.apply {
            setupToolbar(this)
        }

        loadGenreDetail()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
