package com.tortario.qanda.design

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.Unit

// Sets no properties, so clearAndSetSemantics leaves the node without any semantics.
private object ClearAndSetSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Any property set here would stay on the node instead of being cleared.
     */
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
