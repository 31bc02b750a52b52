package com.tortario.qanda;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric: App, then the launcher activity (or -Dstart.activity=class name, or
 * -Dstart.deeplink=uri), against the server stand-in; follows the screens of the app that the program opens by itself
 * and writes what is on the last one to target/start/screen.png and target/start/views.txt. The screens wait for the
 * stand-in's answers, which come on real threads: each screen is given real time (up to a limit) to lead on, and the
 * screen that leads nowhere in that time is the one shown. -Dstart.token=t starts signed in: the stand-in knows t as
 * a student's access token, and the app holds it as its sign-in stores it.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startsAndShowsTheFirstScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("base_url", server.baseUrl()).commit();

            String token = System.getProperty("start.token");
            if (token != null) {
                server.signedIn(token, 7, "Mina", 3);
                signIn(app, token);
            }

            Activity activity = null;
            Intent intent = firstIntent(app);
            for (int hop = 0; hop < 10 && intent != null; hop++) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                intent = nextScreen(app);
            }
            View root = activity.getWindow().getDecorView();
            write(root, new File(System.getProperty("start.out", "target/start")));
            assertTrue(root.isShown());
        }
    }

    /**
     * Stores the tokens and the signed-in user as the app's sign-in does (the deep-link screen is a way in to the app's
     * AuthTokenManager).
     */
    private static void signIn(Application app, String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * The next screen of the app that the program opens by itself, or null when none is opened within QUIET of real
     * time (or within LIMIT in all, for a screen that keeps working). Intents that name no screen of the app in its
     * own process (a permission request to the system's permission controller, the restart screen's own process) are
     * passed over.
     */
    private static Intent nextScreen(Application app) throws InterruptedException {
        long start = System.nanoTime();
        long quietSince = start;
        while (System.nanoTime() - quietSince < QUIET.toNanos() && System.nanoTime() - start < LIMIT.toNanos()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (isScreenOfTheApp(app, next)) return next;
                quietSince = System.nanoTime();
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.nanoTime();
        }
        return null;
    }

    private static final Duration QUIET = Duration.ofSeconds(5);
    private static final Duration LIMIT = Duration.ofSeconds(60);

    private static boolean isScreenOfTheApp(Application app, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) return false;
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            return info.processName == null || info.processName.equals(app.getApplicationInfo().processName);
        } catch (PackageManager.NameNotFoundException notDeclared) {
            return false;
        }
    }

    private static Intent firstIntent(Application app) {
        String deepLink = System.getProperty("start.deeplink");
        String activity = System.getProperty("start.activity");
        Intent intent;
        if (deepLink != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(app.getPackageName());
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        } else if (activity != null) {
            intent = new Intent().setClassName(app, activity);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        assertNotNull("no activity for the start", intent == null ? null : intent.getComponent());
        return intent;
    }

    private static void write(View root, File dir) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            dump(root, "", out);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        out.println(indent + view.getClass().getName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
