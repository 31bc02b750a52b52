/*
 * Lets the user search for a school, pick one from the results and confirm it as their new school,
 * then returns the choice to the caller. Text typed while the field has focus goes to
 * viewModel.searchSchool, and listState fills the adapter with results. Tapping a result stores it
 * in viewModel.selectedSchool and writes its name into the field. The confirm menu item is enabled
 * only when that selection differs from the current name; confirming calls updateSchool, and a
 * successful state puts the school in the activity result and finishes. editableState, loaded by
 * checkEditable, decides whether the field can be edited at all.
 */
package com.tortario.qanda.profile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.onDoneAction
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.baseapp.util.showKeyboard
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.app.showToastError
import com.tortario.qanda.core.view.setOnSingleClickListener
import com.tortario.qanda.databinding.ActivitySelectSchoolBinding
import com.tortario.qanda.design.drawable.RotateAnimationDrawable
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.domain.school.model.School
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The Hilt-generated base class Hilt_ProfileSchoolSelectActivity extends BaseActivity and performs
 * the injection of firebaseTracker.
 */
@AndroidEntryPoint(BaseActivity::class)
class ProfileSchoolSelectActivity : Hilt_ProfileSchoolSelectActivity() {

    val viewModel: ProfileSchoolSelectViewModel by viewModels()

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate; NONE
     * is used because it is only touched from the main thread.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySelectSchoolBinding.inflate(layoutInflater)
    }

    override val canFinish = true

    /**
     * Asks before leaving only when a school has been picked and its name differs from the current
     * one. For example, with current "A" and selected "A", it finishes at once without a dialog.
     */
    fun confirmExit() {
        if (viewModel.selectedSchool != null && viewModel.currentSchoolName != viewModel.selectedSchool?.name) {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(com.tortario.qanda.baseapp.R.string.title_alert_change_not_applied)
                setMessage(com.tortario.qanda.baseapp.R.string.msg_alert_change_not_applied)
                setPositiveButton(R.string.content_description_leave) { _, _ ->
                    finish()
                }
                // A null listener means Cancel only dismisses the dialog and keeps the activity
                // open.
                setNegativeButton(R.string.cancel, null)
                show()
            }
        } else finish()
    }

    /**
     * Back is routed through confirmExit so that an unsaved selection triggers the prompt.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // An accent-coloured asterisk is appended to the title only when the adapted user language
        // is Korean.
        title = buildSpannedString {
            append(getString(R.string.profile_edit_school_select))
            if (viewModel.localeRepository.getAdaptedUserLanguage().isKorean) {
                val color = ContextCompat.getColor(this@ProfileSchoolSelectActivity, R.color.accent)
                inSpans(ForegroundColorSpan(color)) { append("*") }
            }
        }

        // The caller must pass a "school" extra, or checkNotNull throws. An empty string is
        // allowed and counts as having no current school.
        viewModel.currentSchoolName = checkNotNull(intent.getStringExtra("school"))

        val schoolAdapter = ProfileSchoolAdapter(object : ProfileSchoolAdapter.SelectCallback {
            override fun onSchoolSelected(school: School?) {
                viewModel.selectedSchool = school

                hideKeyboard()
                // Focus is cleared before setText so that the text-change listener sees an
                // unfocused field and neither resets selectedSchool nor starts a new search.
                viewBinding.editText.clearFocus()
                viewBinding.editText.setText(school?.name.orEmpty())

                // Reruns onPrepareOptionsMenu so that the confirm item reflects the new selection.
                invalidateOptionsMenu()
            }
        })

        with(viewBinding) {
            // The prefill happens before the listener is attached, so it starts no search; with no
            // current school, the keyboard opens instead.
            if (viewModel.currentSchoolName.isNotEmpty()) {
                editText.setText(viewModel.currentSchoolName)
            } else {
                editText.showKeyboard()
            }
            editText.doAfterTextChanged { text ->
                // Only changes typed by the user start a new search
                if (editText.isFocused) {
                    viewModel.selectedSchool = null
                    viewModel.searchSchool(text?.toString() ?: "")
                }
                // The list is cleared on every change, including the programmatic one made after a
                // result is tapped.
                schoolAdapter.items = emptyList()
                invalidateOptionsMenu()
            }
            editText.onDoneAction()
            schoolList.adapter = schoolAdapter

            // Fails fast if the loading drawable is missing; otherwise it is wrapped so that the
            // progress indicator rotates it.
            searchProgress.indeterminateDrawable = checkNotNull(
                ContextCompat.getDrawable(this@ProfileSchoolSelectActivity, R.drawable.anim_loading)
            ).run { RotateAnimationDrawable(this) }
            // Retry only repeats the editability check; it does not repeat a search.
            error.btnRetry.setOnSingleClickListener {
                with(viewModel) {
                    checkEditable()
                }
            }

            viewModel.editableState.observe(this@ProfileSchoolSelectActivity) { state ->
                when (state) {
                    is LoadState.Loading -> {
                        progress.isVisible = true
                    }
                    is LoadState.Success -> {
                        // A count of 0 enables the field and hides remainingDays. Any other value
                        // disables editing and shows the count in the message.
                        val isEmptyEditableTo = state.data == 0
                        editText.isEnabled = isEmptyEditableTo
                        remainingDays.isVisible = !isEmptyEditableTo
                        remainingDays.text = getString(com.tortario.qanda.baseapp.R.string.msg_empty_editable_to, state.data)
                        progress.isVisible = false
                        error.root.isVisible = false
                    }
                    is LoadState.Error -> {
                        progress.isVisible = false
                        error.root.isVisible = true
                        // The error view stays visible until a retry produces a Success.
                        Timber.d(state.e)
                    }
                }
            }

            viewModel.state.observe(this@ProfileSchoolSelectActivity) { state ->
                when (state) {
                    is LoadState.Loading -> {
                        progress.isVisible = true
                        schoolAdapter.items = emptyList()
                    }
                    is LoadState.Success -> {
                        // After a successful update, the grade user property is refreshed, but
                        // only if the current user has a grade.
                        viewModel.accountRepository.getMe().takeIf { it.hasGrade() }?.let { user ->
                            firebaseTracker.setUserProperty(UserProperty.GRADE.key, user.grade.toString())
                        }
                        // Returns the school's name as "school" and its level as "gradeCategory"
                        // with RESULT_OK, then finishes; the progress line after this still runs.
                        state.data.run {
                            Intent().apply {
                                putExtra("school", name)
                                putExtra("gradeCategory", level)
                            }.also { intent ->
                                setResult(Activity.RESULT_OK, intent)
                            }
                            finish()
                        }
                        progress.isVisible = false
                    }
                    is LoadState.Error -> {
                        showToastError(R.string.error_network_failed)
                        progress.isVisible = false
                        Timber.d(state.e)
                    }
                }
            }

            // Drives only the search spinner and result list; the full-screen progress belongs to
            // the other two observers.
            viewModel.listState.observe(this@ProfileSchoolSelectActivity) { state ->
                when (state) {
                    is LoadState.Loading -> {
                        searchProgress.isVisible = true
                        noResultText.isVisible = false
                    }
                    is LoadState.Success -> {
                        // The adapter's items are replaced with the new results; a later text
                        // change clears them again.
                        schoolAdapter.items = state.data
                        searchProgress.isVisible = false
                    }
                    is LoadState.Error -> {
                        showToastError(R.string.error_network_failed)
                        searchProgress.isVisible = false
                        Timber.d(state.e)
                    }
                }
            }
        }

        // Called after all observers are registered, so the first editability result reaches the
        // UI.
        viewModel.checkEditable()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A single item is added with id Menu.FIRST; onPrepareOptionsMenu and
        // onOptionsItemSelected look it up by that id.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.profile_edit_confirm)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This is the same condition confirmExit uses, so the confirm item is active exactly when
        // leaving would prompt.
        val enabled = viewModel.selectedSchool != null && viewModel.currentSchoolName != viewModel.selectedSchool?.name
        menu.findItem(Menu.FIRST).isEnabled = enabled
        // The toolbar tint is switched to match the item's enabled state.
        viewBinding.toolbar.applyTint(enabled)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FIRST -> {
                // The update starts only after a second confirmation, and its outcome arrives
                // through the state observer.
                MaterialAlertDialogBuilder(this).apply {
                    setTitle(com.tortario.qanda.baseapp.R.string.title_alert_confirm_change)
                    setMessage(com.tortario.qanda.baseapp.R.string.msg_alert_confirm_change)
                    setPositiveButton(com.tortario.qanda.baseapp.R.string.ok) { _, _ ->
                        viewModel.updateSchool()
                    }
                    setNegativeButton(R.string.cancel, null)
                    show()
                }
                true
            }
            // The toolbar up arrow goes through the same unsaved-change check as Back.
            android.R.id.home -> {
                confirmExit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
