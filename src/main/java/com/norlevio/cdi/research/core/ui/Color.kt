/*
 * Shared Compose colors, written as ARGB hex with the alpha byte first.
 */
package com.norlevio.cdi.research.core.ui

import androidx.compose.ui.graphics.Color

val pink = Color(0xFFE22A5E)
val pink2 = Color(0xFFE02073)

/**
 * Colors are ARGB. This one has the same value as neutral7.
 */
val neutral = Color(0xFF8C8C8C)
val neutral6 = Color(0xFFBFBFBF)
val neutral7 = Color(0xFF8C8C8C)
val neutral8 = Color(0xFF595959)


/**
 * Alpha 0x12 is about 7% opaque, so this gray is nearly transparent.
 */
val gray = Color(0x12767680)
val systemGray01Light = Color(0xFF8E8E93)
/**
 * The uppercase 0X prefix is the same kind of hex literal.
 */
val grayLabel = Color(0XFF808080)


val systemGray03Light = Color(0xFFAEAEB2)
val systemGray04Light = Color(0xFFE5E5EA)
val systemGray06Light = Color(0xFFF2F2F7)
val systemGray03Dark = Color(0xFF48484A)

val blue = Color(0xFF002053)
val systemBlue = Color(0xFF007AFF)
val systemBlueLight = Color(0xFF0A84FF)

val systemRedLight = Color(0xFFFF3B30)
val systemRedDark = Color(0xFFFF453A)
/**
 * Alpha 0x99 makes the 3C3C43 base about 60% opaque.
 */
val labelLightSecondary = Color(0x993C3C43)

/**
 * Same base as labelLightSecondary, at alpha 0x5C, about 36% opaque.
 */
val separatorColorLightWithTransparency = Color(0x5C3C3C43)
val separatorColorDarkOpaque = Color(0xFF38383A)
