/*
 * A closed set of button presets, each a singleton object that pairs one color style (container,
 * content, border, icon) with one size style (shape, minimum width, height, padding, text style).
 * Callers pick a preset and read its colorStyle and sizeStyle. Because the class is sealed, a
 * `when` over it can be exhaustive. The presets hold only these two fixed references and no
 * mutable state.
 */
package com.tortario.qanda.design

/**
 * Both properties are fixed when each object is declared. A new variant means a new object here,
 * and any exhaustive `when` over this type must then handle it.
 */
sealed class QandaButtonStyle(val colorStyle: ButtonColorStyle, val sizeStyle: ButtonSizeStyle) {

    /**
     * Primary Filled
     */
    object PrimaryFilled : QandaButtonStyle(
        colorStyle = PrimaryButtonStyle,
        sizeStyle = MediumButtonSizeStyle
    )

    /**
     * Same colors as PrimaryFilled; only the size style differs, here small.
     */
    object PrimaryFilledSmall : QandaButtonStyle(
        colorStyle = PrimaryButtonStyle,
        sizeStyle = SmallButtonSizeStyle
    )

    /**
     * Same colors as PrimaryFilled with the large size style.
     */
    object PrimaryFilledLarge : QandaButtonStyle(
        colorStyle = PrimaryButtonStyle,
        sizeStyle = LargeButtonSizeStyle
    )

    /**
     * Secondary Filled
     */
    object SecondaryFilled : QandaButtonStyle(
        colorStyle = SecondaryButtonStyle,
        sizeStyle = MediumButtonSizeStyle
    )

    object SecondaryFilledSmall : QandaButtonStyle(
        colorStyle = SecondaryButtonStyle,
        sizeStyle = SmallButtonSizeStyle
    )

    object SecondaryFilledLarge : QandaButtonStyle(
        colorStyle = SecondaryButtonStyle,
        sizeStyle = LargeButtonSizeStyle
    )

    /**
     * Primary outlined
     */
    object PrimaryOutlined : QandaButtonStyle(
        colorStyle = PrimaryOutlinedButtonStyle,
        sizeStyle = MediumButtonSizeStyle
    )

    object PrimaryOutlinedSmall : QandaButtonStyle(
        colorStyle = PrimaryOutlinedButtonStyle,
        sizeStyle = SmallButtonSizeStyle
    )

    object PrimaryOutlinedLarge : QandaButtonStyle(
        colorStyle = PrimaryOutlinedButtonStyle,
        sizeStyle = LargeButtonSizeStyle
    )

    /**
     * Secondary outlined
     */
    object SecondaryOutlined : QandaButtonStyle(
        colorStyle = SecondaryOutlinedButtonStyle,
        sizeStyle = MediumButtonSizeStyle
    )

    object SecondaryOutlinedSmall : QandaButtonStyle(
        colorStyle = SecondaryOutlinedButtonStyle,
        sizeStyle = SmallButtonSizeStyle
    )

    object SecondaryOutlinedLarge : QandaButtonStyle(
        colorStyle = SecondaryOutlinedButtonStyle,
        sizeStyle = LargeButtonSizeStyle
    )

    /**
     * Third outlined
     */
    object ThirdOutlinedLarge : QandaButtonStyle(
        colorStyle = ThirdOutlinedButtonStyle,
        sizeStyle = TinyButtonSizeStyle
    )
}
