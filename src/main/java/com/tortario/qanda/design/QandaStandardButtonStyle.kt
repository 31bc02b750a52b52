/*
 * Pairs one color style with one size style into a single value, so a button gets both its palette
 * and its dimensions from one argument. The sixteen subclasses cover every combination of the four
 * color styles (Primary, Secondary, Tertiary, Negative) with the four sizes (Large, Medium, Small,
 * XSmall). Each subclass passes the shared instance singletons of those styles to the base
 * constructor, so no subclass holds state of its own.
 */
package com.tortario.qanda.design

/**
 * Because the class is sealed, a when over these subclasses can be exhaustive, so adding a
 * combination means updating such branches. No subclass overrides equals, so two separately built
 * PrimaryLarge objects are not ==; test with is, or compare colorStyle and sizeStyle.
 */
sealed class QandaStandardButtonStyle(
    val colorStyle: QandaStandardButtonColorStyle,
    val sizeStyle: QandaStandardButtonSizeStyle
) {
    class PrimaryLarge: QandaStandardButtonStyle(
        QandaStandardPrimaryButtonStyle.instance,
        QandaStandardLargeButtonSizeStyle.instance
    )

    class PrimaryMedium: QandaStandardButtonStyle(
        QandaStandardPrimaryButtonStyle.instance,
        QandaStandardMediumButtonSizeStyle.instance
    ) {
        /**
         * Only PrimaryMedium and TertiaryMedium keep a shared instance. The other fourteen are
         * constructed on each use, although they still reference the same color and size
         * singletons.
         */
        companion object {
            val instance = PrimaryMedium()
        }
    }

    class PrimarySmall: QandaStandardButtonStyle(
        QandaStandardPrimaryButtonStyle.instance,
        QandaStandardSmallButtonSizeStyle.instance
    )

    class PrimaryXSmall: QandaStandardButtonStyle(
        QandaStandardPrimaryButtonStyle.instance,
        QandaStandardXSmallButtonSizeStyle.instance
    )

    class SecondaryLarge: QandaStandardButtonStyle(
        QandaStandardSecondaryButtonStyle.instance,
        QandaStandardLargeButtonSizeStyle.instance
    )

    class SecondaryMedium: QandaStandardButtonStyle(
        QandaStandardSecondaryButtonStyle.instance,
        QandaStandardMediumButtonSizeStyle.instance
    )

    class SecondarySmall: QandaStandardButtonStyle(
        QandaStandardSecondaryButtonStyle.instance,
        QandaStandardSmallButtonSizeStyle.instance
    )

    class SecondaryXSmall: QandaStandardButtonStyle(
        QandaStandardSecondaryButtonStyle.instance,
        QandaStandardXSmallButtonSizeStyle.instance
    )

    class TertiaryLarge: QandaStandardButtonStyle(
        QandaStandardTertiaryButtonStyle.instance,
        QandaStandardLargeButtonSizeStyle.instance
    )

    class TertiaryMedium: QandaStandardButtonStyle(
        QandaStandardTertiaryButtonStyle.instance,
        QandaStandardMediumButtonSizeStyle.instance
    ) {
        companion object {
            val instance = TertiaryMedium()
        }
    }

    class TertiarySmall: QandaStandardButtonStyle(
        QandaStandardTertiaryButtonStyle.instance,
        QandaStandardSmallButtonSizeStyle.instance
    )

    class TertiaryXSmall: QandaStandardButtonStyle(
        QandaStandardTertiaryButtonStyle.instance,
        QandaStandardXSmallButtonSizeStyle.instance
    )

    class NegativeLarge: QandaStandardButtonStyle(
        QandaStandardNegativeButtonStyle.instance,
        QandaStandardLargeButtonSizeStyle.instance
    )

    class NegativeMedium: QandaStandardButtonStyle(
        QandaStandardNegativeButtonStyle.instance,
        QandaStandardMediumButtonSizeStyle.instance
    )

    class NegativeSmall: QandaStandardButtonStyle(
        QandaStandardNegativeButtonStyle.instance,
        QandaStandardSmallButtonSizeStyle.instance
    )

    class NegativeXSmall: QandaStandardButtonStyle(
        QandaStandardNegativeButtonStyle.instance,
        QandaStandardXSmallButtonSizeStyle.instance
    )
}
