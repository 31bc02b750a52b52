/*
 * Replies to a message with the value of w_2.m applied to its "data" string, under "sha1".
 */
package ad.view;

import app.util.CommonUtils;

public final class Sha1MessageHandler implements MessageHandler {
    @Override
    public final void handleMessage(Message2 message2) {
        JsonMessage json = new JsonMessage();
        CommonUtils.putString(json, "sha1", com.adcolony.sdk.w_2.m(message2.payload.getString("data")));
        message2.reply(json).send();
    }
}
