package com.tortario.qanda;

import com.tortario.qanda.data.locale.LocaleWrapper;
import java.lang.reflect.Method;
import java.util.Locale;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.inject.Injector;

/**
 * Robolectric as the host runs the program: the manifest's content providers (androidx.startup's
 * InitializationProvider with the app's initializers) are installed before Application.onCreate, as Android does.
 * Robolectric has that switch but leaves it off by default. Likewise binding a service declared in the manifest
 * creates it and hands its onBind binder to the connection, as Android does (Robolectric's default hands a null binder,
 * on which firebase-sessions' lifecycle client fails in the background and the crash handler ends the process). The
 * app starts with its server address stored (HostTestEnvironment). Each test's app starts with the JVM's own uncaught
 * exception handler, as a new process does; the app's crash handler (installed by its provider) wraps that one only.
 * Nor does it remember an earlier test's app language: LocaleWrapper's tag and the default locale start unset.
 */
public class HostTestRunner extends RobolectricTestRunner {
    private static final Injector INJECTOR = defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
            new AndroidSandbox.TestEnvironmentSpec(HostTestEnvironment.class)).build();
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    private static final Locale JVM_LOCALE = Locale.getDefault();

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Every device has an ANDROID_ID (App.onCreate reads it); Robolectric's settings start empty.
        Class<?> secure = sandbox.bootstrappedClass(android.provider.Settings.Secure.class);
        Class<?> resolver = sandbox.bootstrappedClass(android.content.ContentResolver.class);
        secure.getMethod("putString", resolver, String.class, String.class).invoke(null, null, "android_id", "a1b2c3d4e5f60718");
        sandbox.bootstrappedClass(HostKeyStore.class).getMethod("install").invoke(null);
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        Locale.setDefault(JVM_LOCALE);
        Class<?> localeWrapper = sandbox.bootstrappedClass(LocaleWrapper.class);
        localeWrapper.getMethod("setLocaleTag", String.class).invoke(localeWrapper.getField("INSTANCE").get(null), (Object) null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
