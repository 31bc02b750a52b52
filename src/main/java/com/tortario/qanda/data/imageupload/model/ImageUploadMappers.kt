/*
 * Renders an uploaded image as a JSON-like debug string, labelling uri as objectUri and key as
 * objectUuid, and always adds result success.
 */
package com.tortario.qanda.data.imageupload.model

import com.tortario.qanda.domain.imageupload.model.UploadedImageUri

fun UploadedImageUri.toDebugString() = buildString {
    append("{")
    append("signedUri: \"$signedUri\", ")
    append("objectUri: \"$uri\", ")
    append("objectUuid: \"$key\", ")
    append("originUri: \"$originUri\", ")
    append("result: \"success\"")
    append("}")
}
