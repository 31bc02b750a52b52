/*
 * Listener whose action is fixed by the type given at construction: type 0 takes the first case,
 * and every other value, negative ones included, takes the default case. The clicked dialog and
 * the button index are both ignored.
 */
package com.tortario.qanda.community.ui.activity;

import android.content.DialogInterface;

import com.tortario.scrapnote.ui.fragment.setting.ScrapNoteDeleteFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Each case only reads a static member of the owning class and does nothing else.
        switch (type) {
            case 0:
                {
                    DetailFeedActivity.Companion companion = DetailFeedActivity.Companion;
                    return;
                }
            // Reached for any type other than 0, for example 1, 7 or -1.
            default:
                {
                    int flags = ScrapNoteDeleteFragment.flags;
                    return;
                }
        }
    }
}
