// Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): the members the app's
// lists call. Tells which item, if any, a touch is on.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** An item's position and selection key. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }
}
