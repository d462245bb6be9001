/*
 * Shows the add-pet registration text in white; because it extends RowScope, it can only be called
 * inside a Row-scoped content lambda, such as a button's.
 */
package com.norlevio.cdi.research.addpet.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.norlevio.cdi.research.R

@Composable
internal fun RowScope.AddPetButtonLabel() {
    Text(
        text = stringResource(id = R.string.registration_add_pet),
        color = Color.White
    )
}
