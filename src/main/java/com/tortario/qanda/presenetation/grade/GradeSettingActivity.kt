/*
 * Runs the grade picker screen, where the user picks a parent grade from one grid and then a child
 * grade from a second grid before confirming. Parent clicks ask the presenter to load that
 * parent's child grades, which it sends back through showChildGrades. Child clicks store the index
 * returned by the presenter and turn the confirm button's selected state on or off. The isTutorial
 * intent extra decides whether the toolbar shows, whether events are logged, and whether back
 * opens an exit dialog. The presenter must be attached in onCreate before any load call and
 * detached in onDestroy.
 */
package com.tortario.qanda.presenetation.grade

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.dialog.AlertBuilder
import app.core.domain.model.grade.ChildGradeItem
import app.core.domain.model.grade.ParentGradeItem
import app.core.domain.repository.GradeRepository
import app.core.presentation.databinding.GradeSettingBinding
import app.core.presentation.screen.grade.CancelDialogListener
import app.core.presentation.screen.grade.ChildGradeAdapter
import app.core.presentation.screen.grade.ConfirmClickListener
import app.core.presentation.screen.grade.ExitDialogListener
import app.core.presentation.screen.grade.ParentGradeAdapter
import app.core.presentation.screen.grade.QuizGradePresenter
import app.core.presentation.screen.grade.QuizGradeSettingView
import com.google.android.material.button.MaterialButton
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.logEvent
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import javax.inject.Inject
import p1.a.a

class GradeSettingActivity : BaseActivityV3(), QuizGradeSettingView {

    companion object {
        @JvmField
        val defaultValue = 0
    }

    @Inject
    lateinit var presenter: QuizGradePresenter

    @Inject
    lateinit var gradeRepository: GradeRepository

