package com.tortario.qanda;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import com.tortario.stub.StubServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.inject.Named;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric's environment with the state a device holds before the app starts: the app's stored server address
 * (LocalStore "base_url") names the server stand-in the test opens. App.onCreate builds the app's HTTP client on the
 * stored address once (its injection reaches Retrofit), so a test that stored the address after the start was never
 * heard by its server.
 */
public class HostTestEnvironment extends AndroidTestEnvironment {
    public HostTestEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
    }

    @Override
    protected Instrumentation pickInstrumentation() {
        return new RoboMonitoringInstrumentation() {
            @Override
            public void callApplicationOnCreate(Application app) {
                try {
                    app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                            .putString("base_url", StubServer.reserve()).commit();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                super.callApplicationOnCreate(app);
            }
        };
    }
}
