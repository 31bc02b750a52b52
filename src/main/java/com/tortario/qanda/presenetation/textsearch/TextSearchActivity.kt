/*
 * Runs the text search screen. The activity wires its views and implements TextSearchView and
 * TextSearchNavigator so it can be attached to an injected TextSearchPresenter. onCreate attaches
 * the view, passes it the current user and starts the presenter, and onDestroy detaches it again.
 * Typed text feeds an Rx chain that ends in SearchQueryConsumer. Results live in a
 * TextSearchResultFragment that every method finds by its canonical class name tag. Deep links
 * open the screen either on its own or on top of MainActivityV2.
 */
package com.tortario.qanda.presenetation.textsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.commit

import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.logEvent
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import com.tortario.qanda.presenetation.textsearch.result.TextSearchResultFragment

import app.module.base.listener.DialogItemClickListener
import app.module.main.databinding.ActvTextSearchBinding
import app.module.main.presentation.textsearch.OnErrorConsumer
import app.module.main.presentation.textsearch.QueryChangedConsumer
import app.module.main.presentation.textsearch.SearchClearClickListener
import app.module.main.presentation.textsearch.SearchEditorActionListener
import app.module.main.presentation.textsearch.SearchLayoutListener
import app.module.main.presentation.textsearch.SearchQueryConsumer
import app.module.main.presentation.textsearch.SettingGradeClickAction
import app.module.main.presentation.textsearch.TextChangeOnSubscribe
import app.module.main.presentation.textsearch.TextSearchNavigator
import app.module.main.presentation.textsearch.TextSearchPresenter
import app.module.main.presentation.textsearch.TextSearchView

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import timber.log.Timber

@AndroidEntryPoint(BaseActivityV3::class)
@DeepLink("example://textsearch")
class TextSearchActivity : Hilt_TextSearchActivity(), TextSearchView, TextSearchNavigator {

    companion object {
        /**
         * This intent has no extras, so the deep-link logging in onCreate stays off for screens
         * opened this way.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TextSearchActivity::class.java)
        }
    }

    @Inject
    internal lateinit var presenter: TextSearchPresenter

    private val binding: ActvTextSearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvTextSearchBinding.inflate(layoutInflater)
    }
    private var isSearchPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only deep-link launches are logged. For example, a link with previous_page=home logs
        // "Deeplink_home", and a link without that parameter logs "Deeplink_none".
        if(intent.getBooleanExtra("is_deep_link_flag", false)) {
            val previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"
            logEvent(this, "contents_view_count", "Textsearch" to "Deeplink_${previousPage}")
        }
        // attachView runs before start, and its matching detachView in onDestroy runs before
        // super.onDestroy.
        presenter.attachView(this)
        subscribeMe({ userinfo ->
            presenter.setMe(userinfo)
        }, {
            Timber.e(it)
        })
        presenter.start()
    }

    /////////////LIFECYCLE/////////////////

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Registering in a field initializer happens during construction, before the activity starts,
     * as the Activity Result API requires. Only RESULT_OK hides the grade-setting banner and shows
     * the results; any other result code is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.layoutSettingGrade.llSettingGrade.visibility = View.GONE
                showTextSearchResultFragment()
            }
        }

    override fun initView() {
        binding.toolbarFontBasicCloseButton.tvToolbarTitle.text = getString(R.string.text_search_concept_title)
        binding.toolbarFontBasicCloseButton.btnClose.setOnClickListener {
            finish()
        }
        binding.fragmentContainer.viewTreeObserver.addOnGlobalLayoutListener(SearchLayoutListener(this))

        // Each value reaching doOnNext goes to QueryChangedConsumer. The chain ends in
        // SearchQueryConsumer, with OnErrorConsumer receiving errors, and the subscription is
        // added to disposables2.
        ObservableCreate(TextChangeOnSubscribe(binding))
            .j { it.toString() }
            .doOnNext(QueryChangedConsumer(this))
            .b(300L, TimeUnit.MILLISECONDS)
            .k(AndroidSchedulers.mainThread())
            .f(presenter::shouldSearch)
            .subscribe(SearchQueryConsumer(this, binding), OnErrorConsumer.INSTANCE)
            .apply {
                disposables2.add(this)
            }

        binding.vSearchClear.setOnClickListener(SearchClearClickListener(binding))

        binding.layoutSettingGrade.flGoSettingGrade.setOnClickListener(
            DialogItemClickListener(SettingGradeClickAction(this)))

        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        val fragment = supportFragmentManager
            .findFragmentByTag(TextSearchResultFragment::class.java.canonicalName) as TextSearchResultFragment?
        if(fragment != null && fragment.presenter.hasQuery()) {
            binding.etSearch.setText("")
        }
        else {
            super.onBackPressed()
        }
    }

    override fun showTextSearchResultFragment() {
        // The tag is the canonical class name, the same key that onBackPressed and
        // clearSearchResult use to find the fragment, so all three must stay in step.
        supportFragmentManager.commit {
            m(R.id.fragment_container, TextSearchResultFragment(), TextSearchResultFragment::class.java.canonicalName)
        }
        // This runs the commit right away, so a lookup by tag just afterwards already finds the
        // new fragment.
        supportFragmentManager.executePendingTransactions()
    }

    override fun clearSearchResult() {
        // Does nothing if the results fragment was never added.
        val fragment = supportFragmentManager
            .findFragmentByTag(TextSearchResultFragment::class.java.canonicalName) as TextSearchResultFragment?
        fragment?.let{
            it.adapter.clear()
        }
    }

    override fun clearSearchFocus() {
        binding.etSearch.clearFocus()
        hideKeyboard()
    }

    override fun showSettingGrade() {
        binding.layoutSettingGrade.llSettingGrade.visibility = View.VISIBLE
    }

    override fun setSearchHint(visibleConcept: String) {
        // visibleConcept is filled into the placeholder of concept_search_hint.
        binding.etSearch.hint = java.lang.String.format(getString(R.string.concept_search_hint), visibleConcept)
    }

    private fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    /**
     * This declares the same URI as the class annotation but builds a back stack of MainActivityV2
     * and then this activity, so pressing back from a deep-linked search returns to the main
     * screen.
     */
    object TextSearchDeepLinks {
        @JvmStatic
        @DeepLink("example://textsearch")
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, MainActivityV2::class.java))
                .addNextIntent(Intent(context, TextSearchActivity::class.java))
        }
    }
}
