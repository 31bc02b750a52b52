/*
 * Handles a create-view message by building one of three kinds of view from the message's JSON
 * data and recording it in the container under the message's id. An editable text view is filled
 * field by field from the data, added to the container at its x and y position and styled. It is
 * then wired to ten TextView.* message handlers, each registered with the controller and kept in
 * the container's listener lists. Other messages produce an AdSession, built with one of two
 * constructors depending on the button flag. Every new view is then registered as a friendly
 * obstruction.
 */
package ad.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;

public final class ViewCreator implements MessageHandler {
   public final AdViewContainer container;

   public ViewCreator(AdViewContainer container) {
      this.container = container;
   }

   @Override
   public final void handle(Message2 message) {
      // Messages the container does not accept are ignored, so no view is created or recorded for
      // them.
      if (this.container.canHandle(message)) {
         AdViewContainer container = this.container;
         JsonMessage data = message.data;
         // The id is the key under which the new view is stored in the container's maps below.
         int id = data.getInt("id");
         TextView view;
         if (data.getBoolean("editable")) {
            EditableTextView textView = new EditableTextView(container.context, message, id, container);
            view = textView;
            JsonMessage textData = textView.message.data;
            textView.adSessionId = textData.getString("ad_session_id");
            textView.x = textData.getInt("x");
            textView.y = textData.getInt("y");
            textView.width = textData.getInt("width");
            textView.height = textData.getInt("height");
            textView.fontFamily = textData.getInt("font_family");
            textView.fontStyle = textData.getInt("font_style");
            textView.fontSize = textData.getInt("font_size");
            textView.backgroundColor = textData.getString("background_color");
            textView.fontColor = textData.getString("font_color");
            textView.text = textData.getString("text");
            textView.alignX = textData.getInt("align_x");
            textView.alignY = textData.getInt("align_y");
            // The text view starts hidden even though it is added to the layout straight away.
            view.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(textView.width, textView.height);
            // Only the left and top margins are set, with gravity 0, so the view sits x pixels in
            // from the left and y pixels down from the top of the container.
            params.setMargins(textView.x, textView.y, 0, 0);
            params.gravity = 0;
            textView.container.addView(view, params);
            // font_family 0 to 3 picks the default, serif, sans-serif or monospace typeface. Any
            // other value leaves the view's current typeface unchanged.
            switch(textView.fontFamily) {
               case 0:
                  view.setTypeface(Typeface.DEFAULT);
                  break;
               case 1:
                  view.setTypeface(Typeface.SERIF);
                  break;
               case 2:
                  view.setTypeface(Typeface.SANS_SERIF);
                  break;
               case 3:
                  view.setTypeface(Typeface.MONOSPACE);
            }

            // This must run after the family switch, because it restyles whatever typeface that
            // switch set. For example, family 1 with style 1 gives bold serif. Values outside 0 to
            // 3 apply no style.
            switch(textView.fontStyle) {
               case 0:
                  view.setTypeface(view.getTypeface(), Typeface.NORMAL);
                  break;
               case 1:
                  view.setTypeface(view.getTypeface(), Typeface.BOLD);
                  break;
               case 2:
                  view.setTypeface(view.getTypeface(), Typeface.ITALIC);
                  break;
               case 3:
                  view.setTypeface(view.getTypeface(), Typeface.BOLD_ITALIC);
            }

            view.setText(textView.text);
            view.setTextSize(textView.fontSize);
            // The x and y alignment values are each turned into gravity flags separately, and the
            // two results are combined with OR into one gravity.
            view.setGravity(EditableTextView.getGravity(textView.alignX, true) | EditableTextView.getGravity(textView.alignY, false));
            // A colour is applied only when the data holds a non-empty string. Otherwise the view
            // keeps its default background, and the same goes for font_color below.
            if (!textView.backgroundColor.equals("")) {
               view.setBackgroundColor(com.adcolony.sdk.w_2.x(textView.backgroundColor));
            }

            if (!textView.fontColor.equals("")) {
               view.setTextColor(com.adcolony.sdk.w_2.x(textView.fontColor));
            }

            // Each handler is registered with the controller under its message name and also
            // appended to the container's listeners. The ten names are then added to listenerNames
            // in the same order as their handlers.
            ArrayList<MessageHandler> listeners;
            MessageHandler handler;
            listeners = textView.container.listeners;
            handler = new VisibleMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_visible", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new BoundsMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_bounds", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new FontColorMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_font_color", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new BackgroundColorMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_background_color", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new FontFamilyMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_typeface", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new TextSizeMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_font_size", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new FontStyleMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_font_style", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new GetTextMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.get_text", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new SetTextMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.set_text", handler);
            listeners.add(handler);
            listeners = textView.container.listeners;
            handler = new AlignMessageHandler(textView);
            AdColonyController.addMessageHandler("TextView.align", handler);
            listeners.add(handler);
            textView.container.listenerNames.add("TextView.set_visible");
            textView.container.listenerNames.add("TextView.set_bounds");
            textView.container.listenerNames.add("TextView.set_font_color");
            textView.container.listenerNames.add("TextView.set_background_color");
            textView.container.listenerNames.add("TextView.set_typeface");
            textView.container.listenerNames.add("TextView.set_font_size");
            textView.container.listenerNames.add("TextView.set_font_style");
            textView.container.listenerNames.add("TextView.get_text");
            textView.container.listenerNames.add("TextView.set_text");
            textView.container.listenerNames.add("TextView.align");
            // The editable view is recorded both in textViews and in the shared views map, and it
            // is marked true in visibilities.
            container.textViews.put(id, view);
            container.views.put(id, view);
            container.visibilities.put(id, true);
         } else if (!data.getBoolean("button")) {
            AdSession label = new AdSession(container.context, message, id, container);
            view = label;
            // init runs before the view is stored, so the maps only ever receive initialized
            // AdSession views.
            label.init();
            container.buttons.put(id, label);
            container.views.put(id, label);
            // Non-text views go into buttons rather than textViews, and they start marked false in
            // visibilities.
            container.visibilities.put(id, false);
         } else {
            AdSession button = new AdSession(container.context, message, id, container, 0);
            button.init();
            container.buttons.put(id, button);
            container.views.put(id, button);
            container.visibilities.put(id, false);
            view = button;
         }

         // This runs for all three kinds of view and registers the new view with the OMID session
         // as a friendly obstruction with purpose OTHER.
         container.addFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER);
      }

   }
}
