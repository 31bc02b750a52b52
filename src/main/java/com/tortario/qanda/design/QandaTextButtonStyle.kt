/*
 * Pairs one color style with one size style to make the presets that the button takes as its style
 * argument.
 */
package com.tortario.qanda.design

/**
 * The class is abstract, and every preset is a singleton object. A new combination is another
 * object that passes both halves.
 */
abstract class QandaTextButtonStyle(
    val colorStyle: QandaTextButtonColorStyle,
    val sizeStyle: QandaTextButtonSizeStyle,
) {

    object PrimaryMedium : QandaTextButtonStyle(
        colorStyle = QandaTextPrimaryButtonStyle,
        sizeStyle = QandaTextMediumButtonSizeStyle,
    )

    object PrimarySmall : QandaTextButtonStyle(
        colorStyle = QandaTextPrimaryButtonStyle,
        sizeStyle = QandaTextSmallButtonSizeStyle,
    )

    object SecondarySmall : QandaTextButtonStyle(
        colorStyle = QandaTextSecondaryButtonStyle,
        sizeStyle = QandaTextSmallButtonSizeStyle,
    )

    object SecondaryMedium : QandaTextButtonStyle(
        colorStyle = QandaTextSecondaryButtonStyle,
        sizeStyle = QandaTextMediumButtonSizeStyle,
    )
}
