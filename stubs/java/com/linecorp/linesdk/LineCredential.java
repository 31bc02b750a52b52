package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's credential (not served by Maven): the access token the app reads. */
public final class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
