package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's permission scopes (not served by Maven): the scope the app asks for. */
public final class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
