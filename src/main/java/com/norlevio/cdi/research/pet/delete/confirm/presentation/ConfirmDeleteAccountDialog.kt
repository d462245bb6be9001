/*
 * Shows a bottom-sheet dialog, built in Compose inside a view-based fragment, that asks the user
 * to confirm deleting their account. The fragment inflates a layout holding a ComposeView and
 * passes its dismiss and deleteAccount functions down as callbacks to DialogContent. DialogContent
 * lays out a title, a description, a divider and a row of two buttons. Cancel only dismisses the
 * sheet, while the delete button forwards to the activity-scoped view model and leaves the sheet
 * open. Shared size and colour constants at the bottom keep the outer corners and the button
 * corners aligned.
 */
package com.norlevio.cdi.research.pet.delete.confirm.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding

import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ConfirmDeleteAccountDialog : Hilt_ConfirmDeleteAccountDialog() {
    /**
     * Scoped to the host activity, so the view model, and the deletion coroutine in its scope,
     * outlive the dismissal of this dialog.
     */
    val viewModel: ConfirmDeleteAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentComposeViewBinding.inflate(inflater, container, false)

        val root: ComposeView = binding.composeView
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the view detaches, so the composition lives exactly as long as the fragment's view.
        root.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        root.setContent {
            // Passing function references keeps the composables free of fragment and view model
            // types.
            DialogContent(::dismiss, ::deleteAccount)
        }
        return binding.root
    }

    private fun deleteAccount() {
        viewModel.deleteAccount()
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme
}

@Composable
fun DialogContent(dismiss: () -> Unit, deleteAccount: () -> Unit) {
    // The rounded background uses the same radius as the buttons' bottom corners, so the cards sit
    // flush with the sheet's outer shape.
    Column(
        modifier = Modifier.background(BACKGROUND_COLOR, RoundedCornerShape(CORNER_RADIUS.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Title()
        Description()
        Divider(color = com.norlevio.cdi.research.core.ui.separatorColorLightWithTransparency)
        ButtonsRow(dismiss, deleteAccount)
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(id = R.string.delete_account_qm),
        modifier = Modifier.padding(top = 16.dp),
        color = Color.Black,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun Description() {
    Text(
        text = stringResource(id = R.string.action_can_not_be_reversed),
        modifier = Modifier.padding(bottom = 16.dp),
        color = Color.Black,
        fontSize = DESCRIPTION_FONT_SIZE.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun ButtonsRow(dismiss: () -> Unit, deleteAccount: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CancelButton(dismiss)
        CustomDivider()
        DeleteAccountButton(deleteAccount)
    }
}

@Composable
private fun CustomDivider() {
    Box(
        modifier = Modifier.width(1.dp).fillMaxHeight()
            .background(com.norlevio.cdi.research.core.ui.separatorColorLightWithTransparency)
    )
}

@Composable
private fun RowScope.CancelButton(dismiss: () -> Unit) {
    // Only the bottom-start corner is rounded because this card sits at the left edge of the row.
    CustomCard(shape = RoundedCornerShape(bottomStart = CORNER_RADIUS.dp)) {
        Text(
            text = stringResource(id = R.string.cancel),
            modifier = Modifier.clickable(onClick = dismiss).padding(horizontal = 16.dp, vertical = 8.dp),
            color = com.norlevio.cdi.research.core.ui.systemBlueLight,
            fontSize = BUTTON_FONT_SIZE.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun RowScope.DeleteAccountButton(deleteAccount: () -> Unit) {
    CustomCard(shape = RoundedCornerShape(bottomEnd = CORNER_RADIUS.dp)) {
        Text(
            text = stringResource(id = R.string.delete_account),
            modifier = Modifier.clickable(onClick = deleteAccount).padding(horizontal = 16.dp, vertical = 8.dp),
            color = com.norlevio.cdi.research.core.ui.systemRedLight,
            fontSize = BUTTON_FONT_SIZE.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun RowScope.CustomCard(shape: RoundedCornerShape, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.weight(1f),
        shape = shape,
        backgroundColor = Color.Transparent.compositeOver(Color.Transparent),
        elevation = 0.dp
    ) {
        content()
    }
}

private val BACKGROUND_COLOR = Color(0xCCF2F2F2)
/**
 * Used in dp for both the sheet background and the outer button corners.
 */
private const val CORNER_RADIUS = 13

private const val DESCRIPTION_FONT_SIZE = 13

private const val BUTTON_FONT_SIZE = 17
