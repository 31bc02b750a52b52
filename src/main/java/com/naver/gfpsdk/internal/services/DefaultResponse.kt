/*
 * Parcelable holder for the raw, unparsed response body string.
 */
package com.naver.gfpsdk.internal.services

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DefaultResponse(val rawBody: String) : Parcelable
