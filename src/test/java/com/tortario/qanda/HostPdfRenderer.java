package com.tortario.qanda;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's PDF renderer under the host (robolectric.properties names it): Robolectric runs Android
 * 15's PdfRenderer, whose file handover (IoUtils.acquireRawFd, FileDescriptor.getOwnerId$) it does not intercept, so
 * opening a PDF ended in NoSuchMethodError in the caller's thread and the app's crash handler ended the process. The
 * host renders no PDF: opening one fails as a file the renderer cannot read does, with the IOException that callers
 * handle.
 */
@Implements(PdfRenderer.class)
public class HostPdfRenderer {
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        throw new IOException("the host renders no PDF");
    }
}
