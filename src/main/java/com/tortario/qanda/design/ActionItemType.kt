/*
 * Chooses which enabled content color ActionItem applies: icon or text.
 */
package com.tortario.qanda.design

public enum class ActionItemType() {
    ICON,
    TEXT
}
