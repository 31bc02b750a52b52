package tv.melsadex.sdk.combinedsdk.privacy

/**
 * An interface to asynchronously handle the Advertising ID e.g. [MelsadexPrivacy.requestAdvertisingID]
 */
public interface AdvertisingIDCallback {

    /**
     * This method is called when the Advertising ID is ready
     * @param advertisingId the obtained advertising id
     */
    public fun onAdvertisingIDReceived(advertisingId: String?)

    /**
     * This method is called when an error occurs while fetching the advertising id
     * @param error the error that occurs
     */
    public fun onAdvertisingIDError(error: Exception)
}
