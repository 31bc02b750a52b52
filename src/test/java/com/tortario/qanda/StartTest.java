package com.tortario.qanda;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
 * -Dstart.deeplink=uri), against the server stand-in; follows the screens the program opens by itself and writes
 * what is on the last one to target/start/screen.png and target/start/views.txt.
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

            Activity activity = null;
            Intent intent = firstIntent(app);
            for (int hop = 0; hop < 5 && intent != null; hop++) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                intent = shadowOf(app).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            write(root, new File(System.getProperty("start.out", "target/start")));
            assertTrue(root.isShown());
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
