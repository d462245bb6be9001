// Stand-in for the charlex html-text library's HtmlText (not served by any registry): renders an
// HTML string resource (styled or escaped markup) as Compose text; a tap on a link opens its URL.
package de.charlex.compose

import android.text.SpannedString
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat
import com.ireward.htmlcompose.DefaultLinkStyle
import com.ireward.htmlcompose.LinkText
import com.ireward.htmlcompose.toAnnotatedString

@Composable
fun HtmlText(
    @StringRes textId: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) {
    LocalConfiguration.current // re-read the resource when the configuration changes
    val raw = LocalContext.current.resources.getText(textId)
    val annotated = remember(textId, raw) {
        // Tags written into the resource arrive as spans; escaped or CDATA markup arrives as text.
        val spanned = when {
            raw is Spanned && raw.getSpans(0, raw.length, Any::class.java).isNotEmpty() -> raw
            raw.contains('<') || raw.contains('&') -> HtmlCompat.fromHtml(raw.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            else -> SpannedString(raw)
        }
        spanned.toAnnotatedString(DefaultLinkStyle)
    }
    val uriHandler = LocalUriHandler.current
    LinkText(
        text = annotated,
        modifier = modifier,
        style = LocalTextStyle.current,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        onLink = { uriHandler.openUri(it) },
    )
}
