/*
 * Shows a dialog with the pet owner information sheet, drawn with Compose inside a DialogFragment.
 * PetOwnerInfoDialog inflates a layout that holds a ComposeView and passes its own dismiss
 * function to DialogContent, so the close icon in the top bar ends the dialog. DialogContent puts
 * a logo and that close icon above a scrolling column. The column holds a bold title and an HTML
 * body whose links open an e-mail composer.
 */
package com.norlevio.cdi.research.pet.info.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ireward.htmlcompose.HtmlText
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.ui.blue
import com.norlevio.cdi.research.core.ui.systemBlue
import com.norlevio.cdi.research.core.utils.extensions.sendEmail

class PetOwnerInfoDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(FragmentComposeViewBinding.inflate(inflater, container, false)) {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window detachment.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                // A method reference makes a new object each time it is evaluated, so remember,
                // keyed on the dialog, keeps one dismiss reference across recompositions.
                DialogContent(remember(this@PetOwnerInfoDialog) { this@PetOwnerInfoDialog::dismiss })
            }
            // Returns the binding's root, which contains the compose view, from inside the with
            // block.
            return root
        }
    }
}

/**
 * Sizes in sp, converted where they are used: 17 for the title, and 14 for the link spans in the
 * HTML body.
 */
private const val TITLE_FONT_SIZE = 17

private const val DESCRIPTION_FONT_SIZE = 14

/**
 * The context is read here because LocalContext.current can only be read during composition, while
 * the link callback runs later, outside it.
 */
@Composable
fun DialogContent(dismiss: () -> Unit) {
    val context = LocalContext.current
    val state = rememberScrollState()

    Scaffold(
        modifier = Modifier.padding(16.dp),
        topBar = {
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // A weight of 1 makes the logo take the row's free width, which pushes the close
                // icon to the end.
                Image(
                    painter = painterResource(id = R.drawable.surrey_logo),
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    alignment = Alignment.CenterStart
                )

                // Tapping this icon dismisses the fragment through the callback that was passed
                // in.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        dismiss()
                    }
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.verticalScroll(state),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TextAlign.Center centers lines only within the text's own width, and the column
                // aligns the text block itself to the start.
                Text(
                    textAlign = TextAlign.Center,
                    text = stringResource(R.string.pet_owner_information_sheet),
                    modifier = Modifier.padding(vertical = 8.dp),
                    fontWeight = FontWeight.Bold,
                    fontSize = TITLE_FONT_SIZE.sp,
                    color = blue
                )

                // Links in the sheet are e-mail addresses; clicking one opens an e-mail composer
                HtmlText(
                    text = stringResource(R.string.owner_info_one_pager_android),
                    linkClicked = { email -> context.sendEmail(email) },
                    URLSpanStyle = SpanStyle(
                        color = systemBlue, fontSize = DESCRIPTION_FONT_SIZE.sp,
                    )
                )
            }
        }
    )
}
