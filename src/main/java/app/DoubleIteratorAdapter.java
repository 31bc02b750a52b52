/*
 * Wraps a platform PrimitiveIterator.OfDouble so it can serve as the desugared library's double
 * iterator type a_2, forwarding each call to the wrapped iterator. Consumers from the desugared
 * side are converted through DesugarDoubleConsumer or DesugarConsumer first. The factory of
 * returns null for null input.
 */
package app;

import j$.util.function.Consumer;

import java.util.PrimitiveIterator;

/**
 * Adapts a platform {@link PrimitiveIterator.OfDouble} to the desugared library's double iterator type.
 */
public final class DoubleIteratorAdapter implements j$.util.s.a_2 {
    final PrimitiveIterator.OfDouble iterator;

    private DoubleIteratorAdapter(PrimitiveIterator.OfDouble iterator) {
        this.iterator = iterator;
    }

    public static j$.util.s.a_2 of(PrimitiveIterator.OfDouble iterator) {
        if (iterator == null) {
            return null;
        }
        // Unwrap instead of double-wrapping an iterator that already came from the desugared side
        return iterator instanceof DoubleIteratorWrapper ? ((DoubleIteratorWrapper) iterator).iterator : new DoubleIteratorAdapter(iterator);
    }

    @Override
    public void e(j$.util.function.s consumer) {
        this.iterator.forEachRemaining(DesugarDoubleConsumer.convert(consumer));
    }

    public void forEachRemaining(Consumer consumer) {
        this.iterator.forEachRemaining(DesugarConsumer.convert(consumer));
    }

    /**
     * The raw PrimitiveIterator cast lets an untyped action reach the generic forEachRemaining
     * overload.
     */
    @Override
    public void forEachRemaining(Object action) {
        ((PrimitiveIterator) this.iterator).forEachRemaining(action);
    }

    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    public Double next() {
        return this.iterator.next();
    }

    public double nextDouble() {
        return this.iterator.nextDouble();
    }

    public void remove() {
        this.iterator.remove();
    }
}
