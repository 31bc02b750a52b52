/*
 * Caches the first value its delegate returns, without locking, so concurrent first calls may each
 * invoke the delegate and each store its own result.
 */
package di.provider;

import inject.DaggerProvider;

public final class SingleCheck<T> implements DaggerProvider<T> {

    public static final Object UNINITIALIZED = new Object();

    public volatile DaggerProvider<T> delegate;
    public volatile Object instance = SingleCheck.UNINITIALIZED;

    @SuppressWarnings("unchecked")
    public SingleCheck(DaggerProvider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public static <P extends DaggerProvider<T>, T> DaggerProvider<T> of(P delegate) {
        // An existing SingleCheck or DoubleCheck already caches its value, so it is returned
        // without another wrapper.
        if ((delegate instanceof SingleCheck) || (delegate instanceof DoubleCheck)) {
            return delegate;
        }
        return new SingleCheck<T>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object result = this.instance;
        if (result == SingleCheck.UNINITIALIZED) {
            DaggerProvider<T> provider = this.delegate;
            // A null delegate means an earlier call stored its value and then cleared the
            // delegate, so the stored value is read instead.
            if (provider == null) {
                result = this.instance;
            } else {
                result = provider.get();
                this.instance = result;
                this.delegate = null;
            }
        }
        return (T) result;
    }
}
