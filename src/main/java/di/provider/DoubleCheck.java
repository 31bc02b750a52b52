/*
 * Caches the first value its factory returns and hands that value to every later get(). asLazy and
 * provider wrap a factory only when it is not already of the needed kind.
 */
package di.provider;

import java.util.Objects;

import deferred.Provider2;
import inject.DaggerProvider;

/** A reference-caching wrapper of a {@link inject.DaggerProvider DaggerProvider}. */
public final class DoubleCheck<T> implements DaggerProvider<T>, Provider2<T> {

    /**
     * Sentinel for "no value yet", so a factory that returns null still gets cached as a real
     * value.
     */
    public static final Object UNINITIALIZED = new Object();

    /**
     * Set to null after the first successful get() so the factory object is released.
     */
    public volatile DaggerProvider<T> factory;
    public volatile Object instance = UNINITIALIZED;

    @SuppressWarnings("unchecked")
    public DoubleCheck(DaggerProvider<T> factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <P extends DaggerProvider<T>, T> Provider2<T> asLazy(P provider) {
        // Any Provider2, including an existing DoubleCheck, is returned as is; a null provider
        // makes requireNonNull throw NullPointerException.
        if (provider instanceof Provider2) {
            return (Provider2<T>) provider;
        }
        return new DoubleCheck<T>((DaggerProvider<T>) Objects.requireNonNull(provider));
    }

    /** Returns {@code provider} if it already is a {@code DoubleCheck}, otherwise a caching wrapper of it. */
    public static <P extends DaggerProvider<T>, T> DaggerProvider<T> provider(P provider) {
        return provider instanceof DoubleCheck ? provider : (DaggerProvider<T>) new DoubleCheck<T>(provider);
    }

    /**
     * Throws only when a value is already stored and differs from the new one, e.g. a recursive
     * get() stored A and the outer call then got B.
     */
    public static void checkCircularDependency(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency."
            );
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object result = this.instance;
        // The lock is taken only while nothing is cached, and the field is read again inside the
        // lock because another thread may have filled it in the meantime.
        if (result == DoubleCheck.UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == DoubleCheck.UNINITIALIZED) {
                    result = this.factory.get();
                    // Reread because the factory may have re-entered get() on this thread
                    // (synchronized is reentrant) and stored a value.
                    DoubleCheck.checkCircularDependency(this.instance, result);
                    this.instance = result;
                    this.factory = null;
                }
            }
        }
        return (T) result;
    }
}
