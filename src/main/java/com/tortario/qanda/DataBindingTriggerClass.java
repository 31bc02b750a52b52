/*
 * Empty public class in the base package; it declares no members.
 */
package com.tortario.qanda;

public class DataBindingTriggerClass {
}
