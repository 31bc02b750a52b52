/*
 * Shows the teacher list for the like_teacher screen. onCreate sets up the toolbar and title,
 * builds a TeacherListAdapter whose ask-question button uses AskQuestionClickListener, and
 * attaches it to the RecyclerView. It then subscribes to the repository's getLikeTeacherList
 * stream. Items go to TeacherListConsumer, errors go to DefaultErrorConsumer.instance and
 * completion goes to TeacherListCompleteAction, and each of these receives this activity.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import android.os.Bundle
import androidx.activity.viewModels
import modules.common.base.recycler.ItemSpacingDecoration
import modules.common.app.databinding.ActvTeacherLikeListBinding
import modules.common.app.presentation.teacher.adapter.TeacherListAdapter
import modules.common.app.presentation.teacher.viewmodel.AskQuestionClickListener
import modules.common.app.presentation.teacher.viewmodel.DefaultErrorConsumer
import modules.common.app.presentation.teacher.viewmodel.TeacherListCompleteAction
import modules.common.app.presentation.teacher.viewmodel.TeacherListConsumer
import modules.common.app.presentation.teacher.viewmodel.TeacherViewModel
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.question.v2.AskQuestionResultLauncher
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivityV3::class)
class LikeTeacherListActivity : Hilt_LikeTeacherListActivity() {
    companion object {
        val defaultMode = 0
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate. The NONE mode skips
     * locking, so it must be read from one thread only.
     */
    private val binding  by lazy(LazyThreadSafetyMode.NONE) { ActvTeacherLikeListBinding.inflate(layoutInflater) }
    val viewModel: TeacherViewModel by viewModels()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var teacherListAdapter: TeacherListAdapter
    /**
     * Built when the activity object is constructed, before onCreate runs.
     */
    private val askQuestionResultLauncher =
        AskQuestionResultLauncher(
            this,
            this,
            savedStateRegistry,
            this
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = binding.toolbarBasicLayout.toolbar
        setupToolbar(toolbar)
        binding.toolbarBasicLayout.title.text = getString(R.string.like_teacher)

        teacherListAdapter =
            TeacherListAdapter(
                this,
                null,
                AskQuestionClickListener(
                    this
                ),
                getString(R.string.btn_ask_target_question)
            )

        with(binding.recvTeacher) {
            adapter = teacherListAdapter
            addItemDecoration(ItemSpacingDecoration(this@LikeTeacherListActivity))
        }

        // Empties the adapter before the subscription below delivers items.
        teacherListAdapter.apply {
            clear()
        }

        // The Disposable is stored in disposables2 rather than dropped.
        disposables2.add(
            viewModel.teacherRepository.getLikeTeacherList()
                .subscribe(TeacherListConsumer(this),
                    DefaultErrorConsumer.instance,
                    TeacherListCompleteAction(this))
        )
    }
}
