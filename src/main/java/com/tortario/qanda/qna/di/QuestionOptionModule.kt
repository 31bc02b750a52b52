/*
 * Declares an interface with no members in the dependency-injection package.
 */
package com.tortario.qanda.qna.di

interface QuestionOptionModule
