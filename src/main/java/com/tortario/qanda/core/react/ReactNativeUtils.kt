package com.tortario.qanda.core.react

import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** A picture for a React screen's event: its address and the screen it is for. */
fun uriToWritableMap(uri: Uri, screen: String): WritableMap = Arguments.createMap().apply {
    putString("uri", uri.toString())
    putString("screen", screen)
}
