package tv.melsadex.sdk.combinedsdk.privacy

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.melsadex.sdk.utils.SafeDispatcherContexts
import tv.melsadex.sdk.utils.adServices.AdServicesManager
import tv.melsadex.sdk.utils.userConsent.TCFVersion

/**
 * Custom values set here live only in memory and take precedence over the IAB keys in the app's
 * default shared preferences. They are lost when the process ends.
 */
public object MelsadexPrivacy {

    internal var customGDPRApplies: Boolean? = null
    internal var customGDPRConsentStringV1: String? = null
    internal var customGDPRConsentStringV2: String? = null
    internal var customUSPrivacyString: String? = null
    internal var customGPPString: String? = null
    internal var customGPPSections: String? = null

    /**
     * attempt to fetch the user's Advertising ID
     * It provides a callback to be used when the advertising id is ready
     * @param context activity context
     * @param callback receives the advertising id or the error that occurred
     */
    public fun requestAdvertisingID(
        context: Context,
        callback: AdvertisingIDCallback,
    ) {
        // Each call uses a fresh scope on the IO dispatcher. The callback therefore runs off the
        // main thread and must switch threads before touching views.
        CoroutineScope(SafeDispatcherContexts.IO).launch {
            try {
                val adId = requestAdvertisingID(context)
                callback.onAdvertisingIDReceived(adId)
            } catch (ex: Exception) {
                // Any exception, including the opt-out case below, ends up here and is not
                // rethrown.
                callback.onAdvertisingIDError(ex)
            }
        }
    }

    /**
     * attempt to fetch the user's Advertising ID
     * @param context the context used to fetch the id
     * @return the obtained advertising id
     */
    private suspend fun requestAdvertisingID(context: Context): String? {
        // The fetch is awaited before the opt-out check. An opted-out user then gets an
        // IllegalAccessException instead of an id.
        AdServicesManager.fetchAdvertisingId(context)
        if (AdServicesManager.isOptedOut()) {
            throw IllegalAccessException("The user has opted out to the advertising ID")
        }
        return AdServicesManager.getAdvertisingId()
    }

    /**
     * This name matches the default shared preferences file, where CMPs store the IAB keys read
     * below.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /** Clear all custom privacy settings you manually set previously. They will act as if they were never defined before. */
    public fun clearAllCustomSettings() {
        // After clearing, every getter falls back to the shared preferences values.
        customGDPRApplies = null
        customGDPRConsentStringV1 = null
        customGDPRConsentStringV2 = null
        customUSPrivacyString = null
        customGPPString = null
        customGPPSections = null
    }

    /** @return true if the user is subject to GDPR, false if they are not subject to GDPR or nothing is defined. */
    public fun gdprApplies(context: Context): Boolean {
        // A custom false also wins and stops the stored flag from being read.
        return customGDPRApplies ?: getSharedPreferences(context).getBoolean("IABConsent_SubjectToGDPR", false)
    }

    /** @return The GDPR consent string, v2 if defined, otherwise v1. */
    public fun gdprConsentString(context: Context): String? {
        // Only null falls through to v1, so a blank v2 string is returned as is.
        return gdprConsentStringV2(context) ?: gdprConsentStringV1(context)
    }

    /** @return The GDPR consent string of TCF v1. */
    public fun gdprConsentStringV1(context: Context): String? {
        return customGDPRConsentStringV1
            ?: getSharedPreferences(context).getString("IABConsent_ConsentString", null)
    }

    /** @return The GDPR consent string of TCF v2. */
    public fun gdprConsentStringV2(context: Context): String? {
        return customGDPRConsentStringV2
            ?: getSharedPreferences(context).getString("IABTCF_TCString", null)
    }

    /** @return Whether [gppString] has been defined or not */
    public fun gppApplies(context: Context): Boolean {
        val gppString = gppString(context)
        // A blank string counts as not applying.
        return !(gppString.isNullOrBlank())
    }

    /** @return Comma separated list of the GPP section/api ids applicable to the [gppString]. */
    public fun gppSections(context: Context): String? {
        return customGPPSections
            ?: getSharedPreferences(context).getString("IABGPP_HDR_Sections", null)
    }

    /** @return The GPP consent string. */
    public fun gppString(context: Context): String? {
        return customGPPString
            ?: getSharedPreferences(context).getString("IABGPP_HDR_GppString", null)
    }

