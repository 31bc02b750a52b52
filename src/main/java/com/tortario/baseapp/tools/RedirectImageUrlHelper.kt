/*
 * Builds image URLs on a fixed redirector host from an image key, adding a width query taken from
 * stored or measured screen width.
 */
package com.tortario.baseapp.tools

import android.content.Context
import com.tortario.baseapp.AppController

fun createUrl(key: String?): String? {
    // For example, key abc with width 1080 gives base + abc/?width=1080; with no stored width the
    // URL ends at abc/.
    return if (AppController.screenWidth != null)
        getUrl() + "$key/?width=${AppController.screenWidth}"
    else
        getUrl() + "$key/"
}

fun createUrl(context: Context, key: String?): String =
    getUrl() + key + "/?width=${ContextUtils.getScreenWidth(context)}"

private fun getUrl(): String = "http://image-redirector.example/image/"
