package app.graphics.insets;

/**
 * Immutable: the four edges are final and set once. There is no range check, so negative values
 * are kept as given.
 */
public final class Insets {
    
    public final int left;
    
    public final int top;
    
    public final int right;
    
    public final int bottom;

    /**
     * Construct an Insets instance with the left, top, right, and bottom insets.
     *
     * @param left the inset from the left
     * @param top the inset from the top
     * @param right the inset from the right
     * @param bottom the inset from the bottom
     */
    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
