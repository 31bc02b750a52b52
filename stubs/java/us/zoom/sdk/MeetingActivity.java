// Stand-in for the Zoom Meeting SDK's meeting screen (us.zoom.sdk, not served by any registry here): a plain activity
// that joins no meeting and shows nothing of its own; the app's CustomActionZoomActivity subclasses it.
package us.zoom.sdk;

import androidx.appcompat.app.AppCompatActivity;

public class MeetingActivity extends AppCompatActivity {
}
