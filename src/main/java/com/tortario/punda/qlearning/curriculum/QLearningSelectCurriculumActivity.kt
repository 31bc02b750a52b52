/*
 * Lets the user pick curricula from two flow-laid lists and submit the choice, returning RESULT_OK
 * to the caller on success. Each chip toggle goes to the view model as an (id, checked) pair, and
 * the view model's selectedIds drives the submit button's look. The curriculum pair from the view
 * model fills the two adapters. Submit calls postCurriculum, and conceptState then either finishes
 * the screen or shows a toast. An errorEvent shows a toast and closes the screen.
 */
package com.tortario.punda.qlearning.curriculum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import util.argument as extra
import util.argumentOrNull as extraOrNull
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.punda.entity.QLearningCurriculum
import util.showToast
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import state.UiState as ViewEvent
import com.tortario.punda.R
import com.tortario.punda.databinding.ActivityQLearningSelectCurriculumBinding

@AndroidEntryPoint(BaseMVVMActivity::class)
class QLearningSelectCurriculumActivity :
    Hilt_QLearningSelectCurriculumActivity<ActivityQLearningSelectCurriculumBinding, QLearningSelectCurriculumViewModel>() {
    override val viewModel: QLearningSelectCurriculumViewModel by viewModels()
    override val layoutResId: Int
        get() = R.layout.activity_qlearning_select_curriculum

    // Both values are read from the launching intent's extras
    private val selectedCurriculum: List<Int>? by extraOrNull()
    /**
     * Falls back to 0 when the launching intent carries no such extra.
     */
    private val conceptId: Int by extra(0)

    /**
     * Each list has its own adapter instance, but both report toggles to the same view model
     * selection.
     */
    private val selectMiddleAdapter: SelectCurriculumAdapter by lazy {
        SelectCurriculumAdapter(onClicked = { id, checked ->
            viewModel.updateSelection(id to checked)
        })
    }

    private val selectHighAdapter: SelectCurriculumAdapter by lazy {
        SelectCurriculumAdapter(onClicked = { id, checked ->
            viewModel.updateSelection(id to checked)
        })
    }

    companion object {
        /**
         * With CLEAR_TOP plus SINGLE_TOP, an existing instance already in the task is brought
         * forward and the activities above it are removed.
         */
        fun createIntent(context: Context, selectedCurriculum: List<Int>?) =
            Intent(context, QLearningSelectCurriculumActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putIntegerArrayListExtra("selectedCurriculum", selectedCurriculum as? ArrayList<Int>)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Seeds the selection only while the view model has none, so a recreated activity keeps
        // the user's edits. For example, extras [3, 5] become updateSelection(3 to true, 5 to
        // true).
        if (viewModel.selectedIds.value == null) selectedCurriculum?.let { selectIds ->
            viewModel.updateSelection(*(selectIds.map { it to true }.toTypedArray()))
        }

        binding.middleRecyclerView.layoutManager = FlowLayoutManager()
            .setAlignment(FlowLayoutOptions.Alignment.LEFT)
            .apply { setAutoMeasureEnabled(true) }
        binding.middleRecyclerView.adapter = selectMiddleAdapter

        binding.highRecyclerView.layoutManager = FlowLayoutManager()
            .setAlignment(FlowLayoutOptions.Alignment.LEFT)
            .apply { setAutoMeasureEnabled(true) }
        binding.highRecyclerView.adapter = selectHighAdapter

        binding.submitButton.setOnClickListener { onSubmitClick(it) }

        observeViewModel()

    }

    private fun observeViewModel() {
        // Passes the live selection, or the launch extras if none exists yet.
        viewModel.emitCurricula(viewModel.selectedIds.value ?: selectedCurriculum)
        viewModel.curricula.observe(this) { onCurriculumsChanged(it!!) }
        viewModel.selectedIds.observe(this) { updateSubmitButton(it!!) }

        viewModel.errorEvent.observe(this) { onFinishRequested(it) }
        viewModel.conceptState.observe(this) { handleEvent(it) }

    }

    /**
     * Only Success and Error react; any other state is ignored.
     */
    private fun handleEvent(event: ViewEvent?) {
        when (event) {
            is ViewEvent.Success -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            is ViewEvent.Error -> showToast(R.string.error_message)
        }
    }

    /**
     * The first list of the pair fills the middle view and the second fills the high view.
     */
    private fun onCurriculumsChanged(curricula: Pair<List<QLearningCurriculum>, List<QLearningCurriculum>>) {
        selectMiddleAdapter.submitItems(curricula.first.toMutableList())
        selectHighAdapter.submitItems(curricula.second.toMutableList())
    }

    private fun updateSubmitButton(ids: List<Int>) {
        // Only changes the button's selected look; onSubmitClick repeats the emptiness check.
        binding.submitButton.isSelected = ids.isNotEmpty()
    }

    /**
     * The screen closes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    private fun onFinishRequested(error: ValueEvent<Throwable>?) {
        showToast(R.string.error_message)
        finish()
    }

    private fun onSubmitClick(view: View) {
        val selectedId = viewModel.selectedIds.value
        // With no selection, the click does nothing and no request is sent.
        if (selectedId.isNullOrEmpty()) return
        viewModel.postCurriculum()
    }
}
