/*
 * Public class with an empty body: no fields, constructors or methods.
 */
package com.tortario.videoexplanation;

public class DataBindingTriggerClass {
}
