/*
 * Declares an empty class with no members or behavior of its own.
 */
package com.tortario.qanda.leakcanary

class LeakcanaryInitializer
