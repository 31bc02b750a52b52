/*
 * Bundles what an ad session is built from: partner, WebView, custom reference data, context type,
 * content URL and verification resources. The constructor copies the resource list and also
 * indexes each entry under a generated id.
 */
package ad.session;

import android.webkit.WebView;

import com.iab.omid.library.teadstv.adsession.AdSessionContextType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class AdSessionContext {

    public final Partner partner;

    public final WebView webView;

    public final String customReferenceData;

    public final AdSessionContextType contextType;

    public final String contentUrl;

    /**
     * Keeps the verification resources in the order they were given.
     */
    public final ArrayList<VerificationResource> verificationScripts = new ArrayList<>();

    /**
     * Each resource is stored under a fresh random UUID, so a resource listed twice gets two
     * entries; AdSessionImpl hands an unmodifiable view of this map to its native publisher.
     */
    public final HashMap<String, VerificationResource> scriptsById = new HashMap<>();

    public final String description = "";

    public AdSessionContext(Partner partner,
                            WebView webView,
                            String customReferenceData,
                            List<VerificationResource> verificationResources,
                            String contentUrl,
                            AdSessionContextType contextType
    ) {
        this.partner = partner;
        this.webView = webView;
        this.customReferenceData = customReferenceData;
        this.contextType = contextType;
        // A null list is accepted and leaves both collections empty instead of throwing.
        if (verificationResources != null) {
            this.verificationScripts.addAll(verificationResources);
            Iterator iterator = verificationResources.iterator();
            while (iterator.hasNext()) {
                VerificationResource verificationResource = (VerificationResource) iterator.next();
                String id = UUID.randomUUID().toString();
                this.scriptsById.put(id, verificationResource);
            }
        }
        this.contentUrl = contentUrl;
    }
}
