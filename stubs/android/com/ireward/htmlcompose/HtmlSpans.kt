// Shared part of the two HtmlText stand-ins (com.ireward.htmlcompose and de.charlex.compose, not
// served by any registry): Android Spanned -> AnnotatedString, and a Text whose links take taps.
package com.ireward.htmlcompose

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/** Annotation tag under which a link's URL is kept on its range. */
internal const val URL_TAG = "URL"

internal val DefaultLinkStyle = SpanStyle(color = Color(0xFF1A73E8), textDecoration = TextDecoration.Underline)

/** The spans Html.fromHtml (and styled string resources) produce, as Compose styles; links get [linkStyle]. */
internal fun Spanned.toAnnotatedString(linkStyle: SpanStyle): AnnotatedString {
    val src = SpannableStringBuilder(this)
    // List items carry a BulletSpan but no bullet character: put one in front of each.
    src.getSpans(0, src.length, BulletSpan::class.java)
        .map { src.getSpanStart(it) }.distinct().sortedDescending()
        .forEach { src.insert(it, "\u2022 ") }
    val end = src.trimEnd().length
    return buildAnnotatedString {
        append(src.subSequence(0, end).toString())
        for (span in src.getSpans(0, src.length, Any::class.java)) {
            val s = src.getSpanStart(span)
            val e = minOf(src.getSpanEnd(span), end)
            if (s >= e) continue
            val style = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
                is RelativeSizeSpan -> SpanStyle(fontSize = span.sizeChange.em)
                is SuperscriptSpan -> SpanStyle(baselineShift = BaselineShift.Superscript)
                is SubscriptSpan -> SpanStyle(baselineShift = BaselineShift.Subscript)
                is URLSpan -> {
                    addStringAnnotation(URL_TAG, span.url, s, e)
                    linkStyle
                }
                else -> null
            }
            if (style != null) addStyle(style, s, e)
        }
    }
}

/**
 * A material Text of [text] where a tap on a link's characters calls [onLink] with its URL. Each
 * link is also offered as an accessibility action labelled with its URL.
 */
@Composable
internal fun LinkText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    onLink: (String) -> Unit,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) {
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    val currentOnLink by rememberUpdatedState(onLink)
    val links = text.getStringAnnotations(URL_TAG, 0, text.length)
    val linkModifier = if (links.isEmpty()) Modifier else Modifier
        .pointerInput(text) {
            detectTapGestures { pos ->
                val l = layout ?: return@detectTapGestures
                val near = l.getOffsetForPosition(pos)
                // The character under the tap is the one at or just before the nearest caret offset.
                val index = listOf(near, near - 1).firstOrNull { it in text.indices && l.getBoundingBox(it).contains(pos) }
                    ?: return@detectTapGestures
                text.getStringAnnotations(URL_TAG, index, index + 1).firstOrNull()?.let { currentOnLink(it.item) }
            }
        }
        .semantics {
            customActions = links.map { link -> CustomAccessibilityAction(link.item) { currentOnLink(link.item); true } }
        }
    Text(
        text = text,
        modifier = modifier.then(linkModifier),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        style = style,
        onTextLayout = { layout = it },
    )
}
