/*
 * Click listener that ignores every click; onClick does nothing with the view.
 */
package com.tortario.qanda.chat.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // EMPTY BODY
    }
}
