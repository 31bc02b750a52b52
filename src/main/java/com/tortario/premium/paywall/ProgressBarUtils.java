/*
 * Sets the bar's progress animated through ProgressBar.setProgress(int, boolean), available from
 * API 24.
 */
package com.tortario.premium.paywall;

import android.widget.ProgressBar;

public final class ProgressBarUtils {

    public static void setProgressAnimated(ProgressBar pb, int to) {
        pb.setProgress(to, true);
    }
}