    /**
     * Looks up each required view in a fixed order and stops at the first one missing, so the
     * exception names only that view; the root is cast to LinearLayout, so a different root type
     * in the layout fails with a cast error here.
     */
    private val binding: GradeSettingBinding by lazy(LazyThreadSafetyMode.NONE) {
        val root = layoutInflater.inflate(R.layout.activity_grade_setting, null, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var id = R.id.bottom_layout_linear
        val bottomLayoutLinear = root.findViewById<LinearLayout>(id)
        if (bottomLayoutLinear != null) {
            id = R.id.btn
            val btn = root.findViewById<MaterialButton>(id)
            if (btn != null) {
                id = R.id.recyclerView_child
                val recyclerViewChild = root.findViewById<RecyclerView>(id)
                if (recyclerViewChild != null) {
                    id = R.id.recyclerView_parent
                    val recyclerViewParent = root.findViewById<RecyclerView>(id)
                    if (recyclerViewParent != null) {
                        id = R.id.toolbar
                        val toolbar = root.findViewById<Toolbar>(id)
                        if (toolbar != null) {
                            id = R.id.tv_desc
                            val tvDesc = root.findViewById<TextView>(id)
                            if (tvDesc != null) {
                                id = R.id.tv_title
                                val tvTitle = root.findViewById<TextView>(id)
                                if (tvTitle != null) {
                                    id = R.id.view_line
                                    val viewLine = root.findViewById<View>(id)
                                    if (viewLine != null) {
                                        return@lazy GradeSettingBinding(
                                            root as LinearLayout,
                                            bottomLayoutLinear,
                                            btn,
                                            recyclerViewChild,
                                            recyclerViewParent,
                                            toolbar,
                                            tvDesc,
                                            tvTitle,
                                            viewLine
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Read from the intent in onCreate; before that it is false.
     */
    @JvmField
    internal var isTutorial = false

    /**
     * Both stay -1 until the user clicks an item, so -1 means nothing has been chosen.
     */
    private var parentGradeIndex = -1
    /**
     * Holds the value returned by the presenter, not the raw clicked position, and is sent back as
     * "user_grade" in returnGradeResult.
     */
    private var childGradeIndex = -1

    /**
     * Built lazily on first use in onCreate, after super.onCreate, because it needs the injected
     * repository and localStore.
     */
    private val childGradeAdapter by lazy {
        ChildGradeAdapter(
            activity = this,
            localStore = localStore,
            gradeRepository = gradeRepository,
            showHighSchoolCurriculum = localStore.shouldShowGrade(),
            onItemClick = { itemIndex ->
                childGradeIndex = presenter.selectChildGrade(parentGradeIndex, itemIndex)
                updateConfirmButton()
            }
        )
    }

    /**
     * A parent click updates both the activity and the child adapter, so the child adapter knows
     * which parent its items belong to, then reloads the child list.
     */
    private val parentGradeAdapter by lazy {
        ParentGradeAdapter(
            activity = this,
            onItemClick = { itemIndex ->
                parentGradeIndex = itemIndex
                childGradeAdapter.parentGradeIndex = itemIndex
                presenter.loadChildGrades(itemIndex)
                updateConfirmButton()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Must come before loadParentGrades, because the presenter ignores results while no view
        // is attached.
        presenter.attachView(this)

        isTutorial = intent.getBooleanExtra("isTutorial", false)
        if (isTutorial) {
            logEvent(this, "grade_select_view")
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP)

        with(binding) {
            // Hidden until the first child list arrives in showChildGrades, and the confirm button
            // starts unselected.
            bottomLayoutLinear.visibility = View.GONE
            btn.isSelected = false
            // INVISIBLE rather than GONE, so the toolbar still takes up its space during the
            // tutorial.
            toolbar.visibility = if (!isTutorial) View.VISIBLE else View.INVISIBLE
            recyclerViewParent.apply {
                adapter = parentGradeAdapter
                // Both grids use three columns.
                layoutManager = GridLayoutManager(context, 3)
            }
            recyclerViewChild.apply {
                adapter = childGradeAdapter
                layoutManager = GridLayoutManager(context, 3)
            }
        }

        presenter.loadParentGrades()
        binding.btn.setOnClickListener(ConfirmClickListener(binding, this))
    }

    /**
     * Detaching before super means presenter callbacks that arrive later, such as a finished grade
     * registration, are dropped instead of touching a destroyed screen.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showParentGrades(parentGrades: List<ParentGradeItem>) {
        a.d.a(parentGrades.toString())
        parentGradeAdapter.addItems(parentGrades)
    }

    /**
     * Also shows the bottom area on the first load. The list is cleared first, so a new parent
     * replaces the old children instead of adding to them. childGrades is null when no parent
     * matches the index.
     */
    override fun showChildGrades(childGrades: List<ChildGradeItem>?) {
        binding.bottomLayoutLinear.visibility = View.VISIBLE

        childGradeAdapter.clear()
        childGradeAdapter.addItems(childGrades)
    }

    override fun returnGradeResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("user_grade", childGradeIndex)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun navigateToMain() {
        if (isTutorial) {
            logEvent(this, "grade_select_click")
        }

        val intent = Intent(this, MainActivityV2::class.java)
        // CLEAR_TOP together with NEW_TASK removes activities above the main screen, and finish()
        // closes this screen as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private fun updateConfirmButton() {
        // The adapter reports -1 when no child is selected, so the button is marked selected only
        // while a child grade is chosen.
        binding.btn.isSelected = childGradeAdapter.selectedIndex != -1
    }

    /**
     * During the tutorial, back opens a confirm dialog instead of leaving. The exit listener gets
     * both the dialog builder and this activity.
     */
    override fun onBackPressed() {
        if (isTutorial) {
            AlertBuilder(this).run {
                setMessage(getString(R.string.alert_finish))
                setPositiveButton(getString(R.string.btn_exit), ExitDialogListener(this, this@GradeSettingActivity))
                setNegativeButton(getString(R.string.btn_cancel), CancelDialogListener(this))
                show()
            }
        } else {
            super.onBackPressed()
        }
    }
}
