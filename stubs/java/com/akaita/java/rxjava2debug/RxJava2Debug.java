package com.akaita.java.rxjava2debug;

/**
 * Stand-in for RxJava2Debug, which Maven does not serve: only the member the app calls. The library
 * appends the subscription's assembly trace to an error; here the error is returned as it is.
 */
public final class RxJava2Debug {
    private RxJava2Debug() {
    }

    public static Throwable getEnhancedStackTrace(Throwable throwable) {
        return throwable;
    }
}
