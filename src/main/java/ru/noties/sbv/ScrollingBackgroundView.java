/*
 * Tiles one drawable across the whole canvas and shifts the tiling by a scroll offset. scrollBy
 * and scrollTo change only offsetX and offsetY, never the View's own scroll position, and then
 * schedule a redraw. onDraw wraps the offsets by the tile size, so the pattern scrolls endlessly
 * in both directions. The drawable and the starting offsets can come from XML attributes.
 */
package ru.noties.sbv;

import com.tortario.qanda.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingBackgroundView extends View {
    public Drawable drawable;
    public int offsetX, offsetY;

    public ScrollingBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Without attributes the view starts with no drawable and zero offsets, and it draws
        // nothing until setDrawable is called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollingBackgroundView);
            try {
                // Indexes 0, 1 and 2 are positions in the styleable, not attribute ids.
                offsetX = a.getDimensionPixelSize(1, 0);
                offsetY = a.getDimensionPixelSize(2, 0);
                setDrawable(a.getDrawable(0));
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Drawable d = drawable;
        if (d == null) {
            return;
        }
        final int x = this.offsetX;
        final int y = this.offsetY;
        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();

        final Rect bounds = d.getBounds();
        final int drawableWidth = bounds.width();
        final int drawableHeight = bounds.height();

        // The tile's width and height are divisors here, so they must be non-zero. Example: width
        // 100, x 250 gives mod 50 and offset -50; a 300-pixel canvas then gives hZ 350, so 4
        // columns cover -50 to 350. With x -30 the offset is -70. Rows are computed the same way.
        final int mod = Math.abs(x) % drawableWidth;
        final int offset = mod == 0 ? 0 : x < 0 ? -(drawableWidth - mod) : -mod;
        final int hZ = canvasWidth - offset;
        int horizontal = hZ / drawableWidth;
        if ((hZ % drawableWidth) > 0) {
            horizontal++;
        }

        final int modV = Math.abs(y) % drawableHeight;
        final int offsetV = modV == 0 ? 0 : y < 0 ? -(drawableHeight - modV) : -modV;
        final int hY = canvasHeight - offsetV;
        int vertical = hY / drawableHeight;
        if ((hY % drawableHeight) > 0) {
            vertical++;
        }

        // Drawing goes column by column: each tile steps down one height, then the canvas moves
        // right one width and back up a full column; restoreToCount undoes every translation.
        final int saveCount = canvas.save();
        try {
            canvas.translate(offset, offsetV);
            for (int iX = 0; iX < horizontal; iX++) {
                for (int iY = 0; iY < vertical; iY++) {
                    d.draw(canvas);
                    canvas.translate(0, drawableHeight);
                }
                canvas.translate(drawableWidth, -(drawableHeight * vertical));
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void scrollBy(int x, int y) {
        if (y != 0 || x != 0) {
            offsetX += x;
            offsetY += y;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void scrollTo(int x, int y) {
        if (offsetY != y || offsetX != x) {
            offsetX = x;
            offsetY = y;
            postInvalidateOnAnimation();
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Empty or null bounds are replaced by the intrinsic size so that onDraw has a tile size.
        // setWillNotDraw(false) lets onDraw run, and a null drawable just redraws blank.
        if (this.drawable != null) {
            Rect bounds = this.drawable.getBounds();
            if (bounds == null || bounds.isEmpty()) {
                this.drawable.setBounds(
                        0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
            }
            setWillNotDraw(false);
        }
        postInvalidateOnAnimation();
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    }

    public interface OnSizeChangedListener {
        void onChanged();
    }
}
