/*
 * Touch listener that returns true for move events and false for every other action.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

import android.view.MotionEvent;
import android.view.View;

public final class KiriBookTouchListener implements View.OnTouchListener {

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      KiriBookActivity.Companion companion = KiriBookActivity.Companion;
      boolean handled;
      // 2 is MotionEvent.ACTION_MOVE: move events are consumed
      if(event.getAction() == 2) {
         handled = true;
      } else {
         // Returning false lets the view's own touch handling still receive down, up and cancel
         // events.
         handled = false;
      }

      return handled;
   }

}
