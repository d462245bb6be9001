/*
 * Unitless Int sizes for elevation, borders, corner radii, spacing and lines, converted to a unit
 * where they are used.
 */
package com.norlevio.cdi.research.core.ui

const val ELEVATION_NONE = 0

const val BORDER_WIDTH_S = 1

const val BORDER_RADIUS_S = 4
const val BORDER_RADIUS_M = 10

const val SPACING_S = 8
const val SPACING_M = 16
const val SPACING_L = 24
const val SPACING_XL = 32

const val HORIZONTAL_LINE_S = 1
