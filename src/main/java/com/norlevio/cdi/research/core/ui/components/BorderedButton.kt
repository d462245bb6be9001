/*
 * Draws a full-width clickable text label inside a card with a thin rounded border, plus a preview
 * that renders it with sample text. The caller supplies the label and the click callback. Border
 * width, corner radius, padding and colours come from shared UI constants.
 */
package com.norlevio.cdi.research.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlevio.cdi.research.core.ui.BORDER_RADIUS_S
import com.norlevio.cdi.research.core.ui.BORDER_WIDTH_S
import com.norlevio.cdi.research.core.ui.SPACING_M
import com.norlevio.cdi.research.core.ui.neutral6
import com.norlevio.cdi.research.core.ui.pink2

/**
 * Text size, applied in scale-independent pixels.
 */
private const val FONT_SIZE = 14

@Composable
fun BorderedButton(text: String,
                   onClick: () -> Unit) {
    Card(
        modifier = Modifier.border(
            width = BORDER_WIDTH_S.dp,
            color = neutral6,
            shape = RoundedCornerShape(BORDER_RADIUS_S.dp)
        )
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { onClick() })
                .padding(SPACING_M.dp)
                .background(Color.White),
            color = pink2,
            fontSize = FONT_SIZE.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
@Preview
@Composable
private fun BorderedButtonPreview() {
    BorderedButton(text = "tasdest", onClick = {})
}
