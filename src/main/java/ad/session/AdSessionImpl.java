/*
 * Drives one ad measurement session from creation to finish. The constructor picks a state
 * publisher by context type, registers the session in the shared AdSessionStorage and sends an
 * "init" call with the configuration's ownership and type settings through JsBridge. start() adds
 * the session to the active list, starting shared state monitoring, the view tree walker and
 * volume observation only for the first active session, then pushes the device volume.
 * finishSession() sends "finishSession" and removes the session from both storage lists; start()
 * and finishSession() each act only once per instance.
 */
package ad.session;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.teadstv.adsession.AdSessionContextType;
import com.iab.omid.library.teadstv.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.teadstv.publisher.AdSessionStatePublisher;

import bridge.JsBridge;
import publisher.NativeStatePublisher;
import publisher.WebViewStatePublisher;
import reference.ViewReference;
import tracking.AdSessionRegistry;
import tracking.AdSessionStorage;
import tracking.ObstructionRecord;
import tracking.SessionStateMonitor;
import util.JsonUtils;
import volume.DeviceVolumeObserver;
import walker.ViewTreeWalker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AdSessionImpl extends AdSessionBase {

    /**
     * Source of the ownership, creative, impression and isolation settings sent in the "init"
     * call.
     */
    public final DismissClickListener configuration;

    public final AdSessionContext context;

    /**
     * Starts out wrapping no view (null).
     */
    public ViewReference adViewRef;

    public AdSessionStatePublisher publisher;

    /**
     * At most one record per view, with views compared by identity through
     * findFriendlyObstruction.
     */
    public final ArrayList<ObstructionRecord> friendlyObstructions;

    /**
     * A random UUID made once per instance in the constructor.
     */
    public final String sessionId;
    public boolean isLoaded;
    public boolean isReady;
    /**
     * Both flags only ever go from false to true, which makes start() and finishSession()
     * one-shot.
     */
    public boolean isStarted = false;
    public boolean isFinished = false;

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    public AdSessionImpl(DismissClickListener configuration, AdSessionContext context) {
        this.friendlyObstructions = new ArrayList<>();
        this.configuration = configuration;
        this.context = context;
        this.sessionId = UUID.randomUUID().toString();
        this.adViewRef = new ViewReference(null);
        AdSessionStatePublisher statePublisher;
        // HTML and JAVASCRIPT contexts publish through the context's WebView; every other context
        // type gets a native publisher built from an unmodifiable view of the id-to-script map
        // plus the custom reference data.
        if (context.contextType != AdSessionContextType.HTML && context.contextType != AdSessionContextType.JAVASCRIPT) {
            statePublisher = new NativeStatePublisher(Collections.unmodifiableMap(context.scriptsById), context.customReferenceData);
        } else {
            statePublisher = new WebViewStatePublisher(context.webView);
        }

        this.publisher = statePublisher;
        // i() runs before the session is stored and before any bridge call is sent.
        this.publisher.i();

        AdSessionStorage storage = AdSessionStorage.instance;
        // Because the session is registered here, even one that is never started stays in
        // adSessions until finishSession() removes it.
        storage.adSessions.add(this);
        // This WebView from h() is the target of the init call; every later JsBridge call in the
        // class also targets h().
        WebView webView = this.publisher.h();
        JSONObject initParams = new JSONObject();
        JsonUtils.put(initParams, "impressionOwner", configuration.impressionOwner);
        JsonUtils.put(initParams, "mediaEventsOwner", configuration.mediaEventsOwner);
        JsonUtils.put(initParams, "creativeType", configuration.creativeType);
        JsonUtils.put(initParams, "impressionType", configuration.impressionType);
        JsonUtils.put(initParams, "isolateVerificationScripts", configuration.isolateVerificationScripts);
        JsBridge.callMethod(webView, "init", initParams);
    }

    @Override
    public final void addFriendlyObstruction(View friendlyObstructionView, FriendlyObstructionPurpose purpose) {
        // Once the session is finished, the call is silently ignored, even for a null view.
        if (!this.isFinished) {
            if (friendlyObstructionView == null) {
                throw new IllegalArgumentException("FriendlyObstruction is null");
            }
            // A view already registered keeps its first record and purpose; a later call with
            // another purpose changes nothing.
            if (this.findFriendlyObstruction(friendlyObstructionView) == null) {
                this.friendlyObstructions.add(new ObstructionRecord(friendlyObstructionView, purpose));
            }
        }
    }

    @Override
    public final void finishSession() {
        // isFinished guards against repeated calls; only the first call ends the session.
        if (!this.isFinished) {
            this.isFinished = true;
            // The bridge call is sent before the session leaves the storage lists.
            JsBridge.callMethod(this.publisher.h(), "finishSession");
            AdSessionStorage sessionStorage = AdSessionStorage.instance;
            sessionStorage.adSessions.remove(this);
            sessionStorage.activeAdSessions.remove(this);
        }
    }

    /**
     * Joins the active sessions and begins tracking; calls after the first do nothing.
     */
    public final void start() {
        if (!this.isStarted) {
            this.isStarted = true;
            AdSessionStorage sessionStorage = AdSessionStorage.instance;
            // Read before the add, so only a caller that finds the active list empty runs the
            // shared setup below; e.g. a second session sees size 1 and skips it.
            boolean hadAdSession = sessionStorage.activeAdSessions.size() > 0;
            sessionStorage.activeAdSessions.add(this);

            // The first active session starts the shared state and volume tracking.
            if (!hadAdSession) {
                AdSessionRegistry registry = AdSessionRegistry.getInstance();
                SessionStateMonitor stateMonitor = SessionStateMonitor.instance;
                stateMonitor.listener = registry;
                stateMonitor.active = true;
                stateMonitor.paused = false;
                stateMonitor.start();
                ViewTreeWalker.start();

                DeviceVolumeObserver volumeObserver = registry.volumeObserver;
                // The current volume is read and dispatched once right away, before the observer
                // is registered for later changes.
                volumeObserver.volume = volumeObserver.readVolume();
                volumeObserver.dispatchVolume();
                ContentResolver contentResolver = volumeObserver.context.getContentResolver();
                // Passing true also reports changes to URIs below Settings.System, not only to the
                // exact content URI.
                contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
            }

            // Every started session, first or not, receives the registry's current device volume.
            float deviceVolume = AdSessionRegistry.getInstance().deviceVolume;
            JsBridge.callMethod(this.publisher.h(), "setDeviceVolume", deviceVolume);
            // c() gets this session and its context only after the volume has been sent.
            this.publisher.c(this, this.context);
        }
    }

    /**
     * Linear scan for the record whose referenced view is the very same object as view, compared
     * with == and not equals(); returns null when none matches.
     */
    public final ObstructionRecord findFriendlyObstruction(View view) {
        Iterator iterator = this.friendlyObstructions.iterator();

        ObstructionRecord obstruction;
        while (iterator.hasNext()) {
            obstruction = (ObstructionRecord) iterator.next();
            if (obstruction.viewRef.get() == view) {
                return obstruction;
            }
        }

        obstruction = null;
        return obstruction;
    }
}
