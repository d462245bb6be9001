// Stand-in for the html-compose library's HtmlText (not served by any registry): renders an HTML
// string as styled Compose text; a tap on a link calls linkClicked with the link's URL.
package com.ireward.htmlcompose

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    URLSpanStyle: SpanStyle = DefaultLinkStyle,
    linkClicked: ((String) -> Unit)? = null,
) {
    val annotated = remember(text, URLSpanStyle) {
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(URLSpanStyle)
    }
    // Without a handler a link opens like any other URI.
    val uriHandler = LocalUriHandler.current
    LinkText(
        text = annotated,
        modifier = modifier,
        style = style,
        fontSize = fontSize,
        onLink = linkClicked ?: { uriHandler.openUri(it) },
    )
}
