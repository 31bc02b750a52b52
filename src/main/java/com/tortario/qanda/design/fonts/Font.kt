/*
 * Describes one downloadable font: id, path, style, weight, size and checksum.
 */
package com.tortario.qanda.design.fonts

data class Font(
    val id: Long,
    val path: String,
    val style: String,
    val weight: Int,
    val italic: Boolean = false,
    val size: Long,
    val sha256Checksum: String,
)
