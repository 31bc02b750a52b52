/*
 * Hosts the Compose sprint pointer screen and turns view-model events into navigation to
 * AcademyNoteActivity, passing along the event's assignment as a parcel and its group title. Each
 * time the activity reaches STARTED, it asks the view model to load. The one exception is the
 * first start after a configuration-change recreation, which onSaveInstanceState flags in the
 * saved bundle.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.qnote.drawing.model.toStudentAssignmentParcel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class SprintPointerActivity : Hilt_SprintPointerActivity() {
    private val viewModel by viewModels<SprintPointerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SprintPointerScreen()
        }

        // Events are collected only while the activity is at least STARTED, and null events are
        // ignored.
        viewModel.events
            .flowWithLifecycle(lifecycle)
            .onEach {
                if (it != null) {
                    startActivity(Intent(this, AcademyNoteActivity::class.java).apply {
                        putExtra("entryPoint", "")

                        putExtra("assignment", it.assignment.toStudentAssignmentParcel())
                        putExtra("spGroupTitle", it.groupTitle)
                    })
                }
            }
            .launchIn(lifecycleScope)

        // Skip reloading when the activity was only recreated for a configuration change
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The flag is removed after the first skip, so later returns to STARTED, such as
                // coming back from the note screen, reload again.
                if (savedInstanceState != null && savedInstanceState.getBoolean("configChanged")) {
                    savedInstanceState.remove("configChanged")
                } else {
                    viewModel.load()
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is true only when the activity is being torn down to be recreated, so a restore
        // after process death still loads.
        outState.putBoolean("configChanged", isChangingConfigurations)
    }

    companion object
}
