/*
 * Starts a service in the foreground through Context.startForegroundService, kept behind an API 26
 * annotation.
 */
package com.tortario.qanda.baseapp.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

public final class ForegroundServiceUtil {

    /**
     * startForegroundService exists from Android O; the started service must then call
     * startForeground promptly or the system stops it.
     */
    @RequiresApi(26)
    public static void startForegroundService(@NotNull Context context, @NotNull Intent intent) {
        context.startForegroundService(intent);
    }
}
