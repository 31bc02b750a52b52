/*
 * Link transform that replaces the URL of every match with an empty string, ignoring the matcher
 * and matched text.
 */
package com.tortario.qanda.common.ui;

import android.text.util.Linkify;

import dr.l_2;

import java.util.regex.Matcher;

public final class EmptyUrlTransformFilter implements Linkify.TransformFilter {
    @Override
    public final String transformUrl(Matcher matcher, String url) {
        // Reading this static field makes sure ErrorActivity is initialized.
        l_2<Object>[] kPropertyArr = ErrorActivity.properties;
        return "";
    }
}
