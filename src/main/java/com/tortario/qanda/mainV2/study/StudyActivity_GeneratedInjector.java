/*
 * An empty interface that the activity's context listener casts the generated component to.
 */
package com.tortario.qanda.mainV2.study;

public interface StudyActivity_GeneratedInjector {
}
