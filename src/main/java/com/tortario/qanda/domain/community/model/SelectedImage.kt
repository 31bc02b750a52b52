package com.tortario.qanda.domain.community.model

class SelectedImage(
    val originalUri: String = "", // 원본 이미지 uri
    var croppedUri: String = "", // crop된 이미지 uri
    var degree: Int = 0, // 이미지 회전
    var deletable: Boolean = true, // 선택된 이미지 삭제 가능 여부
    val googleSchemaImageInfo: GoogleSchemaImageInfo? = null, // 파싱 해온 이미지 정보
    val isTakePictureImage: Boolean = false
) {
    /**
     * Equality uses only originalUri, so crop, rotation and flags are ignored. A null or
     * non-SelectedImage argument yields false.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            val image = (other as? SelectedImage)
            if (image?.originalUri != originalUri) return false
        }
        return true
    }

    /**
     * Matches equals, so changing croppedUri or degree never changes the hash.
     */
    override fun hashCode(): Int = originalUri.hashCode()

    override fun toString(): String {
        return "SelectedImage(originalUri=$originalUri, croppedUri=$croppedUri, degree=$degree, deletable=$deletable, googleSchemaImageInfo=$googleSchemaImageInfo, isTakePictureImage=$isTakePictureImage)"
    }
}
