/*
 * Hosts the contact screen as two tabs in a ViewPager2 whose pages come from
 * FeedbackFragmentAdapter and whose tab setup comes from FeedbackTabConfigurator. onCreate
 * inflates the lazy binding, shows it, sets the toolbar title, wires the pager to the tab layout
 * and hides the keyboard on each page change. A notice dialog appears only on a fresh start, not
 * when state is restored. The qandadir link opens this activity directly, while the qanda link
 * goes through ViewFeedbackDeepLinks, which builds a task stack of main, settings, service and
 * feedback screens.
 */
package com.tortario.feedback.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.service.presentation.ServiceActivity
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvFeedbackBinding
import com.tortario.setting.presentation.SettingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("qandadir://contact")
class FeedbackActivity : Hilt_FeedbackActivity() {

    /**
     * NONE skips locking. The binding is inflated on first access, which is the setContentView
     * call in onCreate.
     */
    val binding: ActvFeedbackBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvFeedbackBinding.inflate(layoutInflater)
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // The ?. call skips setting the title when title_toolbar is not in the toolbar layout.
        toolbar.findViewById<TextView>(R.id.title_toolbar)?.text = getString(R.string.contact_us)
    }

    private lateinit var pagerAdapter: FeedbackFragmentAdapter
    fun getToolbarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar as Toolbar)
        // FragmentStateAdapter uses this fragment manager and lifecycle to keep and restore the
        // page fragments when the activity is recreated.
        pagerAdapter = FeedbackFragmentAdapter(supportFragmentManager, lifecycle)
        binding.viewpager.adapter = pagerAdapter
        TabLayoutMediator(binding.tablayout, binding.viewpager) { tab, _ -> }.attach()
        TabLayoutMediator(
            binding.tablayout,
            binding.viewpager,
            FeedbackTabConfigurator(this)
        ).attach()
        // Hides the keyboard on every page change, so a keyboard opened on one tab does not stay
        // over the other.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@FeedbackActivity.hideKeyboard()
            }
        })
        // savedInstanceState is null only on first creation, so rotation or restore does not show
        // the notice again.
        if (savedInstanceState == null) {
            BasicImageDialog(this).apply {
                setImageRes(R.drawable.information_img)
                setTitleText(getString(R.string.recommendation_notice_title))
                setContentText(getString(R.string.recommendation_notice_content))
                setPositiveButton(getString(R.string.ok)) {
                    dismiss()
                }
            }
                .show()
        }
    }

    object ViewFeedbackDeepLinks {
        @DeepLink("qanda://contact")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // The intents are passed in this order, main first and FeedbackActivity last.
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, SettingActivity::class.java),
                    Intent(context, ServiceActivity::class.java),
                    Intent(context, FeedbackActivity::class.java),
                )
            )
        }
    }
}
