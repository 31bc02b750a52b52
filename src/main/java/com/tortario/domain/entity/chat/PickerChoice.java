/*
 * Holds one picker choice as a label and value pair, exposed through getters only.
 */
package com.tortario.domain.entity.chat;

public class PickerChoice {
    String label;
    String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
