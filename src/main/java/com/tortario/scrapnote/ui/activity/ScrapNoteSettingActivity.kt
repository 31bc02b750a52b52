/*
 * Hosts the note-settings navigation graph and maps the toolbar and back actions onto it. A
 * ScrapNoteSettingNavListener updates the title and invalidates the menu on each destination
 * change, so onPrepareOptionsMenu adds two icon items only on noteSettingFragment. Up and back pop
 * the three sub-screens and finish from any other screen. Every finish goes through
 * finishWithResult, which reports hasChanged under "result" with RESULT_OK. Touches released
 * outside a focused EditText's vertical bounds hide the keyboard and clear the focus.
 */
package com.tortario.scrapnote.ui.activity

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteSettingBinding
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ScrapNoteSettingActivity : Hilt_ScrapNoteSettingActivity() {

    /**
     * Sent back to the caller as the "result" extra; being internal, it can be set from elsewhere
     * in the module.
     */
    internal var hasChanged = false
    private val deleteMenuItemId = 1

    override val isContactActivity = true

    fun finishWithResult() {
        setResult(
            RESULT_OK,
            Intent().putExtras(
                bundleOf("result" to hasChanged)
            )
        )
        finish()
    }

    /**
     * Resolved on first use, which must come after the layout holding the nav host fragment is set
     * in onCreate.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.activity_scrap_note_setting_nav_host_fragment) as NavHostFragment)
            .navController
    }

    internal lateinit var binding: ActivityScrapNoteSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_scrap_note_setting)
        binding = (dataBinding as ActivityScrapNoteSettingBinding).apply {
            setContentView(root)
            setSupportActionBar(toolbar)
        }

        navController.addOnDestinationChangedListener(
            ScrapNoteSettingNavListener(this)
        )
    }

    override fun onResume() {
        super.onResume()
        tracker.logEventPairs("view", "object" to "review_note_note_manage_page")
    }

    /**
     * Returns null when the controller has no current destination, which falls into the else
     * branches of the callers.
     */
    fun getCurrentDestinationId(): Int? {
        return navController.currentDestination?.id
    }

    fun navigateBackOrFinish() {
        val current = getCurrentDestinationId()
        when (current) {
            R.id.editTagFragment,
            R.id.addTagFragment,
            R.id.selectDeleteFragment -> {
                // If there is nothing to pop, the activity finishes instead.
                if (navController.popBackStack().not()) {
                    finishWithResult()
                }
            }
            else -> finishWithResult()
        }
    }

    /**
     * The items are added on each prepare only while on noteSettingFragment; other destinations
     * get no extra items.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val current = getCurrentDestinationId()
        when (current) {
            R.id.noteSettingFragment -> {
                menu.add(0, 0, 0, "").setIcon(R.drawable.ic_delete_small)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menu.add(0, deleteMenuItemId, deleteMenuItemId, "").setIcon(R.drawable.ic_tag_delete_small)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

        return onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Item 1 opens deleteTagFragment and item 0 opens addInEditFragment.
            deleteMenuItemId -> {
                navController.navigate(R.id.deleteTagFragment)
                return true
            }
            0 -> {
                navController.navigate(R.id.addInEditFragment)
                return true
            }
            android.R.id.home -> {
                navigateBackOrFinish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * At the root settings screen back finishes at once; elsewhere it follows the same rule as the
     * up arrow.
     */
    override fun onBackPressed() {
        val current = getCurrentDestinationId()
        when (current) {
            R.id.noteSettingFragment -> finishWithResult()
            else -> navigateBackOrFinish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            currentFocus?.let { currentFocus ->
                if (currentFocus is EditText) {
                    val rect = Rect()
                    currentFocus.getGlobalVisibleRect(rect)
                    // Only the vertical position is compared. For example, with the field spanning
                    // top 100 to bottom 200, a release at rawY 250 hides the keyboard, while one
                    // at 150 keeps it open whatever its x. The event is still passed on.
                    if (!(rect.top < ev.rawY && rect.bottom > ev.rawY)) {
                        this.hideKeyboard()
                        currentFocus.clearFocus()
                    }
                }

            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
