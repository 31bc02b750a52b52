/*
 * Hosts the note web page in a WebView and bridges it to native file, camera and back handling. On
 * view creation it refreshes an expiring auth token on the IO dispatcher, then loads the
 * remote-config URL under qandaNoteUrl with provider headers; if the refresh fails it shows the
 * error layout, whose retry button repeats the same steps. Page file inputs reach
 * onShowFileChooser and go to the document picker or a camera capture gated by permission, and the
 * pending fileChooserCallback is answered and cleared when the picker, capture or permission
 * denial returns. The page can also open the native camera; the cropped image goes to the view
 * model, and each loadState outcome is written into session storage under the key the page
 * supplied.
 */
package com.tortario.qanda.mainV2.note

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.webview.CameraWebViewInterface
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment
import com.tortario.qanda.baseapp.ui.webview.CameraWebViewInterfaceContract
import com.tortario.qanda.baseapp.util.isInactive
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil.createCameraPermission
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil.requestCameraPermission
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.util.createTempImageUri
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.databinding.FragmentQandaNoteWebViewBinding
import com.tortario.qanda.domain.camera.model.toCameraMode
import com.tortario.qanda.domain.common.model.webview.WebViewCameraLaunchData
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.model.fromSource
import com.tortario.qanda.ui.LoadState
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint(BaseWebViewFragment::class)
class QandaNoteWebViewFragment : Hilt_QandaNoteWebViewFragment<FragmentQandaNoteWebViewBinding>(FragmentQandaNoteWebViewBinding::inflate), CameraWebViewInterfaceContract{

    private val viewModel by viewModels<QandaNoteWebViewViewModel>()

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var headersProvider: QandaWebViewHeadersProvider
    /**
     * The WebView's pending file-input callback, held between onShowFileChooser and the launcher
     * result; it is answered once and then set to null so the next chooser starts fresh.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The temp file TakePicture writes into, created for each capture request and read back when
     * the result arrives.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Lazy because requireContext only succeeds once the fragment is attached, which holds when
     * onViewCreated first reads it.
     */
    private val webViewClient: NoteWebViewClient by lazy {
        NoteWebViewClient(this, requireContext())
    }

    /**
     * On grant, the capture continues with the temp uri already prepared in onShowFileChooser.
     */
    private val cameraPermission: PermissionUtil.Permission.CameraPermission =
        createCameraPermission(
            onGranted = {
                launchCameraTakePicture()
            },
            onDenied = {
                // The chooser is answered, or the page's later file inputs would be ignored.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
                CameraPermissionUtil.handlePermanentDenial(context)
            }
        )

    /**
     * A single instance shared with NoteBackCallback, which switches its isEnabled off before
     * handing back to the activity.
     */
    internal val backCallback by lazy { NoteBackCallback(this) }

    private fun launchCameraTakePicture() {
        captureImageLauncher.launch(cameraImageUri)
    }

    private fun loadWebView(
        webView: WebView,
        urlKey: String,
        headers: Map<String, String>,
    ) {
        // The URL comes from remote config by key, and the headers go only with this first
        // request.
        val urlString = viewModel.remoteConfigsRepository.getString(urlKey)
        webView.loadUrl(urlString, headers)
    }

