package com.norlevio.cdi.research.core.ui

import androidx.compose.ui.graphics.Color

val Pink = Color(0xFFE22A5E)
val Pink2 = Color(0xFFE02073)

/**
 * Colors are ARGB. This one has the same value as Neutral7.
 */
val Neutral = Color(0xFF8C8C8C)
val Neutral6 = Color(0xFFBFBFBF)
val Neutral7 = Color(0xFF8C8C8C)
val Neutral8 = Color(0xFF595959)


/**
 * Alpha 0x12 is about 7% opacity.
 */
val Gray = Color(0x12767680)
val SystemGray01Light = Color(0xFF8E8E93)
val GrayLabel = Color(0XFF808080)


val SystemGray03Light = Color(0xFFAEAEB2)
val SystemGray04Light = Color(0xFFE5E5EA)
val SystemGray06Light = Color(0xFFF2F2F7)
val SystemGray03Dark = Color(0xFF48484A)

val Blue = Color(0xFF002053)
val SystemBlue = Color(0xFF007AFF)
val SystemBlueLight = Color(0xFF0A84FF)

val SystemRedLight = Color(0xFFFF3B30)
val SystemRedDark = Color(0xFFFF453A)
/**
 * Alpha 0x99 is 60% opacity.
 */
val LabelLightSecondary = Color(0x993C3C43)

/**
 * Alpha 0x5C is about 36% opacity.
 */
val SeparatorColorLightWithTransparency = Color(0x5C3C3C43)
val SeparatorColorDarkOpaque = Color(0xFF38383A)
