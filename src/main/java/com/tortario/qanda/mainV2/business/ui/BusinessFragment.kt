/*
 * Shows the remote-configured tab page in a BusinessWebView and switches the window to resize for
 * the keyboard while the view exists, restoring the previous mode when the view is destroyed. A
 * page error records the failing URL and shows an error layout whose retry button reloads the
 * page. Deep links from the page go to the app's deep link handling. A geolocation prompt is
 * answered at once for other origins or when location permission is already held; otherwise
 * geoOrigin and geoCallback hold it until the system permission result answers it.
 */
package com.tortario.qanda.mainV2.business.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.permission.AccessLocationPermissionUtil
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.databinding.FragmentBusinessBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMVVMFragment::class)
class BusinessFragment : Hilt_BusinessFragment<FragmentBusinessBinding, BusinessViewModel>(R.layout.fragment_business) {

    override val viewModel: BusinessViewModel by viewModels()

    // Pending geolocation request from the web page, answered once the permission result arrives
    private var geoOrigin: String? = null
    private var geoCallback: GeolocationPermissions.Callback? = null

    /**
     * Each outcome answers the pending web request: allow is true only on grant, and retain is
     * false, so the WebView does not remember the answer and the page must ask again.
     */
    private val accessLocationPermission = with(AccessLocationPermissionUtil) {
        requestPermissionFromFragment(
            PermissionUtil.RequestPermissionValue.AccessLocation,
            createResultListener(
                fragment = this@BusinessFragment,
                onGranted = {
                    geoCallback?.invoke(geoOrigin, true, false)
                },
                onDenied = {
                    geoCallback?.invoke(geoOrigin, false, false)
                },
                onPermanentlyDenied = {
                    geoCallback?.invoke(geoOrigin, false, false)
                }
            )
        )
    } as PermissionUtil.Permission.AccessLocationPermission

    override fun onDestroyView() {
        super.onDestroyView()
        // Restore the soft input mode the activity had before this screen
        if (viewModel.savedSoftInputMode != -1) {
            requireActivity().window?.setSoftInputMode(viewModel.savedSoftInputMode)
        }
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window?.apply {
            // Saved before the mode is changed; -1 is stored when the window has no attributes,
            // and onDestroyView then skips the restore.
            viewModel.savedSoftInputMode = attributes?.softInputMode ?: -1
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        binding.webView.apply {
            // Both setters attach only to clients that BusinessWebView created in
            // disableWebContentsDebugging; before that they do nothing.
            setListener(object : BusinessWebView.Listener {
                override fun onPageError(failingUrl: String) {
                    viewModel.failingUrl = failingUrl
                    binding.layoutError.root.visibility = View.VISIBLE
                }

                override fun onPageLoaded() {
                    // Page callbacks can come after the fragment is detached, and this check keeps
                    // them from touching its views then.
                    if (!isAdded) return
                    binding.progressBar.visibility = View.GONE
                }

                override fun onDeepLink(deepLink: String) {
                    requireActivity().openDeepLink(deepLink)
                }
            })
            setPermissionListener(object : BusinessWebView.PermissionListener {
                override fun onPermissionRequest(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?
                ) {
                    // Location is only shared with the origin of the configured tab page
                    if (!isTabOrigin(origin)) {
                        callback?.invoke(origin, false, false)
                        return
                    }
                    // Kept for the permission result; a later request overwrites them, so only the
                    // newest request is answered by it.
                    geoOrigin = origin
                    geoCallback = callback

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                        accessLocationPermission.launcher.launch(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        )
                    } else {
                        callback?.invoke(origin, true, false)
                    }
                }

            })
            // Goes through BusinessWebView.loadUrl, which also makes this URL the one whose load
            // errors are reported.
            loadUrl(viewModel.tabUri)
        }

        binding.layoutError.apply {
            var lastClickTime = 0L
            retryButton.setOnClickListener {
                // Ignore repeated taps within two seconds
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= 2000L) {
                    viewModel.failingUrl.takeIf { it.isNotBlank() }?.let {
                        binding.webView.loadUrl(it)
                    } ?: binding.webView.loadUrl(viewModel.tabUri)
                    root.visibility = View.GONE
                    lastClickTime = currentTime
                }
            }
        }
    }

    private fun isTabOrigin(origin: String?): Boolean {
        if (origin.isNullOrBlank()) return false
        val requested = Uri.parse(origin)
        val tab = Uri.parse(viewModel.tabUri)
        return requested.scheme != null && requested.scheme.equals(tab.scheme, ignoreCase = true) &&
            requested.host != null && requested.host.equals(tab.host, ignoreCase = true) &&
            requested.port == tab.port
    }
}
