package com.tortario.qanda.core.os

import android.os.Bundle

/** A bundle of the map's entries (values of the types androidx's bundleOf takes), e.g. a React screen's launch options. */
fun mapToBundle(map: Map<String, Any?>): Bundle = androidx.core.os.bundleOf(*map.toList().toTypedArray())

fun bundleOf(map: Map<String, Any?>): Bundle = mapToBundle(map)
fun Map<String, Any?>.toBundle(): Bundle = mapToBundle(this)
