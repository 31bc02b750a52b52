/*
 * Hosts the review-note settings flow in a navigation graph whose root destination is
 * R.id.settings, with tag, note-deletion and default-note sub-screens. Only at the root does the
 * toolbar get two icon actions, and they lead to the delete-note and tag screens. Back and Up
 * leave the activity only through saveResultAndFinish, which hands the caller the result flag as a
 * "result" boolean with RESULT_OK. A touch released outside the focused EditText hides the
 * keyboard before the event is dispatched as usual.
 */
package com.tortario.reviewnote.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteSettingBinding
import com.tortario.reviewnote.ui.fragment.setting.ReviewNoteSettingFragmentDirections

class ReviewNoteSettingActivity : Hilt_ReviewNoteSettingActivity() {
    companion object {
        /**
         * Menu.NONE is 0, so the delete-note item has id 0, distinct from settingsMenuId 1.
         */
        const val ITEM_NONE = Menu.NONE
    }

    private val settingsMenuId = 1
    override val isEditEnabled = true

    /**
     * Resolved on first use in onCreate, after the layout containing nav_host_fragment is set; a
     * fragment of another type at that id would throw ClassCastException.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    private lateinit var binding: ActivityReviewNoteSettingBinding
    /**
     * This class only reads it; whatever it holds at finish is what the caller receives.
     */
    var result: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A touch ending outside the focused text field's vertical bounds dismisses the keyboard
        if (ev.action == MotionEvent.ACTION_UP) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)

                // Only rawY is compared, with strict bounds: for a field spanning y 300 to 400, a
                // release at 350 keeps focus, while one at 400 or 450 hides the keyboard, whatever
                // the horizontal position.
                if (!(outRect.top < ev.rawY) || !(outRect.bottom > ev.rawY)) {
                    hideKeyboard() //call hide keyboard method
                    view.clearFocus()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_note_setting)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        navController.addOnDestinationChangedListener(DestinationChangeListener(this))
    }

    override fun onBackPressed() {
        // At the root, Back finishes with the result; on other destinations navigateBack pops one
        // level.
        when (getCurrentDestinationId()) {
            // root
            R.id.settings -> saveResultAndFinish()
            else ->
                navigateBack()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        when (getCurrentDestinationId()) {
            R.id.settings -> {
                // Added only while the root is shown; order Menu.NONE (0) puts this item before
                // the settings item, whose order is settingsMenuId (1).
                menu.add(
                    Menu.NONE,
                    ITEM_NONE,
                    Menu.NONE,
                    ""
                ).setIcon(R.drawable.ic_trashcan_24_40_e10)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menu.add(
                    Menu.NONE,
                    settingsMenuId,
                    settingsMenuId,
                    ""
                ).setIcon(R.drawable.ic_settings_24_40_e10)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

        return onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            settingsMenuId -> {
                // Both actions come from the settings fragment's generated directions, and these
                // items are added only at R.id.settings, where those actions start.
                val action = ReviewNoteSettingFragmentDirections.actionSettingsToTagSetting()
                navController.navigate(action)
                true
            }

            ITEM_NONE -> {
                val action = ReviewNoteSettingFragmentDirections.actionSettingsToDeleteNoteSetting()
                navController.navigate(action)
                true
            }

            // Up follows Back's path from a sub-screen, and at the root it also ends in
            // saveResultAndFinish through navigateBack's else branch.
            android.R.id.home -> {
                navigateBack()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Every exit through here uses RESULT_OK; the outcome is carried only in the boolean extra.
     */
    private fun saveResultAndFinish() {
        val intent = Intent().apply {
            putExtras(bundleOf("result" to result))
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Null before the graph has a current destination; callers send null to their else branches,
     * which finish with the result.
     */
    private fun getCurrentDestinationId() =
        navController.currentDestination?.id

    private fun navigateBack() {
        when (getCurrentDestinationId()) {
            // popBackStack returns false when nothing could be popped, and then the activity
            // finishes with the result rather than staying on an empty stack.
            R.id.tag_setting,
            R.id.delete_note_setting,
            R.id.default_note_setting ->
                if (!navController.popBackStack()) {
                    saveResultAndFinish()
                }
            else ->
                saveResultAndFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back from another activity sends the
        // view event again.
        tracker.track(
            "view",
            "object" to "review_note_note_manage_page",
        )
    }
}
