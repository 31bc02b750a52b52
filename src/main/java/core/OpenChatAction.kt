/*
 * Collects a few callbacks that each work on the receiver and argument given at construction. One
 * creates an open chat through a channel's HTTP client, one notifies player or analytics listeners
 * according to kind, and one continues a task, retrying through a service binding. Which fields
 * matter depends on the method used, since each method casts them to its own expected types and a
 * mismatch throws ClassCastException.
 */
package core

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import concurrent.SameThreadExecutor
import exoevents.ListenerGroup
import lineapi.Channel
import linechannel.ChannelConfig
import lineresult.ApiResult
import linetoken.SessionToken
import lineuri.UriBuilder
import messaging.BroadcastProcessor
import openchat.CreateOpenChat
import org.json.JSONException
import org.json.JSONObject
import tasks.IndexedContinuation
import teadsevents.MelsadexListenerGroup
import teadsplayer.PlayerEventListener

/**
 * Several small callbacks share this class; [kind] selects the listener event,
 * while [receiver] and [argument] hold the values the chosen callback works on.
 */
class OpenChatAction(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : ListenerGroup.EventDispatch, Continuation<Any?, Any?>, Channel.TokenCall, MelsadexListenerGroup.EventDispatch {

    /**
     * receiver must be a Channel and argument a CreateOpenChat; the body is a JSON object with
     * five fields, and the category is sent as its id.
     */
    override fun call(accessToken: SessionToken): ApiResult {
        val channel = receiver as Channel
        val createOpenChat = argument as CreateOpenChat
        val channelConfig = channel.channelConfig
        val requestUri =
            UriBuilder.buildUri(channelConfig.baseUrl, "openchat/v1", "openchats")
        return channelConfig.channelServiceHttpClient.h(
            requestUri,
            ChannelConfig.createAuthorizationHeader(accessToken),
            try {
                // If building the JSON throws JSONException, the body falls back to an empty
                // object, and that is still passed to the client.
                JSONObject().apply {
                    put("name", createOpenChat.name)
                    put("description", createOpenChat.description)
                    put("creatorDisplayName", createOpenChat.creatorDisplayName)
                    put("category", createOpenChat.category.id)
                    put("allowSearch", createOpenChat.allowSearch)
                }.toString()
            } catch (e: JSONException) {
                "{}"
            },
            ChannelConfig.openChatParser
        )
    }

    override fun invoke(listener: Any?) {
        // Kind 0 goes to a PlaybackAnalyticsListener and kind 3 to onPlaybackStarted; every other
        // kind, such as 1 or 2, goes to onPlaybackStopped.
        when (kind) {
            0 -> (listener as PlaybackAnalyticsListener).onPlayerReleased()
            3 -> (listener as PlayerEventListener).onPlaybackStarted()
            else -> (listener as PlayerEventListener).onPlaybackStopped()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // receiver must be a Context and argument the Intent used for the binding; any other
        // result, or an older platform, returns the original task unchanged.
        val context = receiver as Context
        val intent = argument as Intent
        // On Android O and later a result of 402 is retried by binding to the service
        return if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402) {
            BroadcastProcessor.bindToService(context, intent)
                .continueWith(SameThreadExecutor(), IndexedContinuation(8))
        } else {
            task
        }
    }
}
