/*
 * Hosts the review note card screens in a navigation graph, builds that graph from the launch
 * intent's extras, and sets a result code when it closes. Back presses and the toolbar home button
 * share one path. On the view destination, the activity sets result 1014 in study mode or 517
 * otherwise and then finishes. On any other destination, it calls q on the nav controller. The
 * view model's hidden load state drives a loading indicator and, on success, finishes with 1014.
 * Each card load state emission invalidates the options menu, so the single edit item can change
 * its visibility.
 */
package com.tortario.reviewnote.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.extra
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteCardBinding
import com.tortario.reviewnote.ui.fragment.card.ReviewNoteCardViewFragmentDirections
import com.tortario.reviewnote.ui.viewModel.ReviewNoteCardViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import properties.DefaultExtraDelegate
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class ReviewNoteCardActivity : Hilt_ReviewNoteCardActivity() {

    companion object {
        enum class CardViewMode {
            CREATE, VIEW, EDIT, STUDY
        }
    }

    override val showBottomBar: Boolean = true

    val viewModel: ReviewNoteCardViewModel by viewModels()

    /**
     * Lazy because the nav host fragment exists only after setContentView inflates the layout in
     * onCreate. Before that, findFragmentById returns null and the cast throws.
     */
    private val navController by lazy {
        val host =
            supportFragmentManager.findFragmentById(R.id.reviewNoteCardNavHostFragment) as NavHostFragment
        host.navController
    }

    /**
     * These ids are read from the intent extras and forwarded to the edit destination when the
     * edit item is tapped.
     */
    private val noteId: Long by extra()
    private val noteCoverId: Long by extra()
    private val cardId: Long by extra()
    /**
     * When the edit action is built, this value goes through requireNotNull, which throws if it is
     * null.
     */
    private val reasonStatus: String? by DefaultExtraDelegate("all")

    override fun onBackPressed() {
        navigateBack()
    }

    private fun navigateBack() {
        if (navController.currentDestination?.id == R.id.reviewNoteCardViewFragment) {
            if (viewModel.isStudyMode) {
                setResult(1014)
            } else {
                setResult(517)
            }
            finish()
        } else {
            navController.q()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityReviewNoteCardBinding>(
            this,
            R.layout.activity_review_note_card
        )
        setSupportActionBar(binding.toolbar)

        // Setting the graph with intent.extras hands the start destination the same extras the
        // activity was launched with.
        navController.setGraph(R.navigation.review_note_card_nav_graph, intent.extras)
        navController.addOnDestinationChangedListener(DestinationChangedListener(this))

        // A successful hidden load closes the screen with the same 1014 result as leaving in study
        // mode. An error only hides the loader and logs.
        lifecycleScope.launchCoroutine {
            viewModel.hiddenLoadStateFlow.collectLatest {
                when (it) {
                    is LoadState.Loading -> {
                        showLoading(true)
                    }
                    is LoadState.Success -> {
                        hideLoading()
                        setResult(1014)
                        finish()
                    }
                    is LoadState.Error -> {
                        hideLoading()
                        Timber.d(it.error)
                    }
                }
            }
        }

        lifecycleScope.launchCoroutine {
            viewModel.cardLoadStateFlow.collectLatest {
                // Invalidating makes onPrepareOptionsMenu run again, so the edit item appears once
                // card data is loaded.
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item's id is Menu.NONE (0). Both onOptionsItemSelected and onPrepareOptionsMenu find
        // the item by that id.
        menu.add(
            Menu.NONE,
            Menu.NONE,
            Menu.NONE,
            null
        ).setIcon(R.drawable.ic_edit)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // Builds the edit action from the activity's own extras, not from the current
            // fragment's arguments.
            item.itemId == Menu.NONE -> {
                val action =
                    ReviewNoteCardViewFragmentDirections.actionToReviewNoteCardEditFragment(
                        noteId,
                        noteCoverId,
                        cardId,
                        requireNotNull(reasonStatus)
                    )
                navController.navigate(action)
                true
            }
            item.itemId == android.R.id.home -> {
                navigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * On the view destination, the edit item shows only when cardItemLiveData holds a value. On
     * the edit destination it is hidden. On any other destination, or a null one, its visibility
     * stays as it was.
     */
    override fun onPrepareOptionsMenu(menu: Menu) = menu.findItem(Menu.NONE).run {
        when (navController.currentDestination?.id) {
            R.id.reviewNoteCardViewFragment -> {
                isVisible = viewModel.cardItemLiveData.value != null
            }
            R.id.reviewNoteCardEditFragment -> isVisible = false
            else -> {}
        }
        super.onPrepareOptionsMenu(menu)
    }
}
