/*
 * Renders a pet gender's displayName as bold black 16sp text, with the same styling NeuteredLabel
 * uses for neutered values.
 */
package com.norlevio.cdi.research.addpet.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.norlevio.cdi.research.core.model.Pet

@Composable
internal fun GenderLabel(gender: Pet.Companion.Gender) {
    Text(
        text = gender.displayName,
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
