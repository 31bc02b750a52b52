/*
 * Abstract contract for an ad session: register views as friendly obstructions and end the
 * session, implemented by AdSessionImpl.
 */
package ad.session;

import android.view.View;

import com.iab.omid.library.teadstv.adsession.FriendlyObstructionPurpose;

public abstract class AdSessionBase {

    public abstract void addFriendlyObstruction(View friendlyObstructionView,
                                                FriendlyObstructionPurpose purpose);

    public abstract void finishSession();
}
