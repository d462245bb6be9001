/*
 * Shows a bottom sheet whose Compose content warns that data will be erased, with tappable links
 * in that text, a red delete button and a cancel button. The fragment inflates a binding that
 * holds a ComposeView and hosts DialogContent in it. It passes its own dismiss and a callback that
 * shows ConfirmDeleteAccountDialog on the fragment manager it captured. Delete runs dismiss and
 * then that callback, while cancel only runs dismiss. The composables share one colour, corner
 * radius and button font size.
 */
package com.norlevio.cdi.research.pet.delete.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ireward.htmlcompose.HtmlText
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.ui.labelLightSecondary
import com.norlevio.cdi.research.core.ui.separatorColorLightWithTransparency
import com.norlevio.cdi.research.core.ui.systemBlue
import com.norlevio.cdi.research.core.ui.systemBlueLight
import com.norlevio.cdi.research.core.ui.systemRedLight
import com.norlevio.cdi.research.core.utils.extensions.sendEmail
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding
import com.norlevio.cdi.research.pet.delete.confirm.presentation.ConfirmDeleteAccountDialog

/**
 * The account menu's delete sheet. Delete dismisses it and shows the confirmation sheet.
 */
class DeleteAccountDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentComposeViewBinding.inflate(inflater, container, false)
        // The composition is disposed when the view tree's lifecycle owner is destroyed, so the
        // Compose content is released together with the fragment's view.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Taken now: the confirmation is shown after this sheet has been dismissed.
        val fragmentManager = parentFragmentManager
        binding.composeView.setContent {
            // The bound reference ::dismiss becomes the dismiss parameter, and the trailing lambda
            // becomes showDeleteAccountDialog; the confirmation sheet is tagged with its class's
            // simple name.
            DialogContent(::dismiss) {
                ConfirmDeleteAccountDialog().show(
                    fragmentManager,
                    ConfirmDeleteAccountDialog::class.java.simpleName
                )
            }
        }
        return binding.root
    }

    /**
     * Applies the app's bottom sheet style to the dialog this fragment creates.
     */
    override fun getTheme() = R.style.AppBottomSheetDialogTheme
}

/**
 * ARGB value with alpha 0xB2, about 70 percent opacity over a light grey, so whatever lies behind
 * the sheet shows through.
 */
private val BACKGROUND_COLOR = Color(0xB2_F5_F5_F5)
/**
 * Used in dp for the column background and for both button cards, so their rounded corners match.
 */
private const val CORNER_RADIUS = 13
/**
 * Used in sp by both buttons so their labels are the same size.
 */
private const val BUTTON_FONT_SIZE = 20

@Composable
fun DialogContent(
    dismiss: () -> Unit,
    showDeleteAccountDialog: () -> Unit
) {
    // Stacks the title, a divider, the delete card, an 8 dp gap and the cancel card from top to
    // bottom inside a translucent rounded background.
    Column(
        modifier = Modifier.background(BACKGROUND_COLOR, RoundedCornerShape(CORNER_RADIUS.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Title()
        Divider(color = separatorColorLightWithTransparency)
        DeleteAccountButton(dismiss, showDeleteAccountDialog)
        Spacer(modifier = Modifier.height(8.dp))
        CancelButton(dismiss)
    }
}

@Composable
private fun Title() {
    // The context is read here because LocalContext.current can only be read during composition,
    // not inside the click callback.
    val context = LocalContext.current
    // Renders the string resource as HTML; links are drawn in system blue, and a click passes the
    // clicked link's value to sendEmail.
    HtmlText(
        text = stringResource(R.string.data_will_be_erased_android),
        modifier = Modifier.padding(vertical = 8.dp, horizontal = 32.dp),
        style = TextStyle.Default.copy(
            color = labelLightSecondary,
            textAlign = TextAlign.Center
        ),
        fontSize = 13.sp,
        URLSpanStyle = SpanStyle(color = systemBlue),
        linkClicked = { email ->
            context.sendEmail(email)
        }
    )
}

@Composable
private fun DeleteAccountButton(
    dismiss: () -> Unit,
    showDeleteAccountDialog: () -> Unit
) {
    // Compositing the translucent grey over white gives an opaque card of the same tint, so the
    // delete button does not show what lies behind it.
    Card(
        shape = RoundedCornerShape(CORNER_RADIUS.dp),
        backgroundColor = BACKGROUND_COLOR.compositeOver(Color.White)
    ) {
        Text(
            text = stringResource(R.string.delete_account),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = {
                        dismiss()
                        showDeleteAccountDialog()
                    }
                )
                .padding(
                    vertical = 16.dp,
                ),
            color = systemRedLight,
            fontSize = BUTTON_FONT_SIZE.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun CancelButton(dismiss: () -> Unit) {
    // Uses the Card's default background, so cancel looks different from the tinted delete card.
    Card(shape = RoundedCornerShape(CORNER_RADIUS.dp)) {
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = {
                        dismiss()
                    }
                )
                .padding(vertical = 16.dp),
            color = systemBlueLight,
            fontSize = BUTTON_FONT_SIZE.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
