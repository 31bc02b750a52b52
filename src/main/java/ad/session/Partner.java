/*
 * A partner name paired with a version string that the constructor always sets to one constant.
 */
package ad.session;

public final class Partner {

    public final String partnerName;

    public final String version;

    public Partner(final String partnerName) {
        this.partnerName = partnerName;
        this.version = "5.0.22";
    }
}
