/*
 * Hosts the community main screen. On first creation it places a CommunityMainFragment in the
 * container and passes it, as arguments, three deep-link string extras and whether the launching
 * intent is a deep link.
 */
package com.tortario.qanda.community.ui.activity

import android.os.Bundle
import androidx.fragment.app.commit
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.isDeepLink
import com.tortario.qanda.community.databinding.ActivityMainBinding
import com.tortario.qanda.community.ui.fragment.CommunityMainFragment
import com.tortario.qanda.core.properties.stringExtraDefault
import dagger.hilt.android.AndroidEntryPoint

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class CommunityMainActivity : Hilt_CommunityMainActivity() {

    companion object

    /**
     * Inflated once on first access, without thread synchronization, so it must only be touched
     * from the main thread, as onCreate does.
     */
    private val viewBinding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private val deeplinkTopicId by stringExtraDefault()
    private val deeplinkTabType by stringExtraDefault()
    private val deeplinkTabIndex by stringExtraDefault()

    /**
     * Computed once from the intent current at first access, and kept after that.
     */
    private val isDirDeepLink by lazy {
        intent.isDeepLink()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // This runs only on first creation; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState != null) return
        // replace rather than add, so whatever the container holds is swapped out instead of
        // stacked.
        supportFragmentManager.commit {
            replace(
                viewBinding.fragmentContainer.id, CommunityMainFragment().apply {
                    arguments = Bundle().apply {
                        putString("deeplinkTabType", deeplinkTabType)
                        putString("deeplinkTopicId", deeplinkTopicId)
                        putString("deeplinkTabIndex", deeplinkTabIndex)
                        putBoolean("extra_is_dir_deeplink", isDirDeepLink)
                    }
                }
            )
        }
    }

}
