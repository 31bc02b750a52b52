package com.tortario.qanda.community.util;

import android.net.Uri;
import android.text.util.Linkify;

import java.util.regex.Matcher;

public final class UrlSchemeFilter implements Linkify.TransformFilter {

    // Links without a scheme are opened as https.
    @Override
    public String transformUrl(final Matcher match, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Uri.getScheme gives null when the matched text names no scheme, and an empty scheme is
        // handled the same way, so text starting with http: or mailto: passes through unchanged.
        if (scheme == null || scheme.isEmpty()) {
            url = "https://" + url;
        }
        return url;
    }

}
