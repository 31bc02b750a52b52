/*
 * Fixed button presets, each a singleton subclass of this sealed class that pairs one color style
 * with one size style. A caller takes colors, border and icon from colorStyle, and text style,
 * shape, minimum width, height and padding from sizeStyle. Because the class is sealed, a `when`
 * over a preset can be exhaustive. Adding a preset means adding an object here.
 */
package com.tortario.qanda.design

/**
 * 색상 스타일과 크기 스타일을 묶은 버튼 스타일
 */
sealed class OldQandaButtonStyle(
    val colorStyle: OldButtonColorStyle,
    val sizeStyle: OldButtonSizeStyle
) {
    /**
     * Names without a suffix use the medium size. The Small and Large suffixes change only
     * sizeStyle and keep the same colorStyle.
     */
    object PrimaryFilled : OldQandaButtonStyle(
        colorStyle = OldPrimaryButtonStyle,
        sizeStyle = OldMediumButtonSizeStyle,
    )

    object PrimaryFilledSmall : OldQandaButtonStyle(
        colorStyle = OldPrimaryButtonStyle,
        sizeStyle = OldSmallButtonSizeStyle,
    )

    object PrimaryFilledLarge : OldQandaButtonStyle(
        colorStyle = OldPrimaryButtonStyle,
        sizeStyle = OldLargeButtonSizeStyle,
    )

    object SecondaryFilled : OldQandaButtonStyle(
        colorStyle = OldSecondaryButtonStyle,
        sizeStyle = OldMediumButtonSizeStyle,
    )

    object SecondaryFilledSmall : OldQandaButtonStyle(
        colorStyle = OldSecondaryButtonStyle,
        sizeStyle = OldSmallButtonSizeStyle,
    )

    object SecondaryFilledLarge : OldQandaButtonStyle(
        colorStyle = OldSecondaryButtonStyle,
        sizeStyle = OldLargeButtonSizeStyle,
    )

    object PrimaryOutlined : OldQandaButtonStyle(
        colorStyle = OldPrimaryOutlinedButtonStyle,
        sizeStyle = OldMediumButtonSizeStyle,
    )

    object PrimaryOutlinedSmall : OldQandaButtonStyle(
        colorStyle = OldPrimaryOutlinedButtonStyle,
        sizeStyle = OldSmallButtonSizeStyle,
    )

    object PrimaryOutlinedLarge : OldQandaButtonStyle(
        colorStyle = OldPrimaryOutlinedButtonStyle,
        sizeStyle = OldLargeButtonSizeStyle,
    )

    object SecondaryOutlined : OldQandaButtonStyle(
        colorStyle = OldSecondaryOutlinedButtonStyle,
        sizeStyle = OldMediumButtonSizeStyle,
    )

    object SecondaryOutlinedSmall : OldQandaButtonStyle(
        colorStyle = OldSecondaryOutlinedButtonStyle,
        sizeStyle = OldSmallButtonSizeStyle,
    )

    object SecondaryOutlinedLarge : OldQandaButtonStyle(
        colorStyle = OldSecondaryOutlinedButtonStyle,
        sizeStyle = OldLargeButtonSizeStyle,
    )

    /**
     * Pairs the third outlined colors with the tiny size style, so this preset is 32 dp high with
     * 8 dp padding on every side.
     */
    object ThirdOutlinedLarge : OldQandaButtonStyle(
        colorStyle = OldThirdOutlinedButtonStyle,
        sizeStyle = OldTinyButtonSizeStyle,
    )
}