    /**
     * A cancelled pick arrives as an empty list and is passed on as an empty array.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { result: List<Uri> ->
            fileChooserCallback?.onReceiveValue(
                result.toTypedArray()
            )
            fileChooserCallback = null
        }

    /**
     * Failure or a missing uri sends null, which WebView takes as a cancelled file input.
     */
    private val captureImageLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess: Boolean ->
            var resultArr: Array<Uri>? = null
            // Copied to a local so the null check smart-casts.
            val result = cameraImageUri
            if (isSuccess && result != null) {
                resultArr = arrayOf(result)
            }
            fileChooserCallback?.onReceiveValue(resultArr)
            fileChooserCallback = null
        }

    private val cameraLauncher =
        registerForActivityResult(CameraContract()) { result ->
            result?.cropResult?.croppedUri?.let { uri ->
                viewModel.getQuestionImageKey(uri, result.imageSource ?: ImageKeySource.QNA_IMAGE) {
                    requireContext().getFileFromUri(it)
                }
            }
        }

    override fun openCamera(cameraLaunchData: WebViewCameraLaunchData) {
        // The entry point falls back to the camera mode when the page supplies none.
        val request = CameraRequest.createTakeCropRequest(
            cameraLaunchData.mode.toCameraMode(),
            CameraEntryPoint.WebView(cameraLaunchData.entryPoint ?: cameraLaunchData.mode),
            imageSource = cameraLaunchData.storageName.fromSource()
        )
        cameraLauncher.launch(request)
        // The camera result arrives later through loadState and is written to this session storage key.
        viewModel.currentUrl = cameraLaunchData.sessionStorageKey
    }

    override fun getWebView(): WebView = binding.webView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Pads the root by the system bar insets so the page stays clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { insetsView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetsView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // 파일 선택기 매니저 콜백 초기화
                fileChooserCallback = filePathCallback ?: return false

                // A capture gets a fresh temp uri before the permission check, so both the granted
                // path here and the onGranted path in cameraPermission launch with it.
                if (fileChooserParams?.isCaptureEnabled == true) {
                    cameraImageUri = createTempImageUri(requireContext())
                    if (!CameraPermissionUtil.isCameraPermissionGranted(requireContext())) {
                        requireActivity().runOnUiThread {
                            cameraPermission.requestCameraPermission()
                        }
                    } else {
                        captureImageLauncher.launch(cameraImageUri)
                    }
                } else {
                    val acceptTypes = fileChooserParams?.acceptTypes?.takeIf {
                        !it.firstOrNull().isNullOrEmpty()
                    } ?: arrayOf("*/*")
                    fileChooserLauncher.launch(
                        acceptTypes
                    )
                }

                // Returning true tells WebView this chooser now owns the callback and will answer
                // it.
                return true
            }
        }
        // Scripts in the page reach the camera bridge as window.QandaWebView.
        binding.webView.addJavascriptInterface(
            object : CameraWebViewInterface(this@QandaNoteWebViewFragment, binding.webView) {},
            "QandaWebView"
        )
        // Refresh runs only when the token is expiring; runCatching keeps a refresh failure from
        // escaping the coroutine so it can be shown as the error layout.
        viewLifecycleScope.launchCoroutine {
            val result = runCatching {
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken()
                    }
                }
            }

            // The refresh can outlive the view, so nothing touches binding after the fragment goes
            // inactive.
            if (isInactive) return@launchCoroutine

            result.onSuccess {
                loadWebView(
                    webView = binding.webView,
                    urlKey = "qandaNoteUrl",
                    headers = headersProvider.getHeaders()
                )
            }.onFailure {
                // The page stays unloaded and the retry button becomes reachable.
                binding.errorLayout.root.isVisible = true
                Timber.e(it)
            }
        }

        // Collected on the view lifecycle scope, so each recreated view starts its own collection.
        viewModel.loadState.onEach { state ->
            when (state) {
                is LoadState.Success<*> -> {
                    dismissProgressDialog()
                    // The success payload is a String, written under the key stored in openCamera.
                    binding.webView.setSessionItem(
                        viewModel.currentUrl,
                        state.value as String
                    )
                }

                is LoadState.Error -> {
                    dismissProgressDialog()
                    // An error still writes a fixed fail payload under the same key, so the page
                    // gets an answer either way.
                    binding.webView.setSessionItem(
                        viewModel.currentUrl,
                        "{result: \"fail\"}"
                    )
                }

                is LoadState.Loading -> {
                    // The dialog stays up until a Success or Error state dismisses it.
                    showProgressDialog(true)
                }
            }
        }.launchIn(viewLifecycleScope)

        // Repeats the startup refresh-then-load; a successful retry doesn't hide the error layout
        // here, since NoteWebViewClient sets its visibility from hasError when the page finishes.
        binding.errorLayout.retryButton.throttleSingleClick {
            viewLifecycleScope.launchCoroutine {
                val result = runCatching {
                    if (authTokenManager.isTokenExpiring()) {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken()
                        }
                    }
                }

                if (isInactive) return@launchCoroutine

                result.onSuccess {
                    loadWebView(
                        webView = binding.webView,
                        urlKey = "qandaNoteUrl",
                        headers = headersProvider.getHeaders()
                    )
                }.onFailure {
                    binding.errorLayout.root.isVisible = true
                    Timber.e(it)
                }
            }
        }
    }
}
