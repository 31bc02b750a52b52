/*
 * Treats every UploadResponse as equal to any other, hashes by class alone, and prints a fixed
 * string with all four fields null.
 */
package com.tortario.scanner.ui.model

class UploadResponse {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadResponse) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String =
        "UploadResponse(signedUri=null, objectUuid=null, objectUri=null, originUri=null)"
}
