package com.tortario.qanda.community.ui.activity

/** Creates the activity's intent chooser receiver. */
internal object IntentChooserReceiverFactory : () -> IntentChooserReceiver {
    /**
     * Each call returns a new receiver. None is cached or shared between calls.
     */
    override fun invoke(): IntentChooserReceiver = IntentChooserReceiver()
}
