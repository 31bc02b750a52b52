/*
 * Declares one method that receives a RecommendContentActivity to inject.
 */
package com.tortario.aisearch.ui;

public interface RecommendContentActivity_GeneratedInjector {
    void injectRecommendContentActivity(RecommendContentActivity recommendContentActivity);
}
