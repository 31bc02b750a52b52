/*
 * Mutable, serializable country phone record whose hint defaults to a fixed digit pattern.
 */
package com.tortario.domain.account.model

import java.io.Serializable

data class CountryPhoneInfo(
    var img: Int,
    var country: String,
    var numInfo: String,
    var hint: String = "000 000 0000"
) : Serializable
