/*
 * Holds its own copy of a collection's elements so they can be filtered in place and mapped to
 * another type. A failure on a single element is logged at verbose level and that element is
 * skipped, instead of the exception propagating. filtering changes the copy and returns this, so
 * it chains ahead of toList.
 */
package com.naver.gfpsdk.internal.util;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.function.Function;
import com.naver.gfpsdk.internal.util.function.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Keep
public class GfpCollection<E, T> {
    private static final String LOG_TAG = GfpCollection.class.getName();

    private ArrayList<E> source;

    public GfpCollection(@NonNull Collection<E> collection) {
        source = new ArrayList<>();
        source.addAll(collection);
    }

    /**
     * Returns the internal list itself, so changes made through it affect later filtering and
     * toList calls.
     */
    public List<E> asList() {
        return source;
    }

    public GfpCollection<E, T> filtering(Predicate<E> predicate) {
        Iterator<E> i = source.iterator();
        while (i.hasNext()) {
            try {
                E element = i.next();
                // Only a result equal to Boolean.FALSE removes the element. Any other result keeps
                // it, and so does an exception thrown by the predicate, because remove is then
                // skipped.
                if (Boolean.FALSE.equals(predicate.test(element))) {
                    i.remove();
                }
            } catch (Exception exception) {
                Log.v(LOG_TAG, String.valueOf(exception.getMessage()));
            }
        }
        return this;
    }

    public List<T> toList(Function<E, T> function) {
        List<T> toList = new ArrayList<>();
        for (E element : source) {
            try {
                // Null results and elements whose mapping throws are left out, so the output can
                // be shorter than the source.
                T toElement = function.apply(element);
                if (toElement != null) {
                    toList.add(toElement);
                }
            } catch (Exception exception) {
                Log.v(LOG_TAG, String.valueOf(exception.getMessage()));
            }
        }
        return toList;
    }
}
