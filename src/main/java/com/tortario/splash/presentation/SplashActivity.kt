package com.tortario.splash.presentation

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.m_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.login.R
import com.tortario.login.databinding.ActivitySplashBinding
import com.tortario.login.ui.LoginActivity
import com.tortario.login.ui.LoginNavigator
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.image.transform.CropTransformation
import com.tortario.qanda.baseapp.util.ShareEntryParcel
import com.tortario.qanda.data.locale.LocaleWrapper
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.screen.SplashScreenName
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    @Inject
    lateinit var localeRepository: ep.a_2<LocaleRepository>

    @Inject
    lateinit var loginNavigator: ep.a_2<LoginNavigator>

    @Inject
    lateinit var viewLogger: ViewLogger

    /**
     * Falls back to ShareEntryParcel.None when the intent carries no share entry.
     */
    private val shareEntry: ShareEntryParcel by lazy {
        intent.getParcelableExtra<ShareEntryParcel>("extra_share_entry") ?: ShareEntryParcel.None
    }
    override val isContactActivity: Boolean
        get() = true

    private val viewModel by viewModels<SplashViewModel>()

    override val screenName: ScreenName = SplashScreenName

    /**
     * Thread safety is off because the binding is only touched from main-thread lifecycle code.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag on the launching intent is already false while
        // the superclass's onCreate runs.
        intent.putExtra("login_compleated", false)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                viewModel.splashReadyState.value = true

                // Show the progress indicator while the startup job is still running
                lifecycleScope.launch {
                    // The progress indicator appears only if the startup job is still running when
                    // the animation ends. A null or finished job hides it at once.
                    if (viewModel.job?.isActive == true) {
                        viewModel.loadingVisible.value = true

                        // Suspends until the job completes or is cancelled, including the cancel
                        // in onDestroy, then hides the indicator.
                        viewModel.job?.join()
                    }
                    viewModel.loadingVisible.value = false
                }
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        viewModel.responseState.observe(this) { state ->
            if (state is ResponseState.Failed) {
                timber.log.Timber.e(state.throwable)

                val dialog = BasicDialog(this)

                dialog.setTitleText(getString(R.string.server_unstable_message_title))
                dialog.setContentText(getString(R.string.server_unstable_message_content))
                // Both buttons close the screen. With cancel disabled, the user must pick one.
                dialog.setNegativeButton(getString(com.tortario.qanda.baseapp.R.string.btn_dismiss)) { _, _ ->
                    dialog.dismiss()
                    finish()
                }
                dialog.setPositiveButton(getString(com.tortario.qanda.baseapp.R.string.btn_try_again)) { _, _ ->
                    dialog.dismiss()
                    finish()
                }

                dialog.setCancelable(false)
                dialog.show()
            }
        }
        viewModel.localeMissingEvent.observe(this) { event ->
            event.peekContent().let {
                val dialog = SelectLocaleDialog(this, localeWrapperName()) { appLocale ->
                    lifecycleScope.launch {
                        localeRepository.get().persistLocale(appLocale)
                        // Restarts the whole process so the newly persisted locale applies from a
                        // clean start. Persisting must finish first.
                        ProcessPhoenix.triggerRebirth(this@SplashActivity)
                    }
                }
                dialog.setUp()
                dialog.show()
            }
        }
        viewModel.updateResultLiveData.observe(this) {

            val dialog = BasicDialog(this)

            dialog.setTitleText(getString(com.tortario.qanda.baseapp.R.string.update_recommended_title))
            dialog.setContentText(getString(com.tortario.qanda.baseapp.R.string.update_recommended_message, it.currentVersion))

            dialog.setPositiveButton(getString(com.tortario.qanda.baseapp.R.string.btn_update)) { _, _ ->
                dialog.dismiss()
            }
            dialog.setNegativeButton(getString(com.tortario.qanda.baseapp.R.string.txt_next_time)) { _, _ ->
                dialog.dismiss()
            }

            dialog.setCancelable(false)
            dialog.show()
        }

        viewModel.forceUpdateResultLiveData.observe(this) {
            val dialog = BasicDialog(this)

            dialog.setTitleText(getString(com.tortario.qanda.baseapp.R.string.update_required_title))
            dialog.setContentText(getString(com.tortario.qanda.baseapp.R.string.update_recommended_message, it.currentVersion))

            dialog.setPositiveButton(getString(com.tortario.qanda.baseapp.R.string.btn_update)) { _, _ ->
                dialog.dismiss()
            }
            dialog.setNegativeButton(getString(com.tortario.qanda.baseapp.R.string.txt_next_time)) { _, _ ->
                dialog.dismiss()
            }

            dialog.setCancelable(false)
            dialog.show()

            // Records when this dialog was shown, under the recommended-update key.
            viewModel.configRepositoryProvider.get().putLong(
                "recommended_update_popup_last_seen",
                System.currentTimeMillis(),
                false
            )
        }

        // A logged-in user goes on to the feature check. Anyone else is sent to login.
        viewModel.boolEventLiveData.observe(this) { loggedIn ->
            if (loggedIn) {
                viewModel.checkFeatureEnabled()
            } else {
                viewModel.navigate(SplashViewModel.NavigationEvent.LOGIN)
            }
        }
        viewModel.mainNavigationEvent.observe(this) {
            viewModel.navigate(SplashViewModel.NavigationEvent.MAIN)
        }

        // Locale check, remote config setup and file deletion run off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.checkLocale(LocaleWrapper.getLocale(this@SplashActivity))
            checkFirebaseRemoteConfigUpdate()
            deleteCapturedImageFiles()
        }

        lifecycleScope.launch {
            // splashState is collected only while the activity is at least STARTED, and collection
            // resumes on each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.splashState.collect { splashState ->
                    when (splashState) {
                        is SplashViewModel.SplashState.InHouseAd -> {
                            with(binding) {
                                // A height of 0 with weight 100 makes the parent LinearLayout size
                                // the ad from its leftover space.
                                ivAd.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    0,
                                    100f
                                )

                                ivAd.load(splashState.imageBytes) {
                                    transformations(CropTransformation(0))
                                    listener(
                                        onSuccess = { _, result ->
                                            timber.log.Timber.d("InHouse Cache: ${result.dataSource}")
                                        },
                                        onError = { _, result ->
                                            timber.log.Timber.e(result.throwable)
                                        },
                                    )
                                }
                            }
                            // In-house ads stay on screen for a fixed second before navigation.
                            delay(1000L)
                            navigate()
                        }
                        is SplashViewModel.SplashState.DirectAd -> {
                            // Keep the direct ad on screen for at least two seconds after it was shown
                            val delayTime = if (viewModel.lastUpdatedTime != 0L) {
                                TimeUnit.SECONDS.toMillis(2L)
                                    .minus(SystemClock.elapsedRealtime() - viewModel.lastUpdatedTime)
                            } else {
                                0L
                            }
                            delay(delayTime)
                            navigate()
                        }
                        SplashViewModel.SplashState.None -> {
                            navigate()
                        }
                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            // This collection is not tied to STARTED, so ad images keep loading while the activity
            // is stopped.
            viewModel.splashAdEvent.collect { splashState ->
                if (splashState is SplashViewModel.SplashState.DirectAd) {
                    val ad = splashState.ad
                    binding.ivAd.load(splashState.imageBytes) {
                        crossfade(100)
                        listener(
                            onSuccess = { _, result ->
                                timber.log.Timber.d("Direct Cache: ${result.dataSource} Hit 광고 Id : ${ad.id}")
                                viewLogger.log(
                                    "expose",
                                    SplashScreenName,
                                    "image",
                                    "ad_id" to ad.id,
                                    "request_uuid" to ad.requestUuid,
                                    "ad_uuid" to ad.adUuid
                                )
                                viewModel.reportAd(ad)
                                viewModel.lastUpdatedTime = SystemClock.elapsedRealtime()
                            },
                            onError = { _, result ->
                                timber.log.Timber.e(result.throwable)
                            },
                        )
                    }
                }
            }
        }

        viewModel.loadingVisible.observe(this) { visible ->
            with(binding) {
                progress.isVisible = visible
            }
        }
    }

    override fun onDestroy() {
        // Stops the startup job before teardown, so its loading-indicator waiter ends too.
        viewModel.job?.cancel()
        super.onDestroy()
    }

    private fun navigate() {
        // Each call starts another collector that runs for the rest of lifecycleScope. LOGIN
        // passes the share entry on and finishes this activity. MAIN leaves finishing to the
        // navigator.
        lifecycleScope.launch {
            viewModel.navigationEvent.collect { event ->
                when (event) {
                    SplashViewModel.NavigationEvent.LOGIN -> {
                        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                        intent.putExtra("extra_share_entry", shareEntry)
                        startActivity(intent)
                        finish()
                    }
                    SplashViewModel.NavigationEvent.MAIN -> {
                        loginNavigator.get().navigateToMain(this@SplashActivity)
                    }
                    else -> {}
                }
            }
        }
    }

    // Clears leftover files in the app's temp directory
    private fun deleteCapturedImageFiles() {
        val tempDir = File(ContextCompat.getDataDir(this), "temp")
        // The directory is created if missing. Only its contents are removed, so the directory
        // itself is kept. listFiles returns null if the directory cannot be read, and then nothing
        // is deleted.
        if (!tempDir.exists()) tempDir.mkdir()
        tempDir.listFiles()?.forEach {
            it.deleteRecursively()
        }
    }

    private fun checkFirebaseRemoteConfigUpdate() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()

        // The devel flavor fetches with a 1-second minimum interval so config changes show up at
        // once. Other flavors keep the library default.
        if (localeWrapperName().flavor == "devel")
            configSettings.setMinimumFetchIntervalInSeconds(1L)

        val settings = configSettings.build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        remoteConfig.apply {
            // Defaults are set before fetching, so keys still have values if the fetch fails.
            setDefaultsAsync(R.xml.remote_config_defaults)
            setConfigSettingsAsync(settings)
            fetchAndActivate().addOnCompleteListener(this@SplashActivity, m_2())
        }
    }

    companion object

}
