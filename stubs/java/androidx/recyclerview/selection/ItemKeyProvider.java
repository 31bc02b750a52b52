// Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): the members the app's
// lists call. Maps a list position to its selection key and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
