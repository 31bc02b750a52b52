/*
 * Kotlin one-argument function: binds the captured subscription's owner to the given ObserveScope,
 * then returns what the owner's producer yields.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

import observe.ObserveScope;

public final class InvokeFunction implements Function1 {

    public final StateObserver.Subscription captured;

    public InvokeFunction(StateObserver.Subscription captured) {
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object receiver) {
        // A receiver of any other type makes this cast throw ClassCastException.
        ObserveScope observeScope = (ObserveScope) receiver;
        observeScope.bind(captured.owner);
        return captured.owner.producer.invoke();
    }
}
