/*
 * Shows a toast with the given text on the given context when run.
 */
package ad.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final Context context;
    public final String text;
    public final int duration;

    public ToastTask(Context context2, String str) {
        this.context = context2;
        this.text = str;
        // Duration 0 is Toast.LENGTH_SHORT.
        this.duration = 0;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, this.text, this.duration).show();
    }
}
