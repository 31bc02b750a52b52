/*
 * Long-click listener that returns true for every long click, which marks the event as consumed by
 * this listener.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

import android.view.View;

public final class KiriBookLongClickListener implements View.OnLongClickListener {
   @Override
   public final boolean onLongClick(View view) {
      KiriBookActivity.Companion companion = KiriBookActivity.Companion;
      return true;
   }
}
