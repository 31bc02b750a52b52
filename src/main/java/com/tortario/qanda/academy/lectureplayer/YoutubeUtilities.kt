/*
 * Lists three YouTube link prefixes: live, short youtu.be and watch links.
 */
package com.tortario.qanda.academy.lectureplayer

object YoutubeUtilities {

    val youtubeUrlPrefixes = listOf(
        "youtube.com/live/",
        "youtu.be/",
        "youtube.com/watch?v="
    )

}
