/*
 * Interface for ToolBox that extends hi.l_2 without adding any members.
 */
package com.tortario.qanda.qnote;

import hi.l_2;

public interface ToolBoxOrBuilder extends l_2 {
}
