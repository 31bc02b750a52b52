/*
 * Tests NFC check-in by starting NfcActivity with an NDEF_DISCOVERED intent whose tag comes from
 * Tag's own createMockTag, reached by reflection. The @Config shadows TagStandIn and NdefStandIn
 * replace the tag's connection and its NDEF read, so every transceive returns TagStandIn.answer
 * and every read yields the record "5". tap() signs in and starts MainActivity first. Each test
 * then watches the bottom sheet through sheetView, the activity's finishing state and
 * server.attended(). TagStandIn's static answer and sent list outlive a test, so a test that
 * changes answer restores it, and the writer test clears sent before the write it checks.
 */
package com.tortario.qanda.academy.nfc.ui;

import static com.tortario.login.ui.LoginTest.storeSignedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * NFC attendance (NfcActivity, opened by an academy's tag; its sheet NfcDialogFragment). The tag is a device: a
 * stand-in answers for it (its text record names academy 5 and it passes the password check).
 */
@RunWith(HostTestRunner.class)
@Config(shadows = {NfcActivityTest.TagStandIn.class, NfcActivityTest.NdefStandIn.class})
public class NfcActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAcademysTagChecksTheStudentInToTodaysLesson() throws Exception {
        try (StubServer server = new StubServer()) {
            // Differs from the other-academy test only in academyStudent's second argument, 5 here
            // and 9 there; the lesson's time is the current instant.
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyStudent(7, 5).attendanceLesson(5, 12, 1, "Lesson 1", Instant.now().toString());
            NfcActivity nfc = tap();
            // Waits until the sheet's list shows exactly one row, the seeded lesson.
            RecyclerView lessons = await(() -> {
                View list = sheetView(nfc, R.id.recyclerView);
                return list != null && ((RecyclerView) list).getChildCount() == 1 ? (RecyclerView) list : null;
            });
            // The row's title starts with the class name followed by " / ".
            assertTrue(((android.widget.TextView) lessons.getChildAt(0).findViewById(R.id.title)).getText().toString().startsWith("Algebra 1 / "));
            sheetView(nfc, R.id.confirmButton).performClick();

            // attended() stays empty until the check-in reaches the server; then it must hold just
            // this lesson's name.
            assertEquals(Set.of("academies/5/classes/12/lessons/1"), await(() -> server.attended().isEmpty() ? null : server.attended()));
            // The activity closes itself once the check-in is done.
            assertTrue(await(() -> nfc.isFinishing() ? true : null));
        }
    }

    @Test
    public void aRefusedCheckInWithoutDetailsShowsTheError() throws Exception {
        try (StubServer server = new StubServer()) {
            // The attend route is replaced by a 400 reply whose details array is empty.
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyStudent(7, 5).attendanceLesson(5, 12, 1, "Lesson 1", Instant.now().toString())
                    .route("POST /lms-service/api/v1/academies/5/classes/12/lessons/1/attend",
                            request -> new StubServer.Reply(400, "{\"details\":[]}"));
            NfcActivity nfc = tap();
            await(() -> {
                View list = sheetView(nfc, R.id.recyclerView);
                return list != null && ((RecyclerView) list).getChildCount() == 1 ? list : null;
            });
            sheetView(nfc, R.id.confirmButton).performClick();

            // A timeout gives null here, and the comparison with TRUE fails.
            assertEquals(Boolean.TRUE, await(() -> sheetView(nfc, R.id.error).getVisibility() == View.VISIBLE ? true : null));
            assertTrue(server.attended().isEmpty());
        }
    }

    @Test
    public void aStudentOfAnotherAcademyIsNotCheckedIn() throws Exception {
        try (StubServer server = new StubServer()) {
            // academyStudent(7, 9) instead of (7, 5).
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyStudent(7, 9).attendanceLesson(5, 12, 1, "Lesson 1", Instant.now().toString());
            NfcActivity nfc = tap();
            // The activity finishes without any check-in.
            assertTrue(await(() -> nfc.isFinishing() ? true : null));
            assertTrue(server.attended().isEmpty());
        }
    }

    @Test
    public void aTagThatFailsThePasswordCheckChecksNobodyIn() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyStudent(7, 5).attendanceLesson(5, 12, 1, "Lesson 1", Instant.now().toString());
            // A different reply to every tag command; this is shared static state, so it is put
            // back in finally.
            TagStandIn.answer = new byte[] {0x6A, (byte) 0x82};
            try {
                NfcActivity nfc = tap();
                assertTrue(await(() -> nfc.isFinishing() ? true : null));
                // No fragment holds the list, so no sheet was shown.
                assertEquals(null, sheetView(nfc, R.id.recyclerView));
                assertTrue(server.attended().isEmpty());
            } finally {
                // Back to the default so later tests see the usual reply.
                TagStandIn.answer = new byte[] {0x09, 0x02};
            }
        }
    }

    @Test
    public void theDebugWriterLocksTheTagWithThePasswordTheReaderChecks() throws Exception {
        // Hardware, system feature and enabled state are all set so the writer activity finds a
        // working adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        DebugNfcWriteActivity writer = Robolectric.buildActivity(DebugNfcWriteActivity.class).setup().get();
        // Picks write mode before the tag comes.
        writer.findViewById(R.id.write_mode_rb).performClick();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag());
        // The writer asks for confirmation in an AlertDialog before writing.
        AlertDialog confirm = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // Cleared here so only the commands of the confirmed write are compared.
        TagStandIn.sent.clear();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the write that the click posts.
        shadowOf(Looper.getMainLooper()).idle();

        // The password "0314", then the answer its check expects (09 02), then the protection's start.
        assertEquals(List.of("a22b30333134", "a22c09020000", "a22904000000"), TagStandIn.sent);
    }

    /** Signs in and holds the phone to academy 5's tag. */
    private NfcActivity tap() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        storeSignedInUser(app);
        // Started and dropped, with its start-up work drained, before the NFC activity is built.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag travels in EXTRA_TAG, as in a real discovery.
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag());
        return Robolectric.buildActivity(NfcActivity.class, intent).setup().get();
    }

    /** A tag with the NFC-A and NDEF technologies (its connection is TagStandIn). */
    private static Tag tag() throws Exception {
        Tag tag = null;
        // Every createMockTag overload is invoked and the last result is kept; if there is none
        // the method returns null.
        for (Method method : Tag.class.getDeclaredMethods()) {
            if (!method.getName().equals("createMockTag")) continue;
            // One extras Bundle for each of the two technologies, then a long for the last
            // parameter.
            Object[] args = {new byte[] {1, 2, 3, 4}, new int[] {1, 6}, new Bundle[] {new Bundle(), new Bundle()}, 0L};
            // Arrays.copyOf cuts the four arguments, or pads them with null, to the overload's
            // parameter count.
            tag = (Tag) method.invoke(null, java.util.Arrays.copyOf(args, method.getParameterCount()));
        }
        return tag;
    }

    private static View sheetView(NfcActivity nfc, int id) {
        // Searches every fragment's view and returns the first match; null means no sheet shows
        // that view.
        for (androidx.fragment.app.Fragment fragment : nfc.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(id) != null) return fragment.getView().findViewById(id);
        }
        return null;
    }

    /** The tag's connection: it connects, and answers the password check as an academy's tag does (or with {@code answer}). */
    @Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
    public static class TagStandIn {
        /**
         * Default reply to every command.
         */
        static byte[] answer = {0x09, 0x02};
        /** The commands sent to the tag (hex). */
        static final List<String> sent = new java.util.ArrayList<>();

        /**
         * A no-op, so connecting succeeds without hardware.
         */
        @Implementation
        protected void connect() {}

        @Implementation
        protected void close() {}

        @Implementation
        protected byte[] transceive(byte[] data, boolean raw) {
            StringBuilder hex = new StringBuilder();
            // Two lowercase hex digits per byte: (byte) 0xA2 gives a2.
            for (byte b : data) hex.append(String.format("%02x", b));
            sent.add(hex.toString());
            // The same reply whatever was sent.
            return answer;
        }
    }

    /** The tag's NDEF message: a text record with the academy id, then the academy's link (its connection as above). */
    @Implements(Ndef.class)
    public static class NdefStandIn extends TagStandIn {
        /**
         * Replaces the Ndef read; because the class extends TagStandIn, Ndef's connection calls
         * are replaced too.
         */
        @Implementation
        protected NdefMessage getNdefMessage() {
            // The text record "5" comes first, then the URI record.
            return new NdefMessage(NdefRecord.createTextRecord("en", "5"), NdefRecord.createUri("https://qanda.example/academy/5"));
        }
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // 1200 rounds of 25 ms of looper time and sleep make 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Null on timeout; the caller's assertion then fails.
        return result;
    }
}
