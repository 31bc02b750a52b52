/*
 * Final outer class for ToolBox that declares no fields or methods.
 */
package com.tortario.qanda.qnote;

public final class ToolBoxOuterClass {
}
