/*
 * Builds a DrawingToolboxView in a themed context and records each tool change it reports through
 * its listener. The test clicks the second main tool and checks the last reported call: the colour
 * must be the yellow highlighter colour at alpha 77 and the highlight flag must be set.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.qnote.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The drawing toolbox of the note screens: choosing a tool. */
@RunWith(HostTestRunner.class)
public class DrawingToolboxViewTest {

    /**
     * Wraps the application in Theme_Qanda so that the toolbox is built with the app's theme.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.tortario.qanda.R.style.Theme_Qanda);

    @Test
    public void choosingTheHighlighterDrawsItsFirstColourAtThirtyPercent() {
        DrawingToolboxView toolbox = new DrawingToolboxView(context, null);
        List<Object[]> tools = new ArrayList<>();
        toolbox.setDrawingToolboxListener(new Recorder(tools));

        DrawingToolboxGroupView mainTools = toolbox.findViewById(R.id.main_tools);
        // The second child of main_tools is the highlighter tool this test chooses.
        mainTools.getChildAt(1).performClick();

        // Only the last call matters, as the toolbox may report earlier tool changes while being
        // set up.
        Object[] last = tools.get(tools.size() - 1);
        int yellow = ContextCompat.getColor(context, R.color.drawing_highlighter_yellow);
        // Alpha 77 of 255 is about 30%, so the expected colour is the yellow highlighter colour
        // with its own red, green and blue kept and alpha set to 77.
        assertEquals(Color.argb(77, Color.red(yellow), Color.green(yellow), Color.blue(yellow)), last[0]);
        // Index 2 is isHighlight in the order the Recorder stores its arguments.
        assertEquals(true, last[2]);
    }

    /** Records each onDrawingToolChanged call as (colour, thickness, isHighlight, isDrawKey). */
    private static final class Recorder implements DrawingToolboxView.DrawingToolboxListener {
        /**
         * Owned by the test, which reads the recorded calls back after the click.
         */
        private final List<Object[]> tools;

        Recorder(List<Object[]> tools) {
            this.tools = tools;
        }

        @Override public void onDrawingToolChanged(int color, float thickness, boolean isHighlight, boolean isDrawKey) {
            // Boxes the arguments in the order the assertions index them: colour 0, thickness 1,
            // isHighlight 2, isDrawKey 3.
            tools.add(new Object[] {color, thickness, isHighlight, isDrawKey});
        }

        @Override public void onImageSelected() {}
        @Override public void onLassoSelected() {}
        @Override public void onDeleteAll() {}
        @Override public void onEraserChanged(float lastThickness, DrawingToolConstant.EraserType eraserType) {}
        /**
         * Undo and redo report that nothing was done, as this test never uses them.
         */
        @Override public boolean onRedo() { return false; }
        @Override public boolean onUndo() { return false; }
        @Override public void onHighlighterThicknessChanged(float thickness) {}
        @Override public void onPenThicknessChanged(float thickness) {}
        @Override public void onHighlighterPaletteColorChanged(int color, int index) {}
        @Override public void onPenPaletteColorChanged(int color, int index) {}
    }
}
