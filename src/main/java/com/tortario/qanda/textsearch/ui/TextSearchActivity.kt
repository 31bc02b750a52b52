/*
 * Runs the text search screen. On creation it calls fetchInitialData, and its results come back
 * through view model flows: gradeMismatchFlow shows a grade-setting prompt, gradeMatchFlow shows
 * the result fragment, and uiStateFlow fills the hint and the progress bar. Typed text goes
 * through a 300 ms debounced StateFlow and the view model's isCompletedWord filter, then moves the
 * result fragment between RESULT and RECENT. Back presses step RESULT or RECENT back to POPULAR
 * before closing the screen. Each handler finds the result fragment by its canonical class name
 * tag, which showResultFragment assigns.
 */
package com.tortario.qanda.textsearch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.ActvTextSearchBinding
import com.tortario.qanda.textsearch.result.ui.TextSearchResultFragment
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState
import com.tortario.schoolsetting.ui.GradeSettingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

@DeepLink
@AppDirDeepLink("contents/textsearch")
@AndroidEntryPoint(BaseActivity::class)
class TextSearchActivity : Hilt_TextSearchActivity(), TextSearchActivityListener {

    override val isContactActivity: Boolean = true
    var gradeSettingOpened = false

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips
     * synchronization, so the binding must only be touched on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvTextSearchBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<TextSearchViewModel>()

