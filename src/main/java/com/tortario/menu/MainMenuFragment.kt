/*
 * Hosts the menu's themed Compose UI in a fragment and remembers one navigation controller across
 * recompositions. After each applied recomposition, if the goToMyPage flag is set, it pops the
 * back stack unless the current route is MENU, navigates to MY_PAGE and removes a goToMyPage entry
 * from the arguments bundle. scrollToTop pushes true into a state flow that NavScreen receives as
 * its scroll-up event. Screen enter and exit callbacks pass each screen and its name to the log
 * tracker, using an empty name when that name is null.
 */
package com.tortario.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.baseapp.util.BooleanArgumentDelegate
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.log.LogTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class MainMenuFragment : Hilt_MainMenuFragment() {

    @Inject
    lateinit var logTracker: LogTracker

    @Inject
    lateinit var bannerLogger: BannerLogger

    /**
     * Starts false and is never reset here, so only the first true emission changes it, because a
     * StateFlow ignores a value equal to its current one.
     */
    private val goToMyPageFlow = MutableStateFlow(false)

    private var goToMyPage by BooleanArgumentDelegate(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                QandaTheme {
                    val navController = rememberNavController()
                    // Its effect runs only after this composition is applied, so it acts on the
                    // controller once NavScreen has been composed with it.
                    HandleNavigation(navController)
                    NavScreen(
                        navController = navController,
                        scrollUpEvent = goToMyPageFlow,
                        bannerLogger = bannerLogger,
                        onResume = { logTracker.logEnter(it, it.screenName.orEmpty()) },
                        onPause = { logTracker.logExit(it, it.screenName.orEmpty()) }
                    )
                }
            }
        }
    }

    @Composable
    private fun HandleNavigation(navController: NavHostController) {
        SideEffect {
            // A null current destination also counts as "not MENU" and triggers the pop. For
            // example, with a back stack of MENU then another screen, that screen is popped before
            // MY_PAGE is opened.
            if (goToMyPage && navController.currentDestination?.route != "MENU") {
                navController.popBackStack()
            }
            if (goToMyPage) {
                navController.navigate("MY_PAGE")
                // Does nothing when the fragment has no arguments bundle.
                arguments?.also { arguments -> arguments.remove("goToMyPage") }
            }
        }
    }

    /**
     * The coroutine runs on the fragment's lifecycle scope, and emitting to a MutableStateFlow
     * sets the value without suspending.
     */
    fun scrollToTop() {
        lifecycleScope.launch {
            goToMyPageFlow.emit(true)
        }
    }
}
