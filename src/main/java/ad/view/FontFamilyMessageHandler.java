/*
 * Applies a numeric "font_family" from a message to a text view once the view accepts the message,
 * storing the number and choosing a matching system typeface.
 */
package ad.view;

import android.graphics.Typeface;

public final class FontFamilyMessageHandler implements MessageHandler {
    public final TextView2 view;

    public FontFamilyMessageHandler(TextView2 textView2) {
        this.view = textView2;
    }

    @Override
    public final void handleMessage(Message2 message2) {
        if (this.view.isValid(message2)) {
            TextView2 textView2 = this.view;
            int i = message2.payload.getInt("font_family");
            // The raw number is stored before any typeface check, so even unmapped values are
            // kept.
            textView2.fontFamily = i;
            // Mapping: 0 gives DEFAULT, 1 SERIF, 2 SANS_SERIF, 3 MONOSPACE; any other value leaves
            // the current typeface unchanged.
            if (i != 0) {
                if (i == 1) {
                    textView2.setTypeface(Typeface.SERIF);
                    return;
                }
                if (i == 2) {
                    textView2.setTypeface(Typeface.SANS_SERIF);
                    return;
                }
                if (i == 3) {
                    textView2.setTypeface(Typeface.MONOSPACE);
                }
                return;
            }
            textView2.setTypeface(Typeface.DEFAULT);
        }
    }
}
