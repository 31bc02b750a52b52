/*
 * Builds a chooser Intent with an empty title, reporting the chosen target through the given
 * IntentSender.
 */
package com.tortario.search.presentation.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class IntentChooser {
    public static Intent createChooser(Intent intent, IntentSender intentSender) {
        return Intent.createChooser(intent, "", intentSender);
    }
}
