/*
 * Fixed set of display themes, each tied to a lowercase name.
 */
package com.naver.gfpsdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public enum GfpTheme {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    private final String theme;

    GfpTheme(@NonNull String theme) {
        this.theme = theme;
    }

    /**
     * Matches names case-insensitively, so "Dark" gives DARK. A name that matches nothing,
     * including null, gives null.
     */
    public static GfpTheme valueOfTheme(String theme) {
        for (GfpTheme it : values()) {
            if (it.getTheme().equalsIgnoreCase(theme)) {
                return it;
            }
        }
        return null;
    }

    public String getTheme() {
        return theme;
    }
}
