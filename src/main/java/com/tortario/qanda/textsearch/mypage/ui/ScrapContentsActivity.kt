package com.tortario.qanda.textsearch.mypage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.databinding.ActvScrapContentsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class ScrapContentsActivity : Hilt_ScrapContentsActivity() {

    override val isContactActivity = true

    object DeepLinks {
        @AppDeepLink
        @JvmStatic
        fun deepLink(context: Context) =
            context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, ScrapContentsActivity::class.java)
                )
            )
    }

    /**
     * Inflated on first access in onCreate, before setContentView takes its root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvScrapContentsBinding.inflate(layoutInflater)
    }

    private val tabTitles: List<String> = listOf("영상", "개념서")

    private val viewModel by viewModels<ScrapContentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = "컨텐츠 스크랩"
        setContentView(binding.root)
        // The toolbar must become the action bar first; until then supportActionBar is null and
        // the up button calls below do nothing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The series tab comes first when the user has scrapped series (none: it is left out), so the
        // tabs are set once the count is known.
        lifecycleScope.launch {
            val hasSeries = runCatching { viewModel.seriesCount().first() }.getOrDefault(0) > 0
            // Adapters
            binding.pager.adapter = ConceptAdapter(this@ScrapContentsActivity, hasSeries)

            // Titles are looked up by pager position, so they must list tabs in the same order as
            // ConceptAdapter: (series,) video, concept book.
            val titles = if (hasSeries) listOf("시리즈") + tabTitles else tabTitles
            TabLayoutMediator(
                binding.tabs, binding.pager
            ) { tab, position ->
                tab.text = titles[position]
            }.attach()
        }
    }

    class ConceptAdapter(fragmentActivity: FragmentActivity, private val hasSeries: Boolean) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Must match the titles' count; a larger count makes the title lookup go out of range and
         * createFragment throw.
         */
        override fun getItemCount(): Int = if (hasSeries) 3 else 2

        override fun createFragment(position: Int): Fragment {
            return when (if (hasSeries) position - 1 else position) {
                -1 -> ScrapContentsSeriesFragment()
                0 -> ScrapContentsVideoFragment()
                1 -> ScrapContentsBookFragment()
                else -> throw IllegalStateException("invalid tab position".toString())
            }
        }
    }

    companion object {
        const val defaultTabIndex = 0
    }
}
