/*
 * Four image-editing commands as plain constants, with no data or behaviour attached.
 */
package com.tortario.qanda.qna.question.model

enum class ImageEditCommand {
    HIGHLIGHTER,
    CAMERA,
    ALBUM,
    DELETE,
}
