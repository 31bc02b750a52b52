/*
 * Interface that the activity's component object is cast to, to inject MultiSearchActivity.
 */
package com.tortario.search.presentation.multi;

public interface MultiSearchActivity_GeneratedInjector {
    void inject(MultiSearchActivity activity);
}
