package ad.session;

/**
 * Holds one AdSessionImpl in a final field set at construction.
 */
public final class AdSessionHolder {

    public final AdSessionImpl session;

    public AdSessionHolder(AdSessionImpl session) {
        this.session = session;
    }
}
