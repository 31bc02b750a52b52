/*
 * Adapts one delegate object to several callback interfaces by casting it, in each method, to the
 * type that callback needs: a friendship-status request builder, a camera activity supplier,
 * player and ad listener actions, a camera surface-size listener and an IME commit-content
 * listener. No method checks the delegate's type first, so a delegate of the wrong type fails with
 * ClassCastException only when that method is called. The kind field is read only in invoke, where
 * it chooses which pair of holder and delegate types applies.
 */
package app.callback

import adplayerevents.AdListenerQueue
import android.content.ClipData
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter
import apicalls.ApiCall
import app.callbacks.PlayerOptions
import cameraprovider.CameraProviderHolder
import cameraprovider.CameraXInitializer
import cameraprovider.ProviderFactory
import camerasetup.BindCameraTask
import com.google.android.exoplayer2.x_2
import com.tortario.camera.ui.activity.CameraActivity
import com.tortario.qanda.baseapp.camera.camerax.CameraXInterface
import com.tortario.qanda.baseapp.camera.view.CameraRenderer
import contentutil.ActivityStartCompat
import executorutils.ExecutorProviders
import friendship.FriendshipApi
import futureutils.FutureChains
import java.util.Collections
import params.RequestParams
import playerevents.PlayerListenerQueue
import requests.ApiRequest
import supply.InstanceSupplier
import tv.melsadex.android.exoplayer2.w_2
import uris.UriBuilder
import viewcontent.ReceivedContent
import viewcontent.ViewContentSupport

class DelegatingCallback(val delegate: Any, val kind: Int) :
    CommitContentListener,
    PlayerListenerQueue.ListenerAction,
    ApiRequest.Builder,
    InstanceSupplier,
    CameraRenderer.SurfaceListener,
    AdListenerQueue.ListenerAction{

    /**
     * Builds the status URI from the API's base URL plus the "friendship/v1" and "status"
     * segments, converts the request params to query parameters and passes an empty map as the
     * third argument; the API's statusParser turns the response into the returned call.
     */
    override fun fetchFriendshipStatus(params: RequestParams): ApiCall {
        val api = delegate as FriendshipApi
        val uri = UriBuilder.build(api.baseUrl, "friendship/v1", "status")
        return api.client.request(uri, FriendshipApi.toQueryParams(params), Collections.emptyMap(), FriendshipApi.statusParser)
    }

    /**
     * Returns the delegate itself, cast to CameraActivity, so it throws if the delegate is any
     * other type.
     */
    override fun get() = delegate as CameraActivity


    /**
     * Only kind 2 uses the first pair of casts; any other value, such as 0 or 5, falls to the else
     * branch, so an unexpected kind fails with ClassCastException rather than being ignored.
     */
    override fun invoke(holder: Any?) = when (kind) {
        2 -> (holder as x_2.c_2).s0((delegate as PlayerOptions).parameters)
        else -> (holder as w_2.b_2).V((delegate as tv.melsadex.android.exoplayer2.k_2).y)
    }

    override fun onSurfaceSizeChanged(
        width: Int,
        height: Int
    ) {
        val cameraXInterface = delegate as CameraXInterface
        val context = cameraXInterface.context
        // A null context throws IllegalStateException here, before any CameraX object is created.
        checkNotNull(context)
        // The shared CameraX future is created once and reused by later callers.
        val holder = CameraProviderHolder.instance
        // The read-then-store runs under the holder's lock so that two surfaces resizing at once
        // cannot each create their own CameraX initialization future.
        val cameraXFuture = synchronized(holder.lock) {
            var future = holder.cameraXFuture
            if (future == null) {
                future = CallbackToFutureAdapter.getFuture(CameraXInitializer(0, holder, CameraX(context)))
                holder.cameraXFuture = future
            }
            future
        }
        // The direct executor runs ProviderFactory on whichever thread completes the CameraX
        // future, with no extra thread hop.
        val providerFuture = FutureChains.transform(cameraXFuture, ProviderFactory(context), ExecutorProviders.directExecutor())
        val mainExecutor = ActivityStartCompat.getMainExecutor((delegate as CameraXInterface) .context)

        // The listener runs once the provider future completes, on the main executor, and
        // BindCameraTask gets the future itself so it can read the result along with the new width
        // and height.
        providerFuture.addListener(BindCameraTask(providerFuture, width, height, cameraXInterface), mainExecutor)
    }

    override fun onCommitContent(inputContentInfo: CommittedContent, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        val mView = delegate as    View
        // Only the lowest bit of flags is tested; for example flags 3 sets it and flags 2 does
        // not.
        val isImage= (flags and 1) != 0
        // Below API 25 the permission request and the extras entry are both skipped, and the
        // content goes straight to the view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            if (isImage) {
                // When the flag is set, temporary access to the content is requested before importing it.
                try {
                    inputContentInfo.impl.requestPermission()
                } catch (e: Exception) {
                    android.util.Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    // Returning false reports the content as not accepted; nothing is passed to
                    // the view.
                    return false
                }
                val inputContentUri = inputContentInfo.impl.inputContentInfo as Parcelable?
                if (opts == null) {
                    opts = Bundle()
                } else{
                    opts = Bundle(opts)
                }
                opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    inputContentUri
                )
            }
        }
        // The clip has a single item, the content URI, under the content's own description.
        val data = ClipData(
            inputContentInfo.impl.description, ClipData.Item(
                inputContentInfo.impl.contentUri
            )
        )
        // API 31 and later use the modern builder and older releases the legacy one; both get the
        // same clip and the same source value of 2.
        val builder = if ((android.os.Build.VERSION.SDK_INT
                        >= android.os.Build.VERSION_CODES.S
                )
        ) ReceivedContent.ModernBuilder(
            data,
            2
        ) else ReceivedContent.LegacyBuilder(data, 2)

        builder.setLinkUri(inputContentInfo.impl.linkUri)
        builder.setExtras(opts)
        // The result is true only when performReceiveContent returns null; any non-null result
        // gives false.
        return ViewContentSupport.performReceiveContent(mView, builder.build()) == null
    }
}
