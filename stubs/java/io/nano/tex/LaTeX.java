// Stand-in for the NanoTeX native LaTeX renderer, which no Maven registry serves: it lays the formula's source
// text out as one plain line instead of typesetting it.
package io.nano.tex;

import android.content.Context;

public final class LaTeX {
    private static final LaTeX INSTANCE = new LaTeX();
    private boolean initialized;

    public static LaTeX instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public TeXRender parse(String ltx, int width, float textSize, float lineSpace, int fgColor) {
        return new TeXRender(ltx == null ? "" : ltx, width, textSize, fgColor);
    }

    public TeXRender parse(String ltx, int width, int textSize, float lineSpace, int fgColor) {
        return parse(ltx, width, (float) textSize, lineSpace, fgColor);
    }
}
