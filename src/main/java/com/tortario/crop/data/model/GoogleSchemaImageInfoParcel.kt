/*
 * Parcelable holder for a schema image URI and its width and height, all optional strings.
 */
package com.tortario.crop.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GoogleSchemaImageInfoParcel(
    val googleSchemaImageUri: String? = null,
    val width: String? = null,
    val height: String? = null
) : Parcelable
