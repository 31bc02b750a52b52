/*
 * Hosts a navigation graph of card screens, passes the launching intent's extras to it as start
 * arguments, and finishes with a result code when the view model's hidden-state flow reports
 * success. The single toolbar action opens the edit screen with ids read from intent extras. Its
 * visibility is recomputed whenever loadState emits, since invalidateOptionsMenu leads to
 * onPrepareOptionsMenu. Back presses and the up button both go through navigateBack.
 */
package com.tortario.scrapnote.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.longExtraDefault
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteCardBinding
import com.tortario.scrapnote.ui.fragment.card.ScrapNoteCardViewFragmentDirections
import com.tortario.scrapnote.ui.viewModel.ScrapNoteCardViewModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import logging.Logger

@AndroidEntryPoint(BaseActivity::class)
class ScrapNoteCardActivity : Hilt_ScrapNoteCardActivity() {

    override val isContactActivity: Boolean = true

    private val viewModel by viewModels<ScrapNoteCardViewModel>()

    /**
     * Lazy because the NavHostFragment exists only after setContentView has inflated the layout,
     * so this must not be read before onCreate sets the content view.
     */
    private val navController: NavController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        navHostFragment.navController
    }

    private val noteId by longExtraDefault()
    private val noteCoverId by longExtraDefault()
    private val cardId by longExtraDefault()
    /**
     * Falls back to "all" when the extra is absent; requireNotNull in onOptionsItemSelected throws
     * IllegalArgumentException if this still yields null.
     */
    private val reasonStatus by stringExtra("all")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityScrapNoteCardBinding>(
            this,
            R.layout.activity_scrap_note_card
        ).apply {
            setSupportActionBar(toolbar)
        }

        // The start destination receives the same extras the activity was launched with.
        navController.setGraph(R.navigation.graph_scrapnote_card, intent.extras)
        navController.addOnDestinationChangedListener(ScrapNoteCardNavListener(this))

        lifecycleScope.launchCoroutine {
            // collectLatest drops an unfinished handler when a newer state arrives. Loading shows
            // the dialog, Success closes the screen with code 1014, and Error only logs and leaves
            // the screen open.
            viewModel.hiddenState.collectLatest { state ->
                when (state) {
                    is LoadState.Loading -> showProgressDialog(true)
                    is LoadState.Success -> {
                        dismissProgressDialog()

                        setResult(1014)
                        finish()
                    }
                    is LoadState.Error -> {
                        dismissProgressDialog()

                        Logger.d(state.e)
                    }
                }
            }
        }

        lifecycleScope.launchCoroutine {
            viewModel.loadState.collectLatest {
                invalidateOptionsMenu()
            }
        }
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item's id is Menu.NONE, so onOptionsItemSelected and onPrepareOptionsMenu match it
        // on that same value; it has no title, only an icon.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, null).apply {
            setIcon(R.drawable.ic_edit)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        Menu.NONE -> {
            val action = ScrapNoteCardViewFragmentDirections
                .toScrapNoteCardEditFragment(
                    noteId,
                    noteCoverId,
                    cardId,
                    requireNotNull(reasonStatus)
                )
            navController.navigate(action)

            true
        }
        android.R.id.home -> {
            navigateBack()

            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val editMenuItem = menu.findItem(Menu.NONE)

        // With a null destination, or any destination other than these two, the item's visibility
        // is left as it was.
        navController.currentDestination?.id?.let {
            when (it) {
                R.id.viewFragment -> {
                    // The edit action appears on the view screen only once cardItem holds a value.
                    editMenuItem.isVisible = viewModel.cardItem.value != null
                }
                R.id.studyFragment -> {
                    editMenuItem.isVisible = false
                }
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Java callers see this getter as cardViewModel().
     */
    @JvmName("cardViewModel")
    fun getViewModel() = viewModel

    // Closes the activity from the view screen, otherwise goes back one step in the nav graph.
    fun navigateBack() {
        // Only the view destination closes the activity; every deeper screen pops one entry off
        // the back stack instead.
        if (navController.currentDestination?.id == R.id.viewFragment) {
            // In study mode this returns the same code, 1014, as a successful hide; otherwise it
            // returns 517.
            val resultCode = if (getViewModel().studyMode) {
                1014
            } else {
                517
            }

            setResult(resultCode)
            finish()
        } else {
            navController.popBackStack()
        }
    }

    companion object {
        enum class CardViewMode {
            CREATE,
            VIEW,
            EDIT,
            STUDY
        }
    }
}
