package com.tortario.qanda.baseapp.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.TaskStackBuilder

import timber.log.Timber

/**
 * @return Boolean value that means whether is deep link or not.
 */
fun Intent.isDeepLink(): Boolean = getBooleanExtra(IS_DEEPLINK_FLAG, false)

fun Intent.markDeepLinkRestarted(): Intent = putExtra("isDeepLinkRestarted", true)

/**
 * Null or non-numeric ids give -1. For example, "12" gives 12 and "abc" gives -1.
 */
fun parseDeepLinkId(id: String?) = runCatching {
    id?.toLong() ?: -1L
}.getOrDefault(-1L)

const val IS_DEEPLINK_FLAG = "is_deep_link_flag"

/**
 * The new-task flag allows non-Activity contexts. Start failures are logged and swallowed.
 */
fun Context.openDeepLink(deeplink: String) {
    Uri.parse(deeplink).let {
        if (it == null) {
            return@let it
        } else {
            Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = it
            }.apply {
                try {
                    startActivity(this)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
}

fun Context.createTaskStack(intents: Array<Intent>): TaskStackBuilder {
    val builder = TaskStackBuilder.create(this)
    intents.forEach{ builder.addNextIntent(it) }

    return builder
}

/**
 * The given intents as one task stack for a deep link, the last one on top.
 */
fun Context.createDeepLinkIntent(vararg intents: Intent): TaskStackBuilder = createTaskStack(arrayOf(*intents))
