package com.tortario.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.google.firebase.messaging.FirebaseMessaging
import com.kakao.sdk.auth.model.OAuthToken
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.tortario.login.R
import com.tortario.login.databinding.FragmentLoginBinding
import com.tortario.login.ui.LoginOtherBottomSheetFragment.LoginType
import com.tortario.login.ui.util.ZaloPKCE
import com.tortario.login.ui.viewmodel.LoginViewModel
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.ShareEntryParcel
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.account.model.AuthSocialType
import com.tortario.qanda.domain.config.model.Config
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.splash.presentation.SelectLocaleDialog
import com.zing.zalo.zalosdk.oauth.LoginVia
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import logging.Logger

/**
 * The first login screen: social sign-in buttons (Google, Kakao, LINE, Facebook), the sheet of
 * other ways to log in (e-mail, Facebook, Naver, LINE, Zalo, SMS), the language switch, the user
 * count and the optional student banner. A finished login or sign-up hands over to LoginNavigator.
 */
@AndroidEntryPoint(BaseFragment::class)
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {

    @Inject
    lateinit var loginNavigator: LoginNavigator

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var localeRepository: LocaleRepository

    val viewModel: LoginViewModel by viewModels()

    /**
     * The entry the app was shared from, forwarded to the e-mail flow and the terms screen.
     */
    val shareEntry: Lazy<ShareEntryParcel?> = lazy {
        requireActivity().intent.getParcelableExtra<ShareEntryParcel>("extra_share_entry")
    }

    /**
     * The admin config dialog now showing, if any.
     */
    var dialog: SelectOptionDialog? = null

    /**
     * Taps on the version text; more than 10 open the settings screen.
     */
    var versionClickCount = 0

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Final handler of a Kakao login: a token logs in, an error is logged and shown.
     */
    val kakaoCallback: (OAuthToken?, Throwable?) -> Unit = { token, error ->
        if (error != null) {
            Logger.logThrowable(error)
            showToast(R.string.error_sign_in)
        } else if (token != null) {
            viewModel.loginSocial(AuthSocialType.KAKAO, token.accessToken)
        }
    }

    val naverCallback: OAuthLoginCallback = object : OAuthLoginCallback {
        override fun onSuccess() {
            val accessToken = NaverIdLoginSDK.getAccessToken()
            if (accessToken != null) {
                viewModel.loginSocial(AuthSocialType.NAVER, accessToken)
            } else {
                showToast(R.string.error_sign_in)
            }
        }

        /**
         * A cancelled login also ends here, so it is only logged.
         */
        override fun onFailure(httpStatus: Int, message: String) {
            Logger.w("naver login failed: $httpStatus $message")
        }

        override fun onError(errorCode: Int, message: String) {
            Logger.w("naver login error: $errorCode $message")
            showToast(R.string.error_sign_in)
        }
    }

    /**
     * Naver's login screen reports through this launcher. Result codes other than OK and CANCELED
     * are ignored; a cancel is reported as a failure with an empty message.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                naverCallback.onSuccess()
            }

            Activity.RESULT_CANCELED -> {
                naverCallback.onFailure(result.resultCode, "")
            }
        }
    }

    /**
     * A null result (the SMS screen was left without verifying) is dropped.
     */
    val smsLoginLauncher = registerForActivityResult(SmsLoginResultContract()) { uid ->
        if (uid != null) {
            viewModel.loginFirebase(uid)
        }
    }

    val signInLauncher = registerForActivityResult(GoogleSignInResult()) { auth ->
        if (auth != null && auth.isSuccess) {
            // A successful result that carries no account ends the handler without signing in.
            val account = auth.signInAccount?.account ?: return@registerForActivityResult
            lifecycleScope.launch { launchGoogleSignInFlow(account) }
        }
    }

    val zaloOAuthCompleteListener = lazy { ZaloOAuthListener(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loginUiEvent.observe(viewLifecycleOwner, FunctionObserver(LoginUiResultHandler(this, viewModel)))
        viewModel.signUpUiEvent.observe(viewLifecycleOwner, FunctionObserver(SignUpResultHandler(this, viewModel)))
        // A new user of a locale that asks for the terms first goes to the terms screen.
        viewModel.termsAgreementEvent.observe(viewLifecycleOwner, FunctionObserver(TermsAgreementHandler(this)))
        viewModel.getEnableStates().observe(viewLifecycleOwner, FunctionObserver(EnableStateHandler(this, viewModel)))

        binding.changeLanguage.setOnClickListener {
            SelectLocaleDialog(
                requireContext(),
                localStore,
                showLanguageSelectDialogListener()
            ).apply {
                resetListHeight()
                show()
            }
        }

        binding.loginGoogle.setOnClickListener { signInLauncher.launch(Unit) }
        binding.loginKakao?.setOnClickListener(KakaoLoginClickListener(this))
        binding.loginLine?.setOnClickListener { startLineLogin() }

        binding.loginFacebook.setPermissions("email", "public_profile")
        binding.loginFacebook.setFragment(this)
        binding.loginFacebook.registerCallback(callbackManager, FacebookSettingCallback(this))
        binding.loginFacebookButton?.setOnClickListener { binding.loginFacebook.performClick() }

        // lastClickTime is shared by the clicks, so a tap within 500 ms of the last accepted one is
        // ignored and only one bottom sheet opens.
        var lastClickTime = 0L
        binding.loginOther.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime >= 500L) {
                LoginOtherBottomSheetFragment()
                    .apply {
                        onLoginListener = this@LoginFragment::handleOtherLogin
                    }
                    .showDialog(childFragmentManager)
                // Updated only for accepted clicks, so ignored taps do not extend the window.
                lastClickTime = currentClickTime
            }
        }

        binding.versionText?.setOnClickListener {
            // Repeated taps open the settings screen
            if (++versionClickCount > 10) {
                startActivity(AppNavigatorProvider.settingNavigator.createSettingHomeIntent(requireContext()))
                versionClickCount = 0
            }
        }
        binding.bannerSpace?.setOnClickListener { handleHiddenTap() }
        binding.userCountTicker.setOnClickListener {
            // The token arrives asynchronously; FcmTokenCopyListener handles the result.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCopyListener(this))
        }

        showLoginBanner()

        viewLifecycleScope.launch { loadUserCountText() }
    }

    /**
     * Shows the student banner when one is enabled with an image; a tap opens its link with this
     * device's id appended.
     */
    private fun showLoginBanner() {
        val bannerView = binding.loginBanner ?: return
        val loginBanner = viewModel.loginBanner
        if (loginBanner == null || !loginBanner.enabled || loginBanner.imageUri == null) {
            bannerView.visibility = View.GONE
            return
        }
        bannerView.visibility = View.VISIBLE
        bannerView.loadImage(loginBanner.imageUri)
        logBannerEvent("view")
        bannerView.setOnClickListener {
            val studentLinkUri = viewModel.loginBanner?.studentLinkUri
            if (studentLinkUri != null) {
                val activity = requireActivity()
                // The ANDROID_ID is added with "&", so studentLinkUri is expected to already carry
                // a query string.
                val androidId: String? = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                activity.openDeepLink("$studentLinkUri&device_id=$androidId")
            }
            // This runs even when there is no link, so every tap is logged.
            logBannerEvent("click")
        }
    }

    fun logBannerEvent(action: String) {
        firebaseTracker.logEventPairs("login_banner", "action" to action)
    }

    fun showLanguageSelectDialogListener(): (AppLocale) -> Unit = LanguageSelectLambda(this)

    fun showMessage(message: String) {
        showToastText(message)
    }

    /**
     * The hidden tap area opens the admin dialog of server configs.
     */
    private fun handleHiddenTap() {
        lifecycleScope.launch { loadAdminDialog() }
    }

    /**
     * Failures loading server configs are only logged, and no dialog appears.
     */
    private suspend fun loadAdminDialog() {
        kotlin.runCatching {
            showAdminDialog(viewModel.loadServerConfigs())
        }.onFailure {
            Logger.d(it)
        }
    }

    /**
     * Lists each config name once; AdminDialogCallBack applies a config or asks for its locale.
     */
    fun showAdminDialog(configs: List<Config>) {
        val items = configs.map(AdminConfigNames()).distinct().mapIndexed(AdminCheckBoxItemFactory())
        SelectOptionDialog(requireContext(), items).apply {
            setTitleText(localStore.getConfigTitle())
            showCheck = false
            setNegativeButton(getString(R.string.close))
            checkBoxCallBack = AdminDialogCallBack(this@LoginFragment, this, items, configs)
            show()
            dialog = this
        }
    }

    /**
     * Only the first configured locale decides. Spanish UI formats the count with US number
     * grouping; otherwise the default locale's grouping is used, for example 1234567 as
     * "1,234,567" in US format.
     */
    private suspend fun loadUserCountText() {
        binding.userCountTicker.setText(
            if (
                ConfigurationCompat
                    .getLocales(resources.configuration).get(0)?.language == "es"
            ) NumberFormat
                .getInstance(Locale.US)
                .format(viewModel.getUserCount())
            else NumberFormat
                .getInstance()
                .format(viewModel.getUserCount())
        )
    }

    fun startLineLogin() {
        val intent = LineLoginApi.getLoginIntent(
            requireContext(),
            getString(R.string.line_channel_id),
            LineAuthenticationParams.Builder()
                .scopes(listOf(Scope.PROFILE))
                .build()
        )
        startActivityForResult(intent, REQUEST_CODE_LINE_LOGIN)
    }

    /**
     * Each login type starts its own flow, and nothing is returned to the bottom sheet.
     */
    private fun handleOtherLogin(loginType: LoginType) {
        when (loginType) {
            LoginType.EMAIL -> {
                // The share entry is forwarded so the email flow keeps the same entry value.
                startActivity(
                    Intent(
                        requireContext(),
                        EmailLoginActivity::class.java
                    ).putExtra("extra_share_entry", shareEntry.value)
                )
            }

            LoginType.FACEBOOK -> {
                // Reuses the binding's Facebook LoginButton, so the callback registered on it
                // handles the result.
                binding.loginFacebook.performClick()
            }

            LoginType.LINE -> {
                startLineLogin()
            }

            LoginType.NAVER -> {
                kotlin
                    .runCatching {
                        // Any exception from starting Naver login is logged and shown as the
                        // generic sign-in error toast instead of propagating.
                        NaverIdLoginSDK.authenticate(
                            requireActivity(),
                            activityLauncher,
                            naverCallback
                        )
                    }
                    .onFailure { exception ->
                        Logger.d(exception)

                        showToast(R.string.error_sign_in)
                    }
            }

            LoginType.ZALO -> ZaloSDK.Instance.apply {
                // Clears any previous Zalo session before a new authentication starts.
                unauthenticate()
                authenticateZaloWithAuthenType(
                    requireActivity(),
                    LoginVia.APP_OR_WEB,
                    // The cached challenge is reused only when it was made for the current verifier
                    ZaloPKCE.codeVerifier.let { zaloCodeVerifier ->
                        if (zaloCodeVerifier != ZaloPKCE.cachedCodeVerifier) {
                            ZaloPKCE.createCodeChallenge(zaloCodeVerifier)
                        } else {
                            // Even with matching verifiers the cached challenge may be null, and
                            // then it is computed again.
                            ZaloPKCE.codeChallenge ?: ZaloPKCE.createCodeChallenge(zaloCodeVerifier)
                        }
                    },
                    zaloOAuthCompleteListener.value
                )
            }

            LoginType.SMS -> {
                // The SMS flow's result comes back through smsLoginLauncher's registered callback.
                smsLoginLauncher.launch(Unit)
            }
        }
    }

    /**
     * LoginActivity forwards its results here: LINE's login result, and Facebook's for the
     * callback manager.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LINE_LOGIN) {
            val result = LineLoginApi.getLoginResultFromIntent(data)
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    val accessToken = result.lineCredential?.accessToken?.tokenString
                    if (accessToken != null) {
                        viewModel.loginSocial(AuthSocialType.LINE, accessToken)
                    }
                }

                LineApiResponseCode.CANCEL -> Unit

                else -> showToast(R.string.error_sign_in)
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val REQUEST_CODE_LINE_LOGIN = 1001
    }
}