    /** Parse through the TC data to determine if the user has consented for Melsadex as a vendor */
    public fun hasGDPRConsentForMelsadex(context: Context): Boolean {
        if (!gdprApplies(context)) return false

        // Either consent string only has to be present. The answer itself comes from the parsed
        // vendor list, whichever TCF version supplied it.
        val consentString = gdprConsentStringV2(context)
        if (consentString.isNullOrBlank()) {
            val consentStringV1 = gdprConsentStringV1(context)
            if (consentStringV1.isNullOrBlank()) return false
        }

        // Melsadex' consent flag sits at index 131 of the parsed vendor consents
        val vendors = getSharedPreferences(context).getString("IABTCF_VendorConsents", null)
            ?: getSharedPreferences(context).getString("IABConsent_ParsedVendorConsents", null)
        // A list shorter than 132 characters, or no list at all, means no consent.
        return vendors?.getOrNull(131) == '1'
    }

    /** @return Whether the current implementation identified a CMP. */
    public fun isCMPPresent(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean("IABConsent_CMPPresent", false)
    }

    /**
     * Set a custom GDPR flag regardless of any CMP. We will stop reading values from other sources such as tcString.
     * These custom values only apply to you if you don't use a CMP. If you do, set the values directly on the CMP.
     */
    public fun setGDPRApplies(applies: Boolean) {
        customGDPRApplies = applies
    }

    /**
     * Set a custom consent string v2 for GDPR regardless of any CMP. We will stop reading values from other sources such as tcString.
     * These custom values only apply to you if you don't use a CMP. If you do, set the values directly on the CMP.
     * @see MelsadexPrivacy.setGDPRConsentStringV2
     */
    public fun setGDPRConsentString(consentString: String?) {
        // This is an alias of the v2 setter.
        setGDPRConsentStringV2(consentString)
    }

    /**
     * Set a custom consent string v1 for GDPR regardless of any CMP. We will stop reading values from other sources such as tcString.
     * These custom values only apply to you if you don't use a CMP. If you do, set the values directly on the CMP.
     */
    public fun setGDPRConsentStringV1(consentString: String?) {
        customGDPRConsentStringV1 = consentString
    }

    /**
     * Set a custom consent string v2 for GDPR regardless of any CMP. We will stop reading values from other sources such as tcString.
     * These custom values only apply to you if you don't use a CMP. If you do, set the values directly on the CMP.
     */
    public fun setGDPRConsentStringV2(consentString: String?) {
        customGDPRConsentStringV2 = consentString
    }

    /**
     * Set a custom GPP sections of the section/api ID regardless of any CMP.
     */
    public fun setGPPSections(sections: String?) {
        customGPPSections = sections
    }

    /**
     * Set a custom gppString regardless of any CMP.
     */
    public fun setGPPString(gppString: String?) {
        customGPPString = gppString
    }

    /**
     * Set a custom consent string for USPrivacy regardless of any CMP. We will stop reading values from other CMP sources.
     * These custom values only apply to you if you don't use a CMP. If you do, set the values directly on the CMP.
     */
    public fun setUSPrivacyString(privacyString: String?) {
        customUSPrivacyString = privacyString
    }

    /** @return The TCF version if defined, or *null* if the user is not subject to the TCF */
    public fun tcfVersion(context: Context): TCFVersion? {
        // Only null is checked, so an empty v2 string still reports V2. V2 is preferred when both
        // strings exist.
        if (gdprConsentStringV2(context) != null) return TCFVersion.V2
        if (gdprConsentStringV1(context) != null) return TCFVersion.V1
        return null
    }

    /** @return US Privacy String defined by the IAB framework. */
    public fun usPrivacyString(context: Context): String? {
        return customUSPrivacyString
            ?: getSharedPreferences(context).getString("IABUSPrivacy_String", null)
    }

    /** @return whether the user has opted Out Of Sale their data */
    public fun usPrivacyStringHasOptedOutOfSale(context: Context): Boolean {
        val usPrivacyString: String? = usPrivacyString(context)
        // Strings under three characters cannot carry the flag and count as not opted out.
        if (usPrivacyString == null || usPrivacyString.length < 3) return false
        // The third character is the opt-out-of-sale flag. For example "1YYN" gives true and
        // "1YNN" gives false, and a lowercase 'y' gives false.
        return usPrivacyString[2] == 'Y'
    }
}
