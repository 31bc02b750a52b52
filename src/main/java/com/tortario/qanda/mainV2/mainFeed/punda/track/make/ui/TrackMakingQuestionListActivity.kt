/*
 * Shows the questions fetched for the stored genre list and the tag ids passed in the intent, and
 * returns the ids the user marks for deletion. onCreate reads the tag ids and calls loadQuestions,
 * which stores questionList and calls initUI only when the response is successful. initUI wires
 * the row selection callback and the select-all and edit-mode toggles, which all update
 * deleteIdList and push whether it is non-empty through selectionSubject. That subject's
 * subscriber enables the delete button, and a delete click returns the ids with RESULT_OK unless
 * every question would be removed. Both subscriptions live in compositeDisposable, which is
 * cleared in onDestroy.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import adapter.TrackMakingQuestionListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityTrackMakingQuestionListBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import util.showToast

/**
 * 트랙 만들기에서 태그로 불러온 문제 목록을 보여주고, 삭제할 문제를 골라 결과로 돌려주는 액티비티입니다.
 */
@AndroidEntryPoint(BaseActivity::class)
class TrackMakingQuestionListActivity : Hilt_TrackMakingQuestionListActivity() {

    /**
     * Filled in by Hilt field injection and read only by loadQuestions, which runs after
     * super.onCreate.
     */
    @Inject
    lateinit var pundaRepository: PundaRepository

    companion object {
        private const val EXTRA_TAG_ID_LIST = "extra.data"
        /**
         * Key under which the chosen ids are returned in the result intent as an ArrayList of Int.
         */
        private const val EXTRA_DELETE_ID_LIST = "extra.data.delete"

        /**
         * The tag ids put here are read back in onCreate, where a missing extra makes checkNotNull
         * throw.
         */
        fun createIntent(context: Context, tagList: List<Int>): Intent {
            return Intent(context, TrackMakingQuestionListActivity::class.java).apply {
                putIntegerArrayListExtra(EXTRA_TAG_ID_LIST, tagList as ArrayList<Int>)
            }
        }
    }

    lateinit var tagIdList: List<Int>
    lateinit var genreIdList: List<Int>

