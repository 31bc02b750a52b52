/*
 * Lets the user pick a parent grade and then a child grade from two three-column grids, then sends
 * the chosen grade id to the repository. onCreate attaches the presenter and asks it for parent
 * grades, and the activity implements the QuizGradeSettingView callbacks that fill the grids,
 * start the grade update and finish on save. The adapters' click lambdas record the selection in
 * selectedParentGrade and selectedChildGrade and refresh the confirm button. The grade update
 * subscription is kept in cancelGradeUpdate, so each new request disposes the previous one and
 * onDestroy disposes the last.
 */
package com.tortario.qanda.presenetation.grade

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import modules.common.base.databinding.ToolbarBinding
import modules.common.data.model.grade.ChildGradeItem
import modules.common.data.model.grade.ParentGradeItem
import modules.common.data.repository.GradeRepository
import modules.common.app.databinding.GradeSettingBinding
import modules.common.app.presentation.grade.ChildGradeAdapter
import modules.common.app.presentation.grade.ConfirmClickListener
import modules.common.app.presentation.grade.GradeErrorConsumer
import modules.common.app.presentation.grade.GradeSuccessConsumer
import modules.common.app.presentation.grade.ParentGradeAdapter
import modules.common.app.presentation.grade.QuizGradePresenter
import modules.common.app.presentation.grade.QuizGradeSettingView

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.view.CButton
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.dialog.QuizGradePopupDialog
import com.tortario.qanda.R

import javax.inject.Inject

import timber.log.Timber

import kotlin.LazyThreadSafetyMode

class QuizGradeSettingActivity : BaseActivityV3(), QuizGradeSettingView {

    @Inject
    lateinit var presenter: QuizGradePresenter

    @Inject
    lateinit var gradeRepository: GradeRepository

    @Inject
    lateinit var pundaRepository: PundaRepository

