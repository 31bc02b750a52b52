/*
 * Calls D.b(15000L) on the controller instance, then wraps the holder's settings under "options"
 * and sends them as an "Options.set_options" message.
 */
package ad.view;

import app.util.CommonUtils;

public final class OptionsTask implements Runnable {
    public final OptionsHolder options;

    public OptionsTask(OptionsHolder optionsHolder) {
        this.options = optionsHolder;
    }

    @Override
    public final void run() {
        com.adcolony.sdk.g_2 controller = AdColonyController.getInstance();
        controller.D.b(15000L);
        boolean enabled = controller.D.a;
        JsonMessage json = new JsonMessage();
        CommonUtils.putObject(json, "options", this.options.settings);
        new Message2(1, json, "Options.set_options").send();
    }
}
