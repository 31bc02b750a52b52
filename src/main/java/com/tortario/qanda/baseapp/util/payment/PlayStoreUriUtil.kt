package com.tortario.qanda.baseapp.util.payment

import android.net.Uri

/**
 * Links to the Play Store page that manages one subscription of this app
 * (https://play.google.com/store/account/subscriptions?sku=..&package=..). Written from its
 * callers, which name the same link four ways.
 */
object PlayStoreUriUtil {

    fun getUri(sku: String, packageName: String): Uri =
        Uri.parse("https://play.google.com/store/account/subscriptions")
            .buildUpon()
            .appendQueryParameter("sku", sku)
            .appendQueryParameter("package", packageName)
            .build()

    fun buildUri(sku: String, packageName: String): Uri = getUri(sku, packageName)

    fun getPlayStoreUri(sku: String, packageName: String): Uri = getUri(sku, packageName)

    fun createDetailsUri(sku: String, packageName: String): Uri = getUri(sku, packageName)
}
