/*
 * Lets the user pick a school by search: each edit of the search field is sent to the view model's
 * search, results fill the list adapter, and tapping a result that has an id stores it in the view
 * model's mutableSchools. The activity observes the view model's schools stream to put the chosen
 * name in the field and to enable the confirm button only while a school is chosen. On a fresh
 * start the selection is seeded from the account's current school, and clearing the field clears
 * it.
 */
package com.tortario.login.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.tortario.login.databinding.ActivityAccountSchoolBinding
import com.tortario.login.ui.viewmodel.AccountSchoolViewModel
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class AccountSchoolActivity : Hilt_AccountSchoolActivity() {

    override val isContactActivity: Boolean = true

    /**
     * Inflated on first access, in onCreate; the unsynchronized lazy is used only from the main
     * thread.
     */
    val binding: ActivityAccountSchoolBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountSchoolBinding.inflate(layoutInflater)
    }

    val viewModel: AccountSchoolViewModel by viewModels()

    private val schoolAdapter: AccountSchoolAdapter by lazy {
        AccountSchoolAdapter {
            // Results without an id are ignored, so a tap never stores an id-less school.
            if (it.id != null) {
                binding.searchEditText.setText(it.name)
                viewModel.mutableSchools.value = it
                hideKeyboard()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        // Seeds only on a fresh start, so a restored selection in the view model is not
        // overwritten on recreation.
        if (savedInstanceState == null) {
            // No school on the account gives null, which leaves confirm disabled; a missing
            // gradeCategory becomes -1.
            viewModel.mutableSchools.value = viewModel.getMe().school?.run {
                AccountStudentSchoolInfo(
                    gradeCategory ?: -1,
                    name,
                    id,
                    ""
                )
            }
        }

        binding.searchEditText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every change, including the setText calls made after a selection, so
                    // selecting also searches for the chosen name.
                    viewModel.searchSchool(s?.toString().orEmpty())
                    // An emptied field drops the selection, which disables the confirm button
                    // through the schools observer.
                    if (s?.length == 0) viewModel.mutableSchools.value = null
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

            })

            setOnEditorActionListener(SchoolSearchEditorActionListener(this, this@AccountSchoolActivity))
        }

        binding.confirmButton.setOnClickListener(ActivityClickListener(this, 2))
        binding.schoolList.adapter = schoolAdapter

        viewModel.searchResults.observe(this) { response ->
            schoolAdapter.submitList(response?.schools)
        }

        viewModel.schools.observe(this) {
            if (it != null) {
                // The name is non-empty here, so the resulting afterTextChanged searches again but
                // keeps the selection.
                binding.searchEditText.setText(it.name)
                binding.searchEditText.clearFocus()
            }
            binding.confirmButton.isEnabled = it != null
        }
    }

    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    companion object
}
