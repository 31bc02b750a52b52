/*
 * Bundles a country's image id, name, numInfo and input hint; Java-serializable.
 */
package com.tortario.domain.entity.login

import java.io.Serializable

data class CountryPhoneInfo(
    val img: Int,
    val country: String,
    val numInfo: String,
    val hint: String = "000 000 0000"
) : Serializable