    /**
     * Assigned only in loadQuestions on success, so reading it earlier throws; the lazy adapter
     * takes the list on first access, which happens in initUI after assignment.
     */
    lateinit var questionList: List<PundaQuestion>
    val adapter: TrackMakingQuestionListAdapter by lazy {
        TrackMakingQuestionListAdapter(questionList)
    }
    val selectionSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Question ids chosen for deletion; the add paths check indexOf so an id is not listed twice.
     */
    var deleteIdList = mutableListOf<Int>()
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTrackMakingQuestionListBinding.inflate(layoutInflater)
    }
    /**
     * Set to false while a row uncheck clears select-all, so the select-all listener skips its
     * bulk clear.
     */
    var listenerEnabled = true
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        checkNotNull(intent.getIntegerArrayListExtra(EXTRA_TAG_ID_LIST)).also { tagIdList = it }
        genreIdList = localStore.trackMakingGenreList

        setSupportActionBar(binding.toolbar)
        // Must follow the two assignments above, because loadQuestions joins both lists.
        loadQuestions()
    }

    /**
     * With an empty list the recycler and toggles are left unset, but the selection subscription
     * is still made.
     */
    fun initUI(): Unit = binding.run {
        if (questionList.isNotEmpty()) {
            questionRecyclerView.apply {
                layoutManager = LinearLayoutManager(this@TrackMakingQuestionListActivity)
                addItemDecoration(QuestionItemDecoration())

                adapter = this@TrackMakingQuestionListActivity.adapter.apply {
                    // 문제를 선택하면
                    setOnSelectListener { isChecked: Boolean, questionId: Int ->
                        Timber.d("isChecked: $isChecked")
                        // Checking id 7 with [3] listed gives [3, 7]; unchecking 7 removes it and
                        // also turns off select-all without clearing the other ids.
                        if (isChecked && deleteIdList.indexOf(questionId) < 0) {
                            deleteIdList.add(questionId)
                        } else {
                            listenerEnabled = false
                            selectAll.isChecked = false
                            deleteIdList.remove(questionId)
                        }
                        listenerEnabled = true
                        Timber.d("deleteIdList: $deleteIdList")

                        // 삭제버튼 활성화
                        selectionSubject.onNext(deleteIdList.run { size > 0 })
                    }
                }
            }
            countText.text = getString(R.string.count_question, questionList.size)

            selectAll.setOnCheckedChangeListener { _, isChecked ->
                selectAll.setTextColor(
                    ContextCompat.getColor(
                        this@TrackMakingQuestionListActivity,
                        if (isChecked) R.color.C_1FA5B0 else R.color.C_4A4A4A
                    )
                )
                // 목록에서 문제를 선택할 때 전체 선택이 해제되는 경우는 무시
                if (listenerEnabled) {
                    adapter.setAllChecked(isChecked)
                    // With five questions, one not selectable and two already listed, two more ids
                    // are added, giving four.
                    if (isChecked) {
                        questionList
                            .filter { it.isSelectable && deleteIdList.indexOf(it.id) < 0 }
                            .forEach { deleteIdList.add(it.id) }
                    } else {
                        // Also drops ids that were picked row by row.
                        deleteIdList.clear()
                    }
                    Timber.d("deleteIdListAll: $deleteIdList")
                    selectionSubject.onNext(deleteIdList.size > 0)
                }
            }
            // Entering edit mode unchecks all rows and select-all, and leaving it checks them all;
            // when select-all actually changes state, its listener fills or clears deleteIdList.
            editModeBtn.setOnCheckedChangeListener { _, isChecked ->
                editModeBtn.setTextColor(
                    ContextCompat.getColor(
                        this@TrackMakingQuestionListActivity,
                        if (isChecked) R.color.C_1FA5B0 else R.color.C_4A4A4A
                    )
                )
                adapter.setEditMode(isChecked)
                adapter.setAllChecked(!isChecked)
                selectAll.visibility = if (isChecked) View.VISIBLE else View.GONE
                selectAll.isChecked = !isChecked
            }
        }

        val disposable = selectionSubject.subscribe(
            {
                deleteButton.isEnabled = it
                // Replaced on each emission, and it reads deleteIdList at click time.
                deleteButton.setOnClickListener {
                    // With three questions and three ids chosen, only the toast is shown and the
                    // activity stays open.
                    if (deleteIdList.size == questionList.size) {
                        showToast(
                            this@TrackMakingQuestionListActivity,
                            "문제를 하나 이상 남겨주세요."
                        )
                    } else {
                        val resultIntent = Intent()
                        resultIntent.putExtra(EXTRA_DELETE_ID_LIST, ArrayList(deleteIdList))
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
            },
            {
                Timber.e(it)
            }
        )

        compositeDisposable.add(disposable)
    }

    fun loadQuestions() {
        Timber.d("genreIdList: ${genreIdList.joinToString(",")}")
        Timber.d("tagIdList: ${tagIdList.joinToString(",")}")

        // Both id lists go to the repository as comma-joined strings, so [1, 2, 3] becomes
        // "1,2,3".
        val disposable = pundaRepository.fetchTrackMakingQuestions(
            genreIdList.joinToString(","),
            tagIdList.joinToString(",")
        )
            .doOnSubscribe {
                showProgressDialog(false)
            }
            .doFinally {
                // Runs after success, error or disposal, so the dialog shown on subscribe is
                // always dismissed.
                dismissProgressDialog()
            }
            .subscribe(
                {
                    if (it.isSuccessful()) {
                        // A null body becomes an empty list, so initUI skips setting up the list.
                        questionList = it.body() ?: ArrayList()
                        initUI()
                    } else {
                        // On a failed response or a stream error initUI is never called, so the
                        // delete button is never wired.
                        showToast(R.string.error_retry)
                    }
                },
                {
                    showToast(R.string.error_retry)
                }
            )

        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // Disposes the fetch and the selection subscription so their callbacks stop reaching views
        // after destruction.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
