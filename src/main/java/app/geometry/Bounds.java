/*
 * Declares read access to four float edges: left, top, right, bottom.
 */
package app.geometry;

public interface Bounds {
    float getLeft();
    float getTop();
    float getRight();
    float getBottom();
}
