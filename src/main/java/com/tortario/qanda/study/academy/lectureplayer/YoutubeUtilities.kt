/*
 * Holds substrings of YouTube live, short-link and watch URLs.
 */
package com.tortario.qanda.study.academy.lectureplayer

internal object YoutubeUtilities {
	val youtubeUrlPrefixes = listOf(
		"youtube.com/live/",
		"youtu.be/",
		"youtube.com/watch?v="
	)
}
