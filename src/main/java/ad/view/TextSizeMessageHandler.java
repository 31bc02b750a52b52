/*
 * Sets a text view's size from a message's "font_size" once the view accepts the message.
 */
package ad.view;

public final class TextSizeMessageHandler implements MessageHandler {
    public final TextView2 view;

    public TextSizeMessageHandler(TextView2 textView2) {
        this.view = textView2;
    }

    @Override
    public final void handleMessage(Message2 message2) {
        if (this.view.isValid(message2)) {
            TextView2 textView2 = this.view;
            int i = message2.payload.getInt("font_size");
            // The integer is stored on the view before being applied as a float size.
            textView2.textSize = i;
            textView2.setTextSize((float) i);
        }
    }
}
