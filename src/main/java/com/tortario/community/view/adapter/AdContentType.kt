/*
 * Maps each ad content kind to its lowercase string key.
 */
package com.tortario.community.view.adapter

internal enum class AdContentType(val key: String) {
    VIDEO("video"),
    IMAGE("image")
}