    /**
     * Registered as a field so the launcher exists before the activity starts. Only RESULT_OK
     * hides the prompt and shows results; a cancelled grade setting leaves the prompt visible.
     */
    private val gradeSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.layoutSettingGrade.root.visibility = View.GONE
            showResultFragment(this)
        }
    }

    /**
     * Reached through TextSearchActivityListener; the error layout stays visible until the retry
     * button hides it again.
     */
    override fun onSearchCleared() {
        binding.error.root.visibility = View.VISIBLE
    }

    /**
     * Dropping focus and hiding the keyboard by the field's window token lets the submitted
     * results be seen; flag 0 adds no extra hide conditions.
     */
    override fun onSearchSubmitted() {
        binding.etSearch.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    override fun onBackPressed() {
        Logger.d("onBackPressed")
        val textSearchResultFragment =
            supportFragmentManager.findFragmentByTag(TextSearchResultFragment::class.java.canonicalName) as TextSearchResultFragment?
        // Leaving the result or recent list goes back to the popular list instead of closing.
        val result = textSearchResultFragment?.let { resultFragment ->
            val resultViewModel = resultFragment.viewModel
            // Only RESULT and RECENT consume the press. Any other state, or a missing fragment,
            // yields false.
            when (resultViewModel.state) {
                TextSearchResultState.RESULT,
                TextSearchResultState.RECENT -> {
                    resultViewModel.changeState(TextSearchResultState.POPULAR)
                    true
                }
                else -> false
            }
        } ?: false
        if (!result) {
            super.onBackPressed()
        } else {
            // Clearing the text sends "" through the debounce flow. The state is already POPULAR
            // rather than RESULT, so the empty-text branch below leaves it unchanged.
            binding.etSearch.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each completed-word emission empties the result list. flowWithLifecycle pauses this
        // collection while the activity is below STARTED.
        viewModel.completedWordFlow.flowWithLifecycle(lifecycle).onEach {
            val textSearchResultFragment =
                supportFragmentManager.findFragmentByTag(TextSearchResultFragment::class.java.canonicalName) as TextSearchResultFragment?
            textSearchResultFragment?.adapter?.submitList(null)
        }.launchIn(lifecycleScope)

        viewModel.uiStateFlow.flowWithLifecycle(lifecycle).onEach {
            when (it) {
                is UiState.Success -> {
                    // Cast without a check, so a Success carrying a non-String throws
                    // ClassCastException. The string is formatted into the concept_search_hint
                    // template.
                    val conceptSearchHint = it.data as String
                    binding.etSearch.hint =
                        getString(R.string.concept_search_hint).format(conceptSearchHint)
                    binding.progress.visibility = View.GONE
                }
                is UiState.Loading -> binding.progress.visibility = View.VISIBLE
                is UiState.Error -> binding.progress.visibility = View.GONE
            }
        }.launchIn(lifecycleScope)

        // Unlike the two flows above, these two are not lifecycle-bound and keep collecting for as
        // long as lifecycleScope lives.
        viewModel.gradeMismatchFlow.onEach {
            binding.layoutSettingGrade.root.visibility = View.VISIBLE
        }.launchIn(lifecycleScope)

        viewModel.gradeMatchFlow.onEach {
            // Each emission replaces the container with a fresh fragment, so a repeated match
            // resets any fragment state.
            showResultFragment(this)
        }.launchIn(lifecycleScope)

        // Retry hides the error layout and repeats the same grade check and hint request as
        // startup.
        binding.error.btnRetry.throttleSingleClick {
            binding.error.root.visibility = View.GONE
            fetchInitialData()
        }

        binding.toolbarSearch.toolbarTitle.text = getString(R.string.textsearch_title)
        binding.toolbarSearch.toolbarBack.setOnClickListener {
            // The keyboard is hidden before the screen closes.
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
            finish()
        }

        // Set the listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this))

        // Debounced keyword changes drive the state of the result fragment.
        val keywordDebounceFlow = MutableStateFlow("")
        // Only the last value after 300 ms without typing passes, and StateFlow also drops a value
        // equal to the previous one. Typing "a", "ab", "abc" quickly yields only "abc". The
        // handler then reads the field's current text rather than the emitted value.
        keywordDebounceFlow.debounce(300).filter {
            viewModel.isCompletedWord(it)
        }.onEach {
            val textSearchResultFragment =
                supportFragmentManager.findFragmentByTag(TextSearchResultFragment::class.java.canonicalName) as TextSearchResultFragment?
            textSearchResultFragment?.let { resultFragment ->
                val text = binding.etSearch.text.toString()
                val resultViewModel = resultFragment.viewModel
                val recent = resultFragment.localStore.getRecentSearchText()
                // Empty text moves RESULT to RECENT, carrying the stored recent searches, and
                // leaves POPULAR or RECENT alone. Any non-empty text sets RESULT with that input.
                if (text.isEmpty()) {
                    if (resultViewModel.state == TextSearchResultState.RESULT)
                        resultViewModel.changeState(
                            TextSearchResultState.RECENT,
                            recent = recent
                        )
                } else {
                    resultViewModel.changeState(TextSearchResultState.RESULT, input = text)
                }
            }

        }.launchIn(lifecycleScope)

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty text.
                keywordDebounceFlow.value = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.ivClear.setOnClickListener {
            // This goes through the TextWatcher, so clearing behaves like deleting the text by
            // hand.
            binding.etSearch.setText("")
        }

        // Captured by the click lambda, so the timestamp persists between clicks. It starts at 0,
        // so the first click always passes.
        var lastClickTime = 0L
        binding.layoutSettingGrade.flGoSettingGrade.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Two-second guard against double launches. Clicks at t and t+1500 open the screen
            // once, and a click at t+2000 opens it again.
            if (currentTimeMillis - lastClickTime >= 2000L) {
                openGradeSetting()
                lastClickTime = currentTimeMillis
            }
        }

        binding.etSearch.setOnEditorActionListener(
            SearchEditorActionListener(
                this
            )
        )

        // Called last so every collector above is already attached when the view model starts
        // emitting.
        fetchInitialData()
    }

    /**
     * Shared by startup and the retry button; its results arrive only through the flows collected
     * in onCreate.
     */
    fun fetchInitialData() {
        viewModel.checkGrade()
        viewModel.requestConceptSearchHint()
    }

    private fun openGradeSetting() {
        val intent = Intent(this, GradeSettingActivity::class.java).apply {
            // With SINGLE_TOP, an existing GradeSettingActivity in the task is brought forward
            // with activities above it cleared, and it gets the intent instead of being recreated.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        gradeSettingLauncher.launch(intent)
    }

    private fun showResultFragment(activity: TextSearchActivity) {
        with(activity.supportFragmentManager) {
            commit {
                replace(
                    R.id.textSearchResultContainer,
                    TextSearchResultFragment(),
                    TextSearchResultFragment::class.java.canonicalName
                )
            }
            // Runs the commit right away, so findFragmentByTag finds the new fragment in the
            // debounce and back-press handlers at once.
            executePendingTransactions()
        }
    }

    companion object

    object TextSearchDeepLinks {

        @DeepLink
        @AppDeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // Stacks the main screen under the search screen, so back from a deep-linked search
            // lands on the main screen instead of leaving the app.
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context))
            stackBuilder.addNextIntent(Intent(context, TextSearchActivity::class.java))
            return stackBuilder
        }
    }
}
