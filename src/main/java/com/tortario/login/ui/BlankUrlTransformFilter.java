package com.tortario.login.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Replaces every linkified URL with an empty string.
 */
public final class BlankUrlTransformFilter implements Linkify.TransformFilter {

	@Override
	public final String transformUrl(final Matcher match, String url) {
		// Both arguments are ignored, so every link gets the same empty target.
		return "";
	}
}
