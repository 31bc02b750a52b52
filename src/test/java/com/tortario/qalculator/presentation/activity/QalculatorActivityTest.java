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
import com.tortario.login.ui.LoginTest;
import com.tortario.qalculator.editor.QalculatorEditorWebViewInterface;
import com.tortario.qalculator.presentation.view.solver.SolverInterface;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.search.R;
import com.tortario.stub.StubServer;
import org.json.JSONObject;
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

    /** A refusal whose body is not the server's JSON (a gateway's error page) is still told to the editor. */
    @Test
    public void aRefusalWithoutItsMessageIsStillToldToTheEditor() throws Exception {
        try (StubServer server = new StubServer()) {
            QalculatorActivity screen = open(server);
            server.route("POST /api/v3/question/input_formula/", request -> new StubServer.Reply(400, "Bad Request"));
            ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.editorWebView));
            bridge(web).postMessage("{\"name\":\"completion\",\"parameters\":{\"text\":\"x^2=4\"}}");
            waitUntil(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("recognize_failed"));
            assertEquals("recognize_failed(\"" + screen.getString(R.string.error_msg_default) + "\")", web.getLastEvaluatedJavascript());
        }
    }

    /** The editor page, once ready, is given its guppy and then the calculator's hint as its placeholder. */
    @Test
    public void theReadyEditorIsGivenItsHint() throws Exception {
        try (StubServer server = new StubServer()) {
            QalculatorActivity screen = open(server);
            ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.editorWebView));
            bridge(web).postMessage("{\"name\":\"ready\"}");
            String placeholder = "changePlaceholder(" + JSONObject.quote(app.getString(R.string.qalculator_editor_hint)) + ")";
            waitUntil(() -> placeholder.equals(web.getLastEvaluatedJavascript()));
        }
    }

    /** The page's "goBack" with no earlier page in the web view: the screen itself goes back, and closes. */
    @Test
    public void thePagesBackWithoutAnEarlierPageLeavesTheScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            QalculatorActivity screen = open(server);
            QalculatorEditorWebViewInterface bridge = bridge(shadowOf((WebView) screen.findViewById(R.id.editorWebView)));
            bridge.postMessage("{\"name\":\"ready\"}");
            bridge.postMessage("{\"name\":\"goBack\"}");
            waitUntil(screen::isFinishing);
        }
    }

    /**
     * The solution screen the calculator opens: the config's solver page is loaded and, once loaded, given the
     * formula the server kept; the page's "helpful" answer is sent for that formula and handed back to the page.
     */
    @Test
    public void theSolutionScreenShowsTheSubmittedFormulaAndSendsItsFeedback() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "qalculator-solver";
            server.config("prod", "qalculator_web_react_landing_url", page);
            QalculatorActivity screen = open(server);
            bridge(shadowOf((WebView) screen.findViewById(R.id.editorWebView)))
                    .postMessage("{\"name\":\"completion\",\"parameters\":{\"text\":\"x^2=4\"}}");
            Intent[] next = {null};
            waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

            QalculResultActivity result = Robolectric.buildActivity(QalculResultActivity.class, next[0]).setup().get();
            WebView solver = result.findViewById(R.id.solverRenderView);
            ShadowWebView web = shadowOf(solver);
            waitUntil(() -> page.equals(web.getLastLoadedUrl()));
            web.getWebViewClient().onPageFinished(solver, page);
            assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("setFormula("));
            assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("x^2=4"));

            ((SolverInterface) web.getJavascriptInterface("QalculatorInterface")).openFeedback(true);
            waitUntil(() -> "1".equals(server.formulaFeedback(101)));
            assertEquals("handleFeedback(1)", web.getLastEvaluatedJavascript());
        }
    }

    /** A formula the server does not know: the solution screen tells the error and closes, loading no page. */
    @Test
    public void anUnknownFormulaClosesTheSolutionScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            QalculResultActivity result = Robolectric.buildActivity(QalculResultActivity.class,
                    QalculResultActivity.Companion.newIntentForFormulaId(app, 999L, false)).setup().get();
            waitUntil(result::isFinishing);
            assertEquals(null, shadowOf((WebView) result.findViewById(R.id.solverRenderView)).getLastLoadedUrl());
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
        LoginTest.storeSignedInUser(app);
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
