/*
 * @Parcelize generates the write and read code, so this author summary can be passed in a Bundle
 * or Intent.
 */
package com.tortario.qanda.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthorParcel(
    val id: Int,
    val userName: String,
    val profileImageUrl: String,
    val message: String,
    val verified: Boolean,
    val level: Int,
) : Parcelable
