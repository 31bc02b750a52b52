/*
 * Lets the user pick a school: typing in the field asks the view model to search, results fill a
 * list, and tapping an entry marks it as the selected school and enables the confirm button.
 * Confirming calls updateSchool, and a successful load state returns the school id, name and grade
 * category to the caller and finishes. On start it asks whether editing is currently allowed and,
 * on a fresh creation, preloads the user's current school as the selection. The text watcher, the
 * search-result handler and the result intent all read selectedSchoolFlow, so each of them depends
 * on the current selection.
 */
package com.tortario.schoolsetting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tortario.login.ui.AccountSchoolAdapter
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.core.app.hideKeyboard
import util.showToast
import com.tortario.qanda.core.properties.serializableExtra
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.SchoolSettingScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.ui.LoadState
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.schoolsetting.viewmodel.SchoolSettingViewModel
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivitySchoolSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

@AndroidEntryPoint(BaseActivity::class)
class SchoolSettingActivity : Hilt_SchoolSettingActivity() {
    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var viewLogger: ViewLogger

    override val screenName: ScreenName = SchoolSettingScreenName
    /**
     * Maps the entry screen to the entry_point property, e.g. PROFILE gives "my_profile", either
     * school-life widget gives "home_tab_school_life", and any other value, or null, gives null.
     */
    override val userProperties: Array<Pair<String, Any?>>
        get() {
            return arrayOf("entry_point" to when (from) {
                GradeFrom.PROFILE -> "my_profile"
                GradeFrom.SCHOOL_LIFE_MEAL_WIDGET, GradeFrom.SCHOOL_LIFE_SCHEDULE_WIDGET -> "home_tab_school_life"
                else -> null
            })
        }
    override val isContactActivity: Boolean
        get() = true

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolSettingBinding.inflate(layoutInflater)
    }

    private val from: GradeFrom? by serializableExtra<GradeFrom>(GradeFrom.OTHERS)
    val viewModel by viewModels<SchoolSettingViewModel>()

    /**
     * When the grade setting screen reports RESULT_OK, the same result is passed on to this
     * activity's caller and the activity closes.
     */
    private val resultLauncher =
        registerForActivityResult(GradeSettingContract()) {
            if (it == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    private var adapter: AccountSchoolAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.searchResults.onEach {
            when (it) {
                is UiState.Success -> {
                    // Null or non-empty results keep the no-result text hidden. If the field still
                    // has focus when a selected name is written into it, the watcher searches with
                    // that name, and the selected-school check keeps the message hidden in that
                    // case.
                    val isEmptyResult = it.data.schools?.isEmpty() == true
                            && viewModel.selectedSchoolFlow.value == null
                    binding.noResultText.isGone = !isEmptyResult
                    adapter?.submitList(it.data.schools)
                }
                is UiState.Error -> {
                    showToast(R.string.add_school_error_message)
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        // A null selection, as set when the field is emptied, leaves the current text alone.
        viewModel.selectedSchoolFlow.onEach {
            if (it != null) {
                binding.editText.setText(it.schoolName)
                hideKeyboard()
                binding.editText.clearFocus()
            }
        }.launchIn(lifecycleScope)

        viewModel.loadStateFlow.onEach {
            when (it) {
                is LoadState.Loading -> {
                    binding.progress.visibility = View.VISIBLE
                    // The list is emptied while the update runs so that no stale entry can be
                    // tapped.
                    adapter?.submitList(emptyList())
                }
                is LoadState.Success -> {
                    viewModel.getMe.getMe().takeIf { user ->
                        user.hasGrade
                    }?.let {
                        firebaseTracker.setUserProperty(
                            UserProperty.GRADE.key,
                            it.grade.toString()
                        )
                    }
                    // The -1 and 0 fallbacks are used when no school is selected, and "school" is
                    // taken from the field's text rather than from the selected object.
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("schoolId", viewModel.selectedSchoolFlow.value?.schoolId ?: -1)
                        putExtra("school", binding.editText.text.toString())
                        putExtra("gradeCategory", viewModel.selectedSchoolFlow.value?.gradeCategory ?: 0)
                    })
                    binding.progress.visibility = View.GONE
                    finish()
                }
                is LoadState.Error -> {
                    binding.progress.visibility = View.GONE
                    showToast(R.string.add_school_error_message)
                    Logger.d(it.e)
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        viewModel.editable.onEach {
            when (it) {
                is UiState.Loading -> {
                    binding.progress.visibility = View.VISIBLE
                }
                is UiState.Success -> {
                    // The value is a number of days: 0 enables the field and hides the notice,
                    // while 3, for example, disables the field and shows the restriction message
                    // with 3. The text is set even for 0, but it stays hidden.
                    binding.editText.isEnabled = it.data == 0
                    binding.remainingDays.isVisible = it.data != 0
                    binding.remainingDays.text = getString(R.string.account_school_edit_change_restricted_in_days, it.data)
                    binding.progress.visibility = View.GONE
                    binding.error.root.visibility = View.GONE
                }
                is UiState.Error -> {
                    binding.progress.visibility = View.GONE
                    // Shows the error layout, whose retry button repeats the same editability
                    // check.
                    binding.error.root.visibility = View.VISIBLE
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        viewModel.checkEditable(from ?: GradeFrom.OTHERS)
        // INVISIBLE hides the toolbar but keeps its space. HOME also makes back presses stay on
        // this screen.
        if (from == GradeFrom.HOME) binding.toolbar.visibility = View.INVISIBLE
        if (from == GradeFrom.PROFILE) {
            binding.confirmButton.text = getString(R.string.account_school_edit_fix_button)
        }

        val editText = binding.editText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only typing while the field is focused starts a search, so text written by code
                // after focus is cleared does not trigger one.
                if (editText.isFocused)
                    viewModel.searchSchool(s?.toString() ?: "")

                // Any text that differs from the selected school's name disables confirm, and only
                // tapping a list entry enables it again.
                val isSameText = viewModel.selectedSchoolFlow.value?.schoolName == s?.toString()
                if (!isSameText) {
                    binding.confirmButton.isEnabled = false
                }

                // Clearing the field also clears the selection.
                if (s?.length == 0) {
                    viewModel.setCodeEditCompleted(null)
                }
            }
        })
        editText.setOnEditorActionListener(SchoolSettingEditorListener(editText, this))

        binding.confirmButton.setOnClickListener {
            // The outcome arrives through loadStateFlow, not as a return value.
            viewModel.updateSchool()
        }

        // Ignores repeated taps on the back button within two seconds
        var lastClickTime = 0L
        binding.back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 2000L) {
                onBackPressed()
                // The time is recorded only for accepted taps, so the two-second window counts
                // from the last tap that actually went back, and the first tap always passes
                // because the time starts at 0.
                lastClickTime = currentTimeMillis
            }
        }

        binding.error.retryButton.throttleSingleClick {
            viewModel.checkEditable(from ?: GradeFrom.OTHERS)
        }

        // Entries without a schoolId are ignored, so the button and the selection stay unchanged.
        val schoolAdapter = AccountSchoolAdapter { schoolInfo ->
            if (schoolInfo.schoolId != null) {
                binding.confirmButton.isEnabled = true
                viewModel.setCodeEditCompleted(schoolInfo)
                hideKeyboard()
            }
        }
        adapter = schoolAdapter
        binding.recyclerView.adapter = schoolAdapter
        // Starting a drag on the list hides the keyboard only when the root window insets report
        // the IME as visible.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (
                    newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                    currentFocus?.rootView?.let { ViewCompat.getRootWindowInsets(it) }
                        ?.isVisible(WindowInsetsCompat.Type.ime()) == true
                ) {
                    hideKeyboard()
                }
            }
        })

        // Only on a fresh creation is the user's current school preloaded as the selection. A
        // recreated activity skips this so that a choice made before recreation is not
        // overwritten. With no school the selection is set to null, and a missing grade category
        // becomes 0.
        if (savedInstanceState == null) {
            viewModel.setCodeEditCompleted(viewModel.getMe.getMe().school?.run {
                AccountStudentSchoolInfo(gradeCategory ?: 0, name, id, "")
            })
        }
    }

    override fun onBackPressed() {
        // When opened from HOME, back only hides the keyboard and never leaves the screen.
        if (from != GradeFrom.HOME) {
            super.onBackPressed()
        }
        hideKeyboard()
    }

    override fun onDestroy() {
        // Hides the keyboard before the window goes away so that it does not stay on screen after
        // the activity closes.
        hideKeyboard()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_FROM = "from"

        /**
         * The given entry screen controls the entry_point property, toolbar visibility, confirm
         * button text and back handling of the started activity.
         */
        fun createIntent(context: Context, from: GradeFrom): Intent {
            return Intent(context, SchoolSettingActivity::class.java).putExtra(EXTRA_FROM, from)
        }
    }
}
