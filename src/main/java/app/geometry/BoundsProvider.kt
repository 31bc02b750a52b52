/*
 * Requires implementers to expose a read-only Android Rect named bounds.
 */
package app.geometry

import android.graphics.Rect

public interface BoundsProvider {
     public val bounds: Rect
}
