/*
 * Supplies the toolbar background color, which is always white.
 */
package browser

import android.graphics.Color

class ToolbarStyle
{
    private val toolbarBackground = Color.WHITE

    fun getToolbarBackground(): Int
    {
        return toolbarBackground
    }
}
