/*
 * Holds an image's URI, width and height as nullable strings. Equality and hashing cover all three
 * fields, so two instances whose fields match compare equal and hash alike.
 */
package com.tortario.qanda.domain.community.model

class GoogleSchemaImageInfo(
    val googleSchemaImageUri: String? = null,
    val width: String? = null,
    val height: String? = null
) {
    override fun toString(): String {
        return "GoogleSchemaImageInfo(googleSchemaImageUri=$googleSchemaImageUri, width=$width, height=$height)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoogleSchemaImageInfo) return false

        if (googleSchemaImageUri != other.googleSchemaImageUri) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 and each step multiplies by 31 before adding, so an all-null
        // instance hashes to 0.
        var result = googleSchemaImageUri?.hashCode() ?: 0
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }
}
