// Stand-in for NanoTeX's drawing surface (see LaTeX.java): the canvas and paint a render draws with.
package io.nano.tex;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class Graphics2D {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvas;

    public Paint getPaint() {
        return paint;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    Canvas getCanvas() {
        return canvas;
    }
}
