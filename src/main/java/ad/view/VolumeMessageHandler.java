/*
 * Sets a ready video view's player volume from a message's "volume" value and replies with
 * "success" true.
 */
package ad.view;

import app.util.CommonUtils;
import com.adcolony.sdk.AdColonyInterstitial;

public final class VolumeMessageHandler implements MessageHandler {
    public final VideoView owner;

    public VolumeMessageHandler(VideoView videoView) {
        this.owner = videoView;
    }

    @Override
    public final void handleMessage(Message2 message2) {
        if (VideoView.isValid(this.owner, message2)) {
            VideoView videoView = this.owner;
            // Messages arriving before the view is ready get no volume change and no reply.
            if (videoView.ready) {
                JsonMessage payload = message2.payload;
                double volume;
                // Reading under the JSON object's lock keeps the read consistent with other code
                // locking the same object.
                synchronized (payload.json) {
                    // A missing or non-numeric volume becomes 0.0, so the player is muted.
                    volume = payload.json.optDouble("volume", 0.0);
                }
                float f = (float) volume;
                AdColonyInterstitial interstitial = AdColonyController.getInstance().o;
                // The same level goes to both left and right channels.
                videoView.mediaPlayer.setVolume(f, f);
                JsonMessage json = new JsonMessage();
                CommonUtils.putBoolean(json, "success", true);
                message2.reply(json).send();
            }
        }
    }
}
