package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;
import java.util.List;

/** Stand-in for the LINE SDK's login parameters (not served by Maven): the scopes the app asks for. */
public final class LineAuthenticationParams {
    private final List<Scope> scopes;

    LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private List<Scope> scopes;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
