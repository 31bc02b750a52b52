/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.tortario.qanda.data.teacher.source.remote;

public final class ReviewedQuestionPagingSource_Factory {}
