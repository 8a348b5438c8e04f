/*
 * Renders a string resource containing HTML-style anchors as clickable Compose text, underlining
 * each link and calling onOpen with the LegalType that matches the clicked anchor's href. The two
 * LegalType raw values are passed as format arguments, anchoredHtmlToAnnotatedString turns the
 * result into annotated text, and a click is mapped back through LegalType.fromRaw.
 */
package io.dranotro.info.components

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import io.dranotro.info.LegalManager.LegalType

@SuppressLint("StringFormatInvalid")
@Composable
fun LegalText(
    @StringRes resId: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    linkStyle: SpanStyle = style.toSpanStyle().copy(textDecoration = TextDecoration.Underline),
    onOpen: (LegalType) -> Unit,
) {
    val legal = stringResource(
        resId,
        LegalType.TERMS_OF_USE.raw,
        LegalType.PRIVACY_POLICY.raw
    )
    // The annotated text is built once per composition entry, since remember has no key.
    val link = remember { anchoredHtmlToAnnotatedString(legal, linkStyle) }
    ClickableText(text = link, modifier, style, maxLines = 2) {
        // Finds annotations covering the tapped character offset; a tap outside any link finds
        // none and does nothing.
        link.getStringAnnotations(TERMS_ANCHOR, it, it).firstOrNull()?.let {
            // An href that fromRaw cannot map exits the click handler without calling onOpen.
            onOpen(LegalType.fromRaw(it.item) ?: return@ClickableText)
        }
    }
}

/**
 * Matches an anchor whose href may or may not be quoted, capturing the href as group 1 and the
 * link text as group 2.
 */
private val ANCHOR_REGEX by lazy { """<a href="?([^"]*?)"?>(.*?)</a>""".toRegex() }
private const val TERMS_ANCHOR = "anchor"
fun anchoredHtmlToAnnotatedString(
    html: String,
    linkStyle: SpanStyle
): AnnotatedString {
    val anchors = ANCHOR_REGEX.findAll(html).toList()
    // Split yields one more piece than there are anchors, so "A <a href=x>T</a> B" gives texts "A
    // ", " B" and one anchor.
    val texts = ANCHOR_REGEX.split(html)

    return buildAnnotatedString {
        texts.forEachIndexed { index, text ->
            append(text)
            // The final text piece has no anchor after it, so getOrNull returns null there.
            anchors.getOrNull(index)?.let {
                pushStringAnnotation(TERMS_ANCHOR, it.groups[1]!!.value)
                pushStyle(linkStyle)
                append(it.groups[2]!!.value)
                // The style was pushed after the annotation, so it is popped first.
                pop() // style
                pop() // string annotation
            }
        }
    }
}
