/*
 * Declares a callback that receives a rectangle as four float edges.
 */
package app.graphics;

public interface RectListener {
    void setBounds(float left, float top, float right, float bottom);
}
