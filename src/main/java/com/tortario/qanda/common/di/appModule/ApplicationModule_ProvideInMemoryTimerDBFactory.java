/*
 * Creates a TimerDatabase from the given application context whose contents last only as long as
 * the process. The builder is set up first and then built, because build() takes in the settings
 * made before it. The Provider's get() supplies no object.
 */
package com.tortario.qanda.common.di.appModule;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.tortario.timer.data.db.TimerDatabase;

import inject.Provider;

public final class ApplicationModule_ProvideInMemoryTimerDBFactory implements Provider {
    public static TimerDatabase provideInMemoryTimerDB(ApplicationModule instance, Context appContext) {
        // a database without a name is kept in memory
        RoomDatabase.Builder<TimerDatabase> builder = new RoomDatabase.Builder<>(appContext, TimerDatabase.class, null);
        builder.c();
        return builder.build();
    }

    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
