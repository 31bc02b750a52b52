// Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): the members the app's
// lists call. A tap on an item (found by the lookup) selects it, or deselects it when it is selected, as far as the
// predicate allows; without multiple selection a new key replaces the selected one. Changed items are rebound.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class SelectionTracker<K> {
    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean isSelected(K key);

    public abstract Selection<K> getSelection();

    public abstract boolean hasSelection();

    public abstract boolean clearSelection();

    public abstract void addObserver(SelectionObserver<K> observer);

    /** Decides which keys and positions may change state. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Told of each change of an item's state and of the selection. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };

        /**
         * selectionId and storage are ignored, so this tracker keeps no saved state; in the
         * library they let the tracker save and restore its selection with the instance state.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new Tracker<>(recyclerView, keyProvider, detailsLookup, predicate);
        }
    }

    private static final class Tracker<K> extends SelectionTracker<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        Tracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, ItemDetailsLookup<K> detailsLookup,
                SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
            GestureDetector taps = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                            if (details == null || details.getSelectionKey() == null) return false;
                            K key = details.getSelectionKey();
                            boolean next = !isSelected(key);
                            if (!predicate.canSetStateAtPosition(details.getPosition(), next)) return false;
                            return next ? select(key) : deselect(key);
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                    taps.onTouchEvent(e);
                    return false;
                }
            });
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
            if (!predicate.canSelectMultiple()) {
                for (K other : new ArrayList<>(selection.keys)) {
                    change(other, false);
                }
            }
            change(key, true);
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
            change(key, false);
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
            return true;
        }

        private void change(K key, boolean selected) {
            if (selected) selection.keys.add(key); else selection.keys.remove(key);
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (position >= 0 && adapter != null && position < adapter.getItemCount()) {
                adapter.notifyItemChanged(position);
            }
            for (SelectionObserver<K> observer : observers) observer.onItemStateChanged(key, selected);
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) return false;
            for (K key : new ArrayList<>(selection.keys)) change(key, false);
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
            return true;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }
    }
}
