/*
 * A bottom sheet where the user picks a sort order and universities for the teacher list. Its
 * universities arrive as name/checked pairs: the checked names seed selectedNames when the dialog
 * is built, and each checkbox change edits that list and pushes a new repository query into
 * filterSubject. The subject is subscribed with a 500 ms argument, and its items go to
 * FilterDebounceConsumer and its errors to TeacherFilterErrorConsumer. The caller must set
 * universities, teacherContentRepository, filterMode and isShown before the sheet is created,
 * because onCreate, onCreateDialog and the teardown methods read these lateinit fields.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.core.domain.model.teacher.TeacherContentModel
import app.core.domain.repository.TeacherRepository
import app.core.main.data.local.LocalStore
import app.core.main.presentation.home.feed.teacher.content.ClearClickListener
import app.core.main.presentation.home.feed.teacher.content.FilterDebounceConsumer
import app.core.main.presentation.home.feed.teacher.content.LastClickListener
import app.core.main.presentation.home.feed.teacher.content.PopularClickListener
import app.core.main.presentation.home.feed.teacher.content.RankClickListener
import app.core.main.presentation.home.feed.teacher.content.RecommendClickListener
import app.core.main.presentation.home.feed.teacher.content.SubmitClickListener
import app.core.main.presentation.home.feed.teacher.content.TeacherFilterAdapter
import app.core.main.presentation.home.feed.teacher.content.TeacherFilterErrorConsumer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import com.tortario.qanda.R
import com.tortario.qanda.databinding.LayoutTeacherFilterBottomsheetBinding
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class TeacherFilterBottomSheetDialog: BottomSheetDialogFragment() {

    lateinit var binding: LayoutTeacherFilterBottomsheetBinding
    lateinit var teacherContentRepository: TeacherRepository
    lateinit var universities : List<Pair<String, Boolean>>
    lateinit var userInfoStore: LocalStore
    /**
     * Each item is the Flowable the repository returns for the current mode and comma-joined
     * names, not a list of results; the subscriber set up in onCreateDialog receives these
     * Flowables.
     */
    var filterSubject : PublishSubject<Flowable<TeacherContentModel>> = PublishSubject.create()
    val disposables = CompositeDisposable()
    lateinit var onFilterSelected: ((names: String) -> Unit)
    lateinit var onSortSelected: ((type: String) -> Unit)
    lateinit var isShown: ((isShown: Boolean) -> Unit)
    /**
     * Only four values are matched in onCreateDialog; any other value leaves all four sort labels
     * unchanged.
     */
    lateinit var filterMode: String // changeable
    var selectedNames:MutableList<String>
    lateinit var mAdapter: TeacherFilterAdapter

    companion object {
        const val defaultValue = 0
    }

    init {
        // Filled with the checked names in onCreateDialog, then changed by each checkbox toggle.
        selectedNames = mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
        // The adapter gets the same name/checked pairs that onCreateDialog reads for the starting
        // selection.
        mAdapter = TeacherFilterAdapter(universities, requireContext()).apply {
            // Example: with "A" selected, checking "B" gives the list [A, B], and the query is
            // sent with "A,B" and the current filterMode.
            onSelectionChanged = { name: String, isChecked: Boolean ->
                if (isChecked)
                    selectedNames.add(name)
                else
                    selectedNames.remove(name)
                Timber.d(selectedNames.toString())
                filterSubject.onNext(teacherContentRepository.getTeacherContents(filterMode, selectedNames.joinToString(","), null))
            }
        }
    }

    override fun onDestroy() {
        // isShown(false) is called from both dismiss and onDestroy, so a dismissed sheet can
        // report it twice.
        isShown.invoke(false)
        disposables.d()
        super.onDestroy()
    }

    override fun dismiss() {
        isShown.invoke(false)
        disposables.d()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        binding = LayoutTeacherFilterBottomsheetBinding.inflate(LayoutInflater.from(context), null, false)
        // Only the names marked true become part of the starting selection.
        for ((name, isChecked) in universities) {
            if (isChecked) {
                selectedNames.add(name)
            }
        }

        // The subscription is added before the first onNext because a PublishSubject does not
        // replay earlier items to later subscribers.
        disposables.add(filterSubject
            .b(500L, TimeUnit.MILLISECONDS)
            .subscribe(FilterDebounceConsumer(this), TeacherFilterErrorConsumer.INSTANCE))
        // Sends the first query at once, so the sheet works from the saved filter before any
        // checkbox is touched.
        filterSubject.onNext(teacherContentRepository.getTeacherContents(filterMode, selectedNames.joinToString(","), null))
        // Highlights the label for the current sort key and clears the other three.
        when(filterMode) {
            "recommend_score" -> setOnlySelected(binding.tvRecommend, binding.tvPopular, binding.tvLast, binding.tvRank)
            "rank" -> setOnlySelected(binding.tvRank, binding.tvPopular, binding.tvLast, binding.tvRecommend)
            "last_activate_at" -> setOnlySelected(binding.tvLast, binding.tvPopular, binding.tvRank, binding.tvRecommend)
            "select_count" -> setOnlySelected(binding.tvPopular, binding.tvRank, binding.tvLast, binding.tvRecommend)
        }

        binding.apply {
            // Each sort listener is given the dialog and the binding, so it can reach the dialog's
            // fields and the four labels.
            tvRank.setOnClickListener(RankClickListener(this@TeacherFilterBottomSheetDialog, binding))
            tvPopular.setOnClickListener(PopularClickListener(this@TeacherFilterBottomSheetDialog, binding))
            tvLast.setOnClickListener(LastClickListener(this@TeacherFilterBottomSheetDialog, binding))
            tvRecommend.setOnClickListener(RecommendClickListener(this@TeacherFilterBottomSheetDialog, binding))
            btnSubmit.setOnClickListener(SubmitClickListener(this@TeacherFilterBottomSheetDialog))
            btnClear.setOnClickListener(ClearClickListener(this@TeacherFilterBottomSheetDialog))
            recyclerView.apply {
                // The university names wrap onto new rows, aligned left, instead of running off in
                // one row.
                layoutManager = FlowLayoutManager().apply {
                    setAlignment(FlowLayoutOptions.Alignment.LEFT)
                    isAutoMeasureEnabled = true
                }
                adapter = mAdapter
            }

        }
        dialog.setContentView(binding.root)
        return dialog
    }

    /**
     * Marks view as selected and the others as not, so exactly one of the labels passed in stays
     * highlighted.
     */
    fun setOnlySelected(view: View, vararg others: View) {
        view.isSelected = true
        others.forEach { it.isSelected = false }
    }
}
