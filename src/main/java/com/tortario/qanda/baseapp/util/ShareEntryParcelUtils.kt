/*
 * Maps each parcelable share entry to the matching domain ShareEntry value, one case per object.
 */
@file:JvmName("ShareEntryParcelKt")

package com.tortario.qanda.baseapp.util

import com.tortario.qanda.domain.account.model.ShareEntry

fun ShareEntryParcel.toShareEntry(): ShareEntry =
    when (this) {
        ShareEntryParcel.Community -> ShareEntry.Community
        ShareEntryParcel.None -> ShareEntry.None
    }
