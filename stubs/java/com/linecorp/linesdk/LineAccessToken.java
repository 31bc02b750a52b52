package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's access token (not served by Maven). */
public final class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
