/*
 * Lists the two ad content kinds, each carrying a lowercase string key.
 */
package com.tortario.ads.network

enum class AdContentType(val key: String) {

    VIDEO("video"),
    IMAGE("image")
}
