package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** Stand-in (see FirebaseDynamicLinks): a built link to share. */
public interface ShortDynamicLink {
    Uri getShortLink();
}
