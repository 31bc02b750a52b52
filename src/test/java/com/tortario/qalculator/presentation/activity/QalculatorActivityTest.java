package com.tortario.qalculator.presentation.activity;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import com.tortario.qalculator.editor.QalculatorEditorWebViewInterface;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.search.R;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The calculator its link opens: the web formula editor is loaded for the user (first use: with the grade); a formula
 * the editor submits is sent and its solution screen opened; a formula the server refuses is told to the editor.
 * The editor page itself can't be had here, so the test sends the messages the page sends through its bridge.
 */
@RunWith(HostTestRunner.class)
public class QalculatorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSubmittedFormulaOpensItsSolution() throws Exception {
        try (StubServer server = new StubServer()) {
            QalculatorActivity screen = open(server);
            WebView editor = screen.findViewById(R.id.editorWebView);
            ShadowWebView web = shadowOf(editor);
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("first=1&grade=3"));

            bridge(web).postMessage("{\"name\":\"completion\",\"parameters\":{\"text\":\"x^2=4\"}}");
            Intent[] next = {null};
            waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(QalculResultActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(101L, next[0].getLongExtra("formulaId", -1L));
        }
    }

    @Test
    public void aRefusedFormulaIsToldToTheEditor() throws Exception {
        try (StubServer server = new StubServer()) {
            QalculatorActivity screen = open(server);
            ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.editorWebView));
            bridge(web).postMessage("{\"name\":\"completion\",\"parameters\":{\"text\":\" \"}}");
            waitUntil(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("recognize_failed"));
            assertEquals("recognize_failed(\"Enter a formula to solve.\")", web.getLastEvaluatedJavascript());
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
        }
    }

    /** The calculator screen that its link (qandadir://qalculator) opens for a signed-in student, its editor loaded. */
    private QalculatorActivity open(StubServer server) throws Exception {
        server.signedIn("access-7", 7, "Mina", 3);
        // A fresh install: the calculator not used yet.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                .putBoolean("sub_menu_qalculator_first", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://qalculator")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && QalculatorActivity.class.getName().equals(next.getComponent().getClassName())) {
                QalculatorActivity screen = Robolectric.buildActivity(QalculatorActivity.class, next).setup().get();
                ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.editorWebView));
                waitUntil(() -> web.getLastLoadedUrl() != null);
                return screen;
            }
        }
        throw new AssertionError("the link opened no calculator");
    }

    private static QalculatorEditorWebViewInterface bridge(ShadowWebView web) {
        idle();
        return (QalculatorEditorWebViewInterface) web.getJavascriptInterface("QalculatorInterface");
    }
}
