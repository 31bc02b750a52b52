package com.tortario.qanda;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.GlobalSnapshotManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import com.tortario.qanda.data.account.model.UserSerializerKtKt;
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStoreKt;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import javax.inject.Named;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's environment with the state a device holds before the app starts: the app's stored server address
 * (LocalStore "base_url") names the server stand-in the test opens. App.onCreate builds the app's HTTP client on the
 * stored address once (its injection reaches Retrofit), so a test that stored the address after the start was never
 * heard by its server. And each test's app starts with its own WorkManager, as a process on a device does:
 * Robolectric keeps the classes loaded from test to test, so the WorkManager that the first test's app made through
 * androidx.startup stayed process-wide, and androidx.startup, which also stays, does not run WorkManagerInitializer
 * again; the old instance is let go and the new app's is made as that initializer makes it. Likewise the app's
 * DataStores (Context.userDataStore, the note toolbox's) are made once by their property delegates, which stay too: the next test's app
 * read the previous app's stored user from it (a student of another school); the delegates let go of the old one.
 * So does LocalBroadcastManager's instance: it kept the first app, and the receivers a later app registered ran
 * with that first app (a sign-out's restart started its screen there). The app's crash handler ends the process (exit
 * 10, the whole test run) and keeps the trace to itself: the host prints an uncaught exception's trace first. And
 * as a process that ends takes its screens' work with it, the view models of the screens a test left open are
 * cleared when it ends (their coroutines stop): Robolectric leaves them running, and a call of theirs that failed
 * after their test's server had closed ended a later test's process through that handler. Compose's main-thread
 * dispatcher stays too: a frame or task it had posted when a test ended was dropped with the looper's queue while it
 * still counted as posted, so Compose content drew no new frame in any later test; it starts with nothing posted.
 * Dropping those tasks can drop the resumption of Compose's global snapshot manager (the one coroutine that sends the
 * apply notifications of state written outside a composition, e.g. by a click): it then never ran again and no such
 * write recomposed anything in any later test (a click's dialog never showed); each app starts a fresh one.
 * Material's SnackbarManager stays as well, and with it the last test's snackbar as the one on screen (its timeout
 * was dropped with the queue): a later test's snackbar then waited behind it as the next one, which the manager
 * holds only weakly, and a garbage collection in that wait lost it (a refused coupon's snackbar never showed in a
 * loaded run; every run lost it with a collection looping beside the test). Each app starts with no snackbar.
 * And as a process that ends drops its main thread's queue, what the last test's screens posted to the main looper
 * after their test had ended is dropped just before Robolectric first runs that looper for the next app (in making
 * its instrumentation, before the app's ActivityThread exists): Robolectric drops the queue earlier in the setup, but
 * a screen's work that ended between the two (a scrap-note sheet's list answer) laid out its list there and failed
 * with no ActivityThread (an InflateException in the next test's setup).
 */
public class HostTestEnvironment extends AndroidTestEnvironment {
    public HostTestEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
    }

    private static final List<Activity> OPEN = new ArrayList<>();

    @Override
    public void tearDownApplication() {
        for (Activity activity : OPEN) {
            if (activity instanceof FragmentActivity) clear(((FragmentActivity) activity).getSupportFragmentManager());
            if (activity instanceof ComponentActivity) ((ComponentActivity) activity).getViewModelStore().clear();
        }
        OPEN.clear();
        super.tearDownApplication();
    }

    private static void clear(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            clear(fragment.getChildFragmentManager());
            fragment.getViewModelStore().clear();
        }
    }

    @Override
    public void setUpApplicationState(String tmpDirName, Configuration configuration, AndroidManifest appManifest) {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(UserSerializerKtKt.class, "userDataStore$delegate"),
                "INSTANCE", null);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(ToolboxDataStoreKt.class,
                "toolboxPreferenceDataStore$delegate"), "INSTANCE", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(HostTestEnvironment.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        Lazy<CoroutineContext> composeMain = ReflectionHelpers.getStaticField(AndroidUiDispatcher.class, "Main$delegate");
        if (composeMain.isInitialized()) {
            Object dispatcher = composeMain.getValue().get(ContinuationInterceptor.Key);
            ((java.util.Collection<?>) ReflectionHelpers.getField(dispatcher, "toRunTrampolined")).clear();
            ((List<?>) ReflectionHelpers.getField(dispatcher, "toRunOnFrame")).clear();
            ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
            ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
        }
        synchronized (SnapshotKt.getLock()) {
            List<Object> observers = new ArrayList<>(ReflectionHelpers.<List<?>>getStaticField(SnapshotKt.class, "globalWriteObservers"));
            observers.removeIf(observer -> observer.getClass().getName().startsWith(GlobalSnapshotManager.class.getName()));
            ReflectionHelpers.setStaticField(SnapshotKt.class, "globalWriteObservers", observers);
        }
        ReflectionHelpers.<AtomicBoolean>getStaticField(GlobalSnapshotManager.class, "started").set(false);
        ReflectionHelpers.<AtomicBoolean>getStaticField(GlobalSnapshotManager.class, "sent").set(false);
        super.setUpApplicationState(tmpDirName, configuration, appManifest);
    }

    @Override
    protected Instrumentation pickInstrumentation() {
        ShadowPausedLooper.resetLoopers();
        return new RoboMonitoringInstrumentation() {
            @Override
            public void callApplicationOnCreate(Application app) {
                // A device names the app's process after its package; under the host the name can read null (it
                // does once the sign-in SDKs' manifest entries are in), and WorkManager then takes the app for a
                // secondary process and runs no work.
                if (app.getApplicationInfo().processName == null) {
                    app.getApplicationInfo().processName = app.getPackageName();
                }
                // A device gives the app its native library directory, which React Native's SoLoader reads at the
                // app's start; under the host it reads null.
                if (app.getApplicationInfo().nativeLibraryDir == null) {
                    app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
                }
                if (!WorkManagerImpl.isInitialized()) {
                    WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
                }
                try {
                    app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                            .putString("base_url", StubServer.reserve()).commit();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                super.callApplicationOnCreate(app);
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity activity, Bundle state) { OPEN.add(activity); }
                    @Override public void onActivityDestroyed(Activity activity) { OPEN.remove(activity); }
                    @Override public void onActivityStarted(Activity activity) { }
                    @Override public void onActivityResumed(Activity activity) { }
                    @Override public void onActivityPaused(Activity activity) { }
                    @Override public void onActivityStopped(Activity activity) { }
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                });
                Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                    System.err.println("Uncaught exception in thread " + thread.getName() + ":");
                    e.printStackTrace();
                    if (appHandler != null) appHandler.uncaughtException(thread, e);
                });
            }
        };
    }
}
