/*
 * Shows the selected item's name with an arrow, and tapping that row toggles a local expanded flag
 * that opens or closes a dropdown listing every item through caller-supplied content. Choosing an
 * item closes the menu, clears focus and then passes the item to the callback. The flag lives only
 * in this composition, so the caller keeps the selection and passes its new name back in.
 */
package com.norlevio.cdi.research.core.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.norlevio.cdi.research.core.ui.R
import com.norlevio.cdi.research.core.ui.SPACING_L
import com.norlevio.cdi.research.core.ui.SPACING_S

/**
 * Upper bound in dp on the menu's height, so a long item list cannot make it taller than this.
 */
private const val DROP_DOWN_MENU_MAX_HEIGHT = 150

@Composable
fun <T> TextWithDropDownComponent(
    selectedItemName: String,
    dropDownItems: List<T>,
    onItemChanged: (T) -> Unit = {},
    itemContent: @Composable (T) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so the open state survives recomposition; the menu starts closed.
    val expanded = remember { mutableStateOf(false) }

    Column {
        Row(
            modifier = Modifier.clickable {
                // Because the menu ignores dismiss requests, tapping this row again or picking an
                // item are the only ways to close it.
                expanded.value = !expanded.value
            }
        ) {
            // Weight 1 lets the text take the spare width and pushes the arrow to the row's end.
            Text(
                text = selectedItemName,
                modifier = Modifier.weight(1F),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                tint = Color.Black,
                contentDescription = null
            )
        }
        // The popup is not focusable, so it does not take focus from the screen.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { },
            modifier = Modifier
                .requiredHeightIn(max = DROP_DOWN_MENU_MAX_HEIGHT.dp)
                .padding(horizontal = SPACING_L.dp)
                .fillMaxWidth(),
            properties = PopupProperties(
                focusable = false,
            )
        ) {
            dropDownItems.forEach {
                Box(modifier = Modifier.fillMaxWidth().clickable {
                    expanded.value = false
                    // Passing true forces focus to clear.
                    focusManager.clearFocus(true)
                    onItemChanged(it)
                }.padding(SPACING_S.dp)) {
                    itemContent(it)
                }
            }
        }
    }
}
