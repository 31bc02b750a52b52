/*
 * Declares an empty class with no members and no behavior.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife

class EpoxyProcessorKotlinExtensionsKt