    // Inflates the layout and binds every required child view; the first missing one is reported by its id
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_grade_setting2, null, false)
        // missingId is advanced before each lookup, so when a lookup returns null and return@bind
        // leaves the block, the exception names exactly that view. The first id is preset because
        // its lookup comes first.
        var missingId = R.id.bottom_layout_linear
        run bind@{
            val bottomLayoutLinear = view.findViewById<LinearLayout>(R.id.bottom_layout_linear) ?: return@bind
            missingId = R.id.btn
            val btn = view.findViewById<CButton>(R.id.btn) ?: return@bind
            missingId = R.id.container_bottom
            val containerBottom = view.findViewById<RelativeLayout>(R.id.container_bottom) ?: return@bind
            missingId = R.id.recyclerView_child
            val recyclerViewChild = view.findViewById<RecyclerView>(R.id.recyclerView_child) ?: return@bind
            missingId = R.id.recyclerView_parent
            val recyclerViewParent = view.findViewById<RecyclerView>(R.id.recyclerView_parent) ?: return@bind
            missingId = R.id.toolbar
            val toolbarView = view.findViewById<View>(R.id.toolbar) ?: return@bind
            // The toolbar is found as a plain View and then wrapped in its own ToolbarBinding, so
            // it is null-checked before bind is called.
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = R.id.tv_desc
            val tvDesc = view.findViewById<TextView>(R.id.tv_desc) ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = view.findViewById<TextView>(R.id.tv_title) ?: return@bind
            missingId = R.id.tv_warning_grade
            val tvWarningGrade = view.findViewById<TextView>(R.id.tv_warning_grade) ?: return@bind
            missingId = R.id.view_line
            val viewLine = view.findViewById<View>(R.id.view_line) ?: return@bind
            // Returning from the lazy lambda skips the throw below, so the throw runs only after
            // an early return@bind. The root is cast to ConstraintLayout.
            return@lazy GradeSettingBinding(
                view as ConstraintLayout, bottomLayoutLinear, btn, containerBottom, recyclerViewChild,
                recyclerViewParent, toolbar, tvDesc, tvTitle, tvWarningGrade, viewLine
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private val parentGradeAdapter by lazy {
        ParentGradeAdapter(this) { position: Int ->
            this.selectedParentGrade = position
            this.childGradeAdapter.parentPosition = position

            this.presenter.selectParentGrade(position)
            updateNextButton(this)
        }.apply {
            isSingleSelect = true
        }
    }

    private val childGradeAdapter: ChildGradeAdapter by lazy {
        ChildGradeAdapter(this, getLocalStore(), this.gradeRepository, getLocalStore().isGradeOptionEnabled()) { position: Int ->
            this.selectedChildGrade = this.presenter.getGradeId(
                this.selectedParentGrade,
                position
            )
            updateNextButton(this)
        }.apply {
            isSingleSelect = true
        }
    }

    /**
     * -1 means nothing has been picked yet.
     */
    private var selectedParentGrade: Int = -1
    private var selectedChildGrade: Int = -1

    /**
     * Dispose action for the latest updateGrade subscription, or null when there is none.
     */
    private var cancelGradeUpdate: (() -> Unit)? = null

    companion object {
        const val defaultSelection = 0

        fun updateNextButton(activity: QuizGradeSettingActivity) {
            val binding = activity.binding

            // Only the child adapter's selection decides the state. Any selectedPosition other
            // than -1 selects the button and turns its text white. -1 turns the text gray.
            binding.btn.isSelected = activity.childGradeAdapter.selectedPosition != -1

            if (binding.btn.isSelected) {
                binding.btn.setTextColor(ContextCompat.getColor(activity, R.color.white))
            } else {
                binding.btn.setTextColor(ContextCompat.getColor(activity, R.color.C_BCBCBC))
            }
        }
    }

    override fun onSaveComplete() {
        // The flag is written before finish() so it is stored before the screen closes.
        getLocalStore().putBoolean("is_first_quiz_grade", true)
        finish()
    }

    override fun showChildGrades(list: List<ChildGradeItem>) {
        // The divider is hidden in onCreate and shown once child grades arrive. Clearing before
        // adding makes each parent's list replace the last one instead of appending to it.
        this.binding.viewLine.visibility = View.VISIBLE
        this.childGradeAdapter.clear()
        this.childGradeAdapter.addItems(list)
    }

    override fun loadChildGrades() {
        // Disposes any earlier request first, so only the newest subscription stays tracked. The
        // request sends selectedChildGrade, which is -1 if no child was clicked.
        cancelGradeUpdate?.invoke()
        val gradeUpdate = this.pundaRepository.updateGrade(selectedChildGrade)
            .subscribe(
                GradeSuccessConsumer(this),
                GradeErrorConsumer(this)
            )
        cancelGradeUpdate = { gradeUpdate.dispose() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(binding.root)

        // Shown once; a restored popup gets its callback back. Closing the popup also closes this screen.
        (supportFragmentManager.findFragmentByTag("QuizGradePopupDialog") as? QuizGradePopupDialog)
            ?.apply { onClose = { finish() } }
            ?: QuizGradePopupDialog().apply {
            onClose = { finish() }
        }.show(supportFragmentManager, "QuizGradePopupDialog")

        // The view is attached before loadParentGrades runs below, so the presenter can reach this
        // activity.
        presenter.attachView(this)

        val binding = this.binding

        // Start state: no divider, no warning, and an unselected, gray-text confirm button until a
        // child grade is picked.
        binding.viewLine.visibility = View.GONE
        binding.btn.isSelected = false
        initToolbar(binding.toolbar.toolbar as Toolbar?)
        binding.tvWarningGrade.visibility = View.GONE

        binding.recyclerViewParent.run {
            adapter = parentGradeAdapter
            layoutManager =
                GridLayoutManager(context, 3)
        }

        binding.recyclerViewChild.run {
            adapter = childGradeAdapter
            layoutManager =
                GridLayoutManager(context, 3)
        }

        presenter.loadParentGrades()

        binding.btn.setOnClickListener(ConfirmClickListener(binding, this))


        // Records a "grade" event with type "enter" on every onCreate, recreation included.
        com.tortario.baseapp.R.style.logEvent(
            this,
            "grade", bundleOf("type" to "enter")
        )
    }

    override fun onDestroy() {
        // The view is detached before the pending update is disposed. Nulling the field keeps a
        // later call from disposing it again.
        presenter.detachView()
        cancelGradeUpdate?.invoke()
        cancelGradeUpdate = null
        super.onDestroy()
    }

    override fun showParentGrades(list: List<ParentGradeItem>) {
        Timber.d(list.toString())
        // Items are added to whatever the adapter already holds, without the clear used for child
        // grades.
        this.parentGradeAdapter.addItems(list)
    }
}
