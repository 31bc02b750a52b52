/*
 * Fetches the questions that match the stored genre ids and the tag ids from the intent, shows the
 * total, and lets the user select questions and pass their ids to TrackMakingSubmitActivity. The
 * request runs on the io scheduler and its result is handled on the main thread. All list and
 * checkbox wiring happens inside the success callback and only when genreIdList is not empty, so
 * questionList is set before the lazy adapter is created. deleteIdList holds the selection.
 * checkListenerEnabled stops the select-all listener from clearing that list when a single uncheck
 * turns the select-all box off.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.view.ItemSpacingDecoration
import com.tortario.punda.ui.adapter.QuestionAdapter
import com.tortario.qanda.databinding.ActivityTrackMakingQuestionBinding
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class TrackMakingQuestionListActivity : BaseActivityV3() {
    @Inject lateinit var pundaRepository: PundaRepository
    private lateinit var tagIdList: List<Int>
    private lateinit var genreIdList: MutableList<Int>
    private lateinit var questionList: List<PundaQuestion>
    /**
     * Emits whether anything is selected: the list size after a single toggle, or the select-all
     * state after that box changes.
     */
    private val deleteEnabledSubject = PublishSubject.create<Boolean>()
    var deleteIdList: MutableList<Int> = mutableListOf()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityTrackMakingQuestionBinding.inflate(layoutInflater) }
    /**
     * While false, the select-all listener ignores changes made from code.
     */
    private var checkListenerEnabled = true
    /**
     * Created on first access, which needs questionList to be assigned already.
     */
    private val trackMakingQuestionListAdapter by lazy { QuestionAdapter(this, questionList) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Throws if the intent has no integer list under "extra.data".
        tagIdList = intent.getIntegerArrayListExtra("extra.data")!!
        genreIdList = localStore.trackMakingGenreList

        setupToolbar(binding.toolbar)

        Timber.e("genreIdList: ${genreIdList.joinToString(",")}")
        Timber.e("tagIdList: ${tagIdList.joinToString(",")}")

        // Both id lists go to the API as comma-joined strings, for example [3, 7] becomes "3,7".
        val disposable = pundaRepository.pundaApi.getTrackMakingQuestionList(
            genreIdList.joinToString(","),
            tagIdList.joinToString(","))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.apply {
                }
            }
            .doAfterTerminate {
                binding.apply {
                }
            }
            .subscribe({ result ->
                result.let {
                    // Shows the total reported by the response, not the size of results, followed
                    // by a fixed suffix.
                    binding.tvQuestionCount.text = it.total.toString() + "문제"
                    questionList = it.results
                    // With no stored genres the count is shown but no list, checkboxes or delete
                    // button are wired.
                    if (genreIdList.isNullOrEmpty()) {
                    } else {
                        binding.recyclerView.apply {
                            layoutManager = LinearLayoutManager(context)
                            addItemDecoration(ItemSpacingDecoration(context))
                        }
                        binding.cbShowCheckBox.setOnCheckedChangeListener{ _, isChecked ->
                            trackMakingQuestionListAdapter.isShowCheckBox = isChecked
                        }
                        binding.recyclerView.apply {
                            adapter = trackMakingQuestionListAdapter.apply {
                                // A checked id that is not in the list yet is added. In every
                                // other case the select-all box is turned off with the guard
                                // disabled, so its listener does not clear the list, and the id is
                                // removed. The guard is re-enabled afterwards.
                                checkListener = { isChecked, id ->
                                    Timber.e("isChecked: $isChecked")
                                    if (isChecked && deleteIdList.indexOf(id) < 0) {
                                        deleteIdList.add(id)
                                    } else {
                                        checkListenerEnabled = false
                                        binding.cbAllSelect.isChecked = false
                                        deleteIdList.remove(id)
                                    }
                                    checkListenerEnabled = true
                                    Timber.e("deleteIdList: $deleteIdList")
                                    deleteEnabledSubject.onNext(deleteIdList.size > 0)
                                }
                            }
                        }
                        // Each real change clears the selection. When checked, the list is
                        // refilled with the id of every non-null question, synchronously, before
                        // the adapter's isCheck is set and the state is emitted.
                        binding.cbAllSelect.setOnCheckedChangeListener { _, isChecked ->
                            if (checkListenerEnabled) {
                                deleteIdList.clear()
                                if (isChecked) {
                                    Observable.just(1)
                                        .map {
                                            questionList
                                        }
                                        .flatMapIterable { it }
                                        .filter { it != null }
                                        .map {
                                            // apply returns the same list, so this assignment
                                            // keeps the instance the other listeners use.
                                            deleteIdList = deleteIdList.apply {
                                                add(it.id)
                                            }
                                            true
                                        }
                                        .subscribe({
                                        },{
                                            it.printStackTrace()
                                        })
                                        .let { disposables.add(it) }
                                }
                                Timber.e("putExtra deleteIdList: $deleteIdList")
                                trackMakingQuestionListAdapter.isCheck = isChecked
                                deleteEnabledSubject.onNext(isChecked)
                            }
                        }

                        // The cast works because mutableListOf creates a java.util.ArrayList.
                        // finish() closes this screen once the submit screen has been started.
                        binding.btnDelete.setOnClickListener {
                            val intent = Intent(this, TrackMakingSubmitActivity::class.java).apply {
                                putIntegerArrayListExtra("extra.data", deleteIdList as ArrayList<Int>)
                            }
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            },{
                // On failure nothing is wired; the error is printed and a retry message is shown.
                it.printStackTrace()
                Toast.makeText(this@TrackMakingQuestionListActivity, R.string.error_retry, Toast.LENGTH_SHORT).show()
            })
        disposables.add(disposable)
    }
}
