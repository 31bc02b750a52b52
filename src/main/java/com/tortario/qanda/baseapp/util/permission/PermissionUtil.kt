/*
 * Turns the AndroidX multiple-permission request result into one of three states and routes that
 * state to caller callbacks or to a subclass's denial handling. A caller registers a launcher
 * through requestPermission or requestPermissionFromFragment, which wraps it in the Permission
 * subtype matching the requested value; subclasses then launch it with concrete permission
 * strings. When the result arrives, resolvePermissionState reduces the grant map to Granted,
 * Denied or PermanentlyDenied. The listener from createResultListener then calls the matching
 * callback, falling back to handlePermanentDenial when none is given. openAppSettings is the
 * shared route to the system settings screen.
 */
package com.tortario.qanda.baseapp.util.permission

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class PermissionUtil {

    /**
     * Selects which Permission subtype the request functions return; it carries no permission
     * strings itself.
     */
    sealed class RequestPermissionValue {
        object Camera : RequestPermissionValue()
        object ReadExternal : RequestPermissionValue()
        object WriteExternal : RequestPermissionValue()
        object AccessLocation : RequestPermissionValue()
        object PostNotification : RequestPermissionValue()
    }

    sealed class PermissionState {
        object Granted : PermissionState()
        object Denied : PermissionState()
        object PermanentlyDenied : PermissionState()
    }

    /**
     * Tags a registered launcher with a permission kind so extension functions such as
     * launchPermissionRequest can be defined per kind; every subtype holds the same launcher type.
     */
    sealed class Permission(
        val launcher: ActivityResultLauncher<Array<String>>
    ) {
        class CameraPermission(launcher: ActivityResultLauncher<Array<String>>) :
            Permission(launcher)

        class ReadExternalPermission(launcher: ActivityResultLauncher<Array<String>>) :
            Permission(launcher)

        class WriteExternalPermission(launcher: ActivityResultLauncher<Array<String>>) :
            Permission(launcher)

        class AccessLocationPermission(launcher: ActivityResultLauncher<Array<String>>) :
            Permission(launcher)

        class PostNotificationPermission(launcher: ActivityResultLauncher<Array<String>>) :
            Permission(launcher)
    }

    /**
     * The context handed to handlePermanentDenial is the fragment's context when a fragment is
     * given and attached, otherwise the activity, and is null if neither is available.
     */
    fun createResultListener(
        activity: Activity? = null,
        fragment: Fragment? = null,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)? = null,
        onPermanentlyDenied: (() -> Unit)? = null
    ): (PermissionState) -> Unit = {
        timber.log.Timber.d("Permission state - ${it.javaClass.simpleName}")
        val context = fragment?.context ?: activity

        when (it) {
            PermissionState.Granted -> onGranted()
            // With no onDenied, a plain denial is handled like a permanent one, so callers that
            // pass only onGranted reach the denial handling on any refusal.
            PermissionState.Denied -> {
                if (onDenied == null) {
                    handlePermanentDenial(context)
                } else {
                    onDenied()
                }
            }
            PermissionState.PermanentlyDenied -> {
                if (onPermanentlyDenied == null) {
                    handlePermanentDenial(context)
                } else {
                    onPermanentlyDenied()
                }
            }
        }
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so call this during
     * setup and keep the returned Permission for later launches; calling it later throws
     * IllegalStateException.
     */
    fun AppCompatActivity.requestPermission(
        permissionValue: RequestPermissionValue,
        onPermissionResult: (PermissionState) -> Unit,
    ): Permission {

        val result = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            onPermissionResult(resolvePermissionState(this, it))
        }

        return when (permissionValue) {
            RequestPermissionValue.Camera -> Permission.CameraPermission(result)
            RequestPermissionValue.ReadExternal -> Permission.ReadExternalPermission(result)
            RequestPermissionValue.WriteExternal -> Permission.WriteExternalPermission(result)
            RequestPermissionValue.AccessLocation -> Permission.AccessLocationPermission(result)
            RequestPermissionValue.PostNotification -> Permission.PostNotificationPermission(result)
        }
    }

    fun Fragment.requestPermissionFromFragment(
        permissionValue: RequestPermissionValue,
        onPermissionResult: (PermissionState) -> Unit,
    ): Permission {

        val result = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // activity is the fragment's host when the result arrives; if it is null,
            // resolvePermissionState cannot check rationale and reports Denied rather than
            // PermanentlyDenied.
            onPermissionResult(resolvePermissionState(activity, it))
        }

        return when (permissionValue) {
            RequestPermissionValue.Camera -> Permission.CameraPermission(result)
            RequestPermissionValue.ReadExternal -> Permission.ReadExternalPermission(result)
            RequestPermissionValue.WriteExternal -> Permission.WriteExternalPermission(result)
            RequestPermissionValue.AccessLocation -> Permission.AccessLocationPermission(result)
            RequestPermissionValue.PostNotification -> Permission.PostNotificationPermission(result)
        }
    }

    /**
     * Receives the resolved context, which may be null; each subclass decides what a denial
     * without a matching callback does.
     */
    abstract fun handlePermanentDenial(context: Context?)

    companion object {
        // A denied permission whose rationale should not be shown counts as permanently denied.
        @JvmStatic
        fun resolvePermissionState(
            activity: FragmentActivity?,
            permissionRequestResult: Map<String, Boolean>
        ): PermissionState {

            // An empty result map leaves no denied keys and resolves to Granted.
            val deniedPermissions = permissionRequestResult.filter { !it.value }.keys
            val grantedState = if (deniedPermissions.isEmpty()) PermissionState.Granted
            else PermissionState.Denied

            // Each denied permission maps to its rationale flag, or null without an activity, and
            // a single false makes the whole result PermanentlyDenied. Example: {CAMERA=false}
            // gives Denied with rationale true, PermanentlyDenied with rationale false, and Denied
            // with a null activity, since the list is then [null].
            val deniedState = deniedPermissions
                .map { permission ->
                    activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) }
                }
                .let { if (it.contains(false)) PermissionState.PermanentlyDenied else PermissionState.Denied }

            return if (grantedState == PermissionState.Granted) PermissionState.Granted
            else deniedState
        }

        @JvmStatic
        fun openAppSettings(context: Context) {
            try {
                // Opens this app's details page in system settings, addressed by a package: URI
                // built from the context's package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + context.packageName))
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                timber.log.Timber.e(e)
                // Falls back to the general list of installed apps when no activity handles the
                // details page; an ActivityNotFoundException from this call reaches the caller.
                context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        }
    }
}
