/*
 * Enumerates four commands: highlighter, camera, album and delete.
 */
package com.tortario.question.presentation

internal enum class Command {
    HIGHLIGHTER,
    CAMERA,
    ALBUM,
    DELETE
}
