/*
 * A serializable pair of a version name and its integer number.
 */
package com.tortario.qanda.domain.app.model

import kotlinx.serialization.Serializable

@Serializable
data class Version(val name: String, val version: Int)
