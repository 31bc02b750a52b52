package net.gotev.cookiestore;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Stand-in for gotev's android-cookie-store (net.gotev:cookie-store, not served by Maven): a
 * java.net.CookieStore named like the library's SharedPreferences one. Cookies are kept in memory
 * for the life of the process (the JDK's in-memory store) and are not written to disk.
 */
public class SharedPreferencesCookieStore implements CookieStore {
    private final CookieStore store = new CookieManager().getCookieStore();

    public SharedPreferencesCookieStore(Context context, String name) {
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return store.removeAll();
    }
}
