package com.igaworks.ssp;

/** Stand-in for the AdPopcorn SSP SDK (not served by Maven): why an ad request failed. */
public class SSPErrorCode {
    /** No ad could be served; the only failure the stand-in reports. */
    public static final int NO_AD = 5002;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SSPErrorCode(" + errorCode + ", " + errorMessage + ")";
    }
}
