/*
 * Builds the app's QandaAppPackage as React Native would, checks which modules its info provider
 * lists, and calls the router, the log extras mapper and the scanner module to see their Android
 * side effects: a started activity, a converted map, and a finished scanner activity carrying its
 * result.
 */
package com.tortario.qanda.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.core.react.JsTypeMapperKt;
import com.tortario.qanda.domain.scanner.model.DocumentScannerResultModel;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.scanner.ui.activity.DocumentScannerActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's React Native package: its modules as React Native asks for them, and what their calls do. */
@RunWith(HostTestRunner.class)
public class QandaAppPackageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRoutersResetOpensTheHomeScreen() {
        assertTrue(app instanceof ReactApplication);
        QandaAppPackage reactPackage = new QandaAppPackage();
        Map<String, ReactModuleInfo> modules = reactPackage.getReactModuleInfoProvider().getReactModuleInfos();
        // containsAll lets the package list more modules than these; the key set is the failure
        // message.
        assertTrue(modules.keySet().toString(), modules.keySet().containsAll(List.of("RouterModule",
                "ReactNativeLogModule", "QandaAppModule", "IAPModule", "MelsadexAdModule", "AutoCropModule")));
        assertTrue(modules.get("RouterModule").isTurboModule());

        RouterModule router = (RouterModule) reactPackage.getModule("RouterModule", new BridgeReactContext(app));
        router.resetToHome();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, and the module here has only the application behind it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void logExtrasWithANestedValueAreDropped() {
        Map<String, Object> extras = new HashMap<>();
        for (Pair<String, Object> pair : JsTypeMapperKt.toPairArray(JavaOnlyMap.of("tab", "quiz", "count", 3))) {
            extras.put(pair.getFirst(), pair.getSecond());
        }
        // The integer 3 comes back as the Double 3.0, and Map.equals tells the two apart, so this
        // also checks the number type.
        assertEquals(Map.of("tab", "quiz", "count", 3.0), extras);

        JavaOnlyMap nested = JavaOnlyMap.of("tab", "quiz", "filter", JavaOnlyMap.of("grade", 3));
        // One nested map empties the whole result: even the flat tab entry is not returned.
        assertEquals(0, JsTypeMapperKt.toPairArray(nested).length);
    }

    @Test
    public void theScannersUploadResultReturnsToTheScannerScreen() {
        QandaAppPackage reactPackage = new QandaAppPackage();
        assertTrue(reactPackage.getReactModuleInfoProvider().getReactModuleInfos().containsKey("ScannerModule"));
        BridgeReactContext context = new BridgeReactContext(app);
        // The scanner activity is only created, not set up, and onHostResume makes it the
        // context's current activity for the module to finish.
        DocumentScannerActivity scanner = Robolectric.buildActivity(DocumentScannerActivity.class).get();
        context.onHostResume(scanner);

        ScannerModule module = (ScannerModule) reactPackage.getModule("ScannerModule", context);
        module.handleScanResult(JavaOnlyMap.of("sessionStorageKey", "scan-1",
                "response", JavaOnlyMap.of("signedUri", "https://files.example/1", "objectUuid", "u1")));

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());
        DocumentScannerResultModel result = (DocumentScannerResultModel)
                shadowOf(scanner).getResultIntent().getSerializableExtra("scan_result");
        assertEquals("scan-1", result.getSessionStorageKey());
        assertEquals("https://files.example/1", result.getResponse().getSignedUri());
        // The response gave no originUri, and the model holds an empty string for it rather than
        // null.
        assertEquals("", result.getResponse().getOriginUri());
        assertNull(result.getError());
    }
}
