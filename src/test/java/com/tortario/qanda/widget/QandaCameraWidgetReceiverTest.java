/*
 * Places the camera widget the way the system would, then checks where a tap on it leads. It
 * registers widget id 1 as bound, using provider info read from the receiver's own meta-data, and
 * sends the update broadcast for that id. It then polls until the shadow widget manager has a
 * rendered view for id 1. Finally it clicks the first view in that tree that has a click listener
 * and checks the data string of the activity that was started. providerInfo supplies the size and
 * initial layout the shadow needs to render, and clickable does the tree search.
 */
package com.tortario.qanda.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.tortario.qanda.HostTestRunner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(HostTestRunner.class)
public class QandaCameraWidgetReceiverTest {

    @Test
    public void tappingThePlacedWidgetOpensTheSearchCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The widget is bound before the broadcast because the update names id 1, and the shadow
        // only renders views for bound widgets.
        shadowOf(widgets).addBoundWidget(1, providerInfo(app));
        // setPackage limits the update broadcast to this app's receivers.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));

        // Glance composes on the main thread and paces its frames with delays there, so the main looper's clock
        // moves on while the session works in the background.
        View widget = null;
        // Runs up to 1200 rounds of 50 ms of looper time plus 25 ms of real sleep, which gives the
        // background session about 30 s of wall time. If no view appears, widget stays null and
        // the click below throws.
        for (int i = 0; i < 1200 && (widget = shadowOf(widgets).getViewFor(1)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        clickable(widget).performClick();
        // getNextStartedActivity answers the activity launched by the click, and its data is the
        // search deep link tagged with the widget as its source.
        assertEquals("qanda://qandacamera/search?source=widget", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The widget's provider as the system reads it from the receiver's android.appwidget.provider meta-data. */
    private static AppWidgetProviderInfo providerInfo(Application app) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, QandaCameraWidgetReceiver.class);
        info.providerInfo = app.getPackageManager().getReceiverInfo(info.provider, PackageManager.GET_META_DATA);
        // The receiver's provider meta-data holds the resource id of the widget's XML description,
        // which is opened here.
        try (XmlResourceParser xml = app.getResources().getXml(info.providerInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))) {
            // Skips to the first start tag, the root element whose attributes are read.
            while (xml.next() != XmlPullParser.START_TAG) { }
            // The TypedArray indexes follow the requested array: 0 is minWidth, 1 is minHeight and
            // 2 is initialLayout. An attribute that is absent reads as 0.
            TypedArray values = app.getResources().obtainAttributes(xml,
                    new int[] {android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.initialLayout});
            info.minWidth = values.getDimensionPixelSize(0, 0);
            info.minHeight = values.getDimensionPixelSize(1, 0);
            info.initialLayout = values.getResourceId(2, 0);
            values.recycle();
        }
        return info;
    }

    /**
     * Depth-first, pre-order search: answers the view itself if it has a listener, otherwise the
     * first matching view in its children's subtrees in order, or null when none in the tree has
     * one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
