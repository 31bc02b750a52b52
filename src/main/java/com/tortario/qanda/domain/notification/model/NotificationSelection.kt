package com.tortario.qanda.domain.notification.model

/**
 * Model for selecting n/m.
 *
 * @property allSelect "n/m" selection state. true: m/m, false: not m/m
 * @property state each selects state(item state)
 */
data class NotificationSelection(
    val allSelect: Boolean,
    val state: List<State>
) {
    /**
     * @property id target id
     * @property checked whether the target is selected
     */
    data class State(
        val id: Long,
        val checked: Boolean
    )

}
