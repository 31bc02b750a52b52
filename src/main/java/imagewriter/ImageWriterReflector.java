/*
 * Looks up the public ImageWriter.newInstance(Surface, int, int) once, at class load, and keeps it
 * in newInstanceMethod. When the platform lacks that method, the exception is logged and the field
 * stays null, so callers must check it before invoking.
 */
package imagewriter;

import android.media.ImageWriter;
import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Method;

public final class ImageWriterReflector {
    public static Method newInstanceMethod;

    static {
        try {
            // Make a reflected ImageWriter.newInstance(), if there's one
            newInstanceMethod = ImageWriter.class.getMethod("newInstance", Surface.class,
                    int.class, int.class);
        } catch (final NoSuchMethodException e) {
            Log.i("ImageWriterCompatApi26",
                    "Unable to initialize via reflection.", e);
        }
    }
}
