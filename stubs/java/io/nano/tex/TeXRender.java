// Stand-in for NanoTeX's render of a parsed formula (see LaTeX.java): one line of the source text.
package io.nano.tex;

import android.graphics.Paint;

/**
 * One unwrapped line of source text, not a typeset formula: width is measured text capped at
 * maxWidth, height 1.2 × textSize.
 */
public final class TeXRender {
    private final String text;
    private final int maxWidth;
    private final int color;
    private float textSize;

    TeXRender(String text, int maxWidth, float textSize, int color) {
        this.text = text;
        this.maxWidth = maxWidth;
        this.textSize = textSize;
        this.color = color;
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
    }

    public int getWidth() {
        return Math.max(1, Math.min(maxWidth, (int) Math.ceil(paint().measureText(text))));
    }

    public int getHeight() {
        return Math.max(1, (int) Math.ceil(textSize * 1.2f));
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void invalidateDrawingCache() {
    }

    public void draw(Graphics2D g, int x, int y) {
        Paint paint = new Paint(g.getPaint());
        paint.setTextSize(textSize);
        paint.setColor(color);
        g.getCanvas().drawText(text, x, y + textSize, paint);
    }
}
