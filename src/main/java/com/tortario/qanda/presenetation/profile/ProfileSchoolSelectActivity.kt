/*
 * Lets the user find a school through search and save it to the profile. Typed queries come from
 * SchoolSearchSource, are debounced, and are searched through SchoolSearchFlatMap before the
 * results reach SchoolSearchSuccessConsumer. Tapping a result records its id in selectedSchool,
 * copies its name into the text field and enables saving only if that name differs from the one
 * passed in the intent. The save button sends selectedSchool through SchoolUpdateFlatMap on the io
 * scheduler. The save button's enabled state also serves as the unsaved-change flag that
 * confirmExit reads.
 */
package com.tortario.qanda.presenetation.profile

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.core.util.ActivityUtils
import com.tortario.domain.entity.StudentEntity
import com.tortario.domain.model.school.SchoolItem
import com.tortario.domain.repository.SchoolRepository
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivitySelectSchoolBinding
import com.tortario.qanda.ui.profile.SchoolAdapter
import com.tortario.qanda.ui.profile.SchoolEditorActionListener
import com.tortario.qanda.ui.profile.SchoolExitListener
import com.tortario.qanda.ui.profile.SchoolSearchErrorConsumer
import com.tortario.qanda.ui.profile.SchoolSearchFlatMap
import com.tortario.qanda.ui.profile.SchoolSearchSource
import com.tortario.qanda.ui.profile.SchoolSearchSuccessConsumer
import com.tortario.qanda.ui.profile.SchoolUpdateErrorConsumer
import com.tortario.qanda.ui.profile.SchoolUpdateFlatMap
import com.tortario.qanda.ui.profile.SchoolUpdateSuccessConsumer
import com.tortario.rx.addTo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ProfileSchoolSelectActivity : BaseActivityV3() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    //region Views
    private val binding: ActivitySelectSchoolBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySelectSchoolBinding.inflate(layoutInflater)
    }
    //endregion

    //region Fields
    private var schoolRepository: SchoolRepository? = null
    private var schoolAdapter: SchoolAdapter? = null

    private lateinit var previousSchoolName: String
    /**
     * A single instance that selection changes and that is sent as-is on save. Only schoolId is
     * set here, so any other fields keep the values of a freshly built StudentEntity.
     */
    private val selectedSchool = StudentEntity()
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra becomes an empty string. That value also decides below whether the field
        // is prefilled or the keyboard is opened.
        previousSchoolName = intent.getStringExtra("school") ?: ""
        schoolAdapter = SchoolAdapter(this, null, object : SchoolAdapter.OnSchoolClickListener {
            override fun onSchoolSelected(school: SchoolItem?) {
                // A null item keeps the previous id, but still clears the field and compares the
                // starting name with an empty string.
                if (school != null) {
                    selectedSchool.schoolId = school.id
                }
                // For example, starting from school A, tapping B enables saving and tapping A
                // again disables it. That also lets confirmExit close the screen without a dialog.
                binding.saveButton.isEnabled = previousSchoolName != (school?.name ?: "")
                ActivityUtils.hideKeyboard(this@ProfileSchoolSelectActivity)
                binding.editText.clearFocus()
                binding.editText.setText(school?.name ?: "")
            }
        })

        binding.editText.apply {
            if (previousSchoolName.isNotEmpty()) {
                setText(previousSchoolName)
            } else {
                ActivityUtils.showKeyboard(this)
            }
            setOnEditorActionListener(
                SchoolEditorActionListener(
                    this@ProfileSchoolSelectActivity
                )
            )
        }

        binding.recycler.adapter = schoolAdapter

        // Ignore clicks that come within one second of the last handled click
        var lastClickTime = 0L
        binding.saveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 1000L) {
                showLoadingDialog()
                // The single-item flatMap, with delayErrors false and unbounded concurrency, runs
                // the update once. No observeOn is applied, so the update consumers are called on
                // whatever thread the update emits on.
                Observable.just(selectedSchool)
                    .flatMap(SchoolUpdateFlatMap(this), false, Int.MAX_VALUE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        SchoolUpdateSuccessConsumer(this),
                        SchoolUpdateErrorConsumer(this)
                    )
                    .addTo(disposables)
                lastClickTime = currentTimeMillis
            }
        }

        // A search starts only after 500 ms without a new query, so typing "abc" quickly searches
        // once for "abc". switchMap drops a running search when a newer query arrives, so only
        // results for the latest query reach the consumer.
        disposables.add(
            Observable.create(SchoolSearchSource(this))
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(
                    SchoolSearchFlatMap(this)
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    SchoolSearchSuccessConsumer(this),
                    SchoolSearchErrorConsumer
                )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            confirmExit()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region Public Methods
    fun confirmExit() {
        // A disabled button means there is no pending change, including when the chosen school
        // equals the starting one.
        if (!binding.saveButton.isEnabled) {
            finish()
        } else {
            MaterialAlertDialogBuilder(this, 0)
                .setTitle(R.string.exit_without_saving_title)
                .setMessage(R.string.exit_without_saving_description)
                .setPositiveButton(R.string.btn_out, SchoolExitListener(this))
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
        }
    }

    /**
     * Back presses go through the same check as the toolbar up button.
     */
    override fun onBackPressed() {
        confirmExit()
    }
    //endregion
}
