/*
 * The private constructor blocks instances; the empty companion gives extension members a target.
 */
package com.tortario.qanda.data.notification.model

class NotificationActionModel private constructor() {
    companion object
}
