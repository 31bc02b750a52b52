package ad.session;

import java.net.URL;

/**
 * Immutable record of one verification script: vendor key, script URL and parameter string, each
 * stored exactly as passed.
 */
public final class VerificationResource {

    public final String vendorKey;

    public final URL resourceUrl;

    public final String verificationParameters;

    public VerificationResource(final String vendorKey, final URL resourceUrl, final String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }
}
