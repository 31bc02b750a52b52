/*
 * A camera mode description that Gson fills from snake_case JSON keys. Only objectId, imageKey and
 * mode can be read from outside. The other fields are private and are used here only in equality,
 * hashing and the text form. The class is Serializable, so whole instances can go through Java
 * serialization.
 */
package com.tortario.qanda.domain.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CameraMode : Serializable {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("content")
    private var content: String? = null

    @SerializedName("preview_title")
    private var previewTitle: String? = null

    @SerializedName("preview_content")
    private var previewContent: String? = null

    @SerializedName("grade_category")
    private var gradeCategory: Int = 0

    @SerializedName("locale")
    private var locale: String? = null

    /**
     * This is a nullable Int, so a missing object_id key leaves it null. The plain Int fields fall
     * back to 0 instead.
     */
    @SerializedName("object_id")
    var objectId: Int? = null
        private set

    @SerializedName("image_key")
    var imageKey: String? = null
        private set

    @SerializedName("image_preview_key")
    private var imagePreviewKey: String? = null

    @SerializedName("mode")
    var mode: Int = 0
        private set

    /**
     * Compares all ten fields, private ones included, so two modes with the same mode number but
     * different titles or locales are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraMode) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (previewTitle != other.previewTitle) return false
        if (previewContent != other.previewContent) return false
        if (gradeCategory != other.gradeCategory) return false
        if (locale != other.locale) return false
        if (objectId != other.objectId) return false
        if (imageKey != other.imageKey) return false
        if (imagePreviewKey != other.imagePreviewKey) return false
        if (mode != other.mode) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals, multiplying by 31 at each step. A null field
     * contributes 0, and plain Int fields are added as they are.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (previewTitle?.hashCode() ?: 0)
        result = 31 * result + (previewContent?.hashCode() ?: 0)
        result = 31 * result + gradeCategory
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (objectId?.hashCode() ?: 0)
        result = 31 * result + (imageKey?.hashCode() ?: 0)
        result = 31 * result + (imagePreviewKey?.hashCode() ?: 0)
        result = 31 * result + mode
        return result
    }

    /**
     * The labels use the JSON key names rather than the Kotlin property names, so the output can
     * be checked directly against the payload keys.
     */
    override fun toString(): String {
        return "CameraMode(title=$title, content=$content, preview_title=$previewTitle, preview_content=$previewContent, grade_category=$gradeCategory, locale=$locale, object_id=$objectId, image_key=$imageKey, image_preview_key=$imagePreviewKey, mode=$mode)"
    }
}
