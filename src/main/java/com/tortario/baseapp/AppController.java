/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, so code without a Context can reach them. getContext fills the context in lazily, and
 * getScreenWidth builds on it.
 */
package com.tortario.baseapp;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.tortario.baseapp.tools.ContextUtils;

public class AppController extends MultiDexApplication {

    private static AppController mInstance;
    private static Context mApplicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mApplicationContext = getApplicationContext();
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        // Lazily fills the context from the stored instance when onCreate has not set it yet.
        if(mApplicationContext == null) {
            mApplicationContext = getInstance().getApplicationContext();
        }
        return mApplicationContext;
    }

    public static Integer getScreenWidth() {
        if(getContext() != null) {
            return ContextUtils.getScreenWidth(getContext());
        }
        return null;
    }
}
