/*
 * Creates the TimerDatabase on disk under the name "timer" through Room.databaseBuilder, applying
 * one more builder call before build(). The Provider's get() supplies no object.
 */
package com.tortario.qanda.common.di.appModule;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tortario.timer.data.db.TimerDatabase;

import inject.Provider;

public final class ApplicationModule_ProvideTimerDBFactory implements Provider {
    public static TimerDatabase provideTimerDB(ApplicationModule instance, Context appContext) {
        // Each call builds a new database object over the same file name.
        RoomDatabase.Builder<TimerDatabase> builder = Room.databaseBuilder(appContext, TimerDatabase.class, "timer");
        builder.c();
        return builder.build();
    }


    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
