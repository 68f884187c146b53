/*
 * Accumulates text and spans in one SpannableStringBuilder. Every append method adds at the end
 * and returns the builder, so calls chain. Styled pieces are written first and then handed to
 * SpanStyle.applyTo over exactly the range just added, while images go in as a single
 * no-break-space character that carries the span. The many alias methods all route to
 * appendStyled, append, appendSpan or newLine.
 */
package com.quaberen.utils.widgets.text.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * Builds styled text piece by piece: plain text, text in a SpanStyle, inline images and line
 * breaks, in the order they are added; build() returns the result.
 */
open class SpannableBuilder {
    private val text = SpannableStringBuilder()

    fun append(value: CharSequence?): SpannableBuilder {
        // A null value is skipped and adds nothing.
        value?.let { text.append(it) }
        return this
    }

    fun append(value: CharSequence?, style: SpanStyle): SpannableBuilder = appendStyled(value, style)

    /**
     * Appends the image that the style holds.
     */
    fun append(style: SpanStyle): SpannableBuilder = appendSpan(style)

    fun appendStyled(value: CharSequence?, style: SpanStyle?): SpannableBuilder {
        if (value == null) return this
        if (style == null) return append(value)
        // For text "Intro" and a style with listNumber 2, appending "Eggs" gives "Intro\n2. Eggs".
        // The start is taken after this prefix, so the number stays unstyled.
        if (style.listNumber > 0) text.append(if (text.isEmpty() || text.endsWith("\n")) "" else "\n").append("${style.listNumber}. ")
        val start = text.length
        text.append(value)
        style.applyTo(text, start, text.length)
        return this
    }

    fun appendStyledText(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    fun appendWithStyle(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    fun addWithStyle(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    fun addStyled(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    fun format(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    /**
     * A link: the text in the style, whose click listener runs when it is tapped.
     */
    fun appendLink(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    fun appendText(value: CharSequence?) = append(value)

    fun appendText(value: CharSequence?, style: SpanStyle?) = appendStyled(value, style)

    fun add(value: CharSequence?) = append(value)

    fun appendSpanned(value: Spanned?) = append(value)

    fun appendLast(value: CharSequence?) = append(value)

    /**
     * The styled text followed by a space, for a value that leads the line.
     */
    fun appendLeading(value: CharSequence?, style: SpanStyle?): SpannableBuilder = appendStyled(value, style).append(" ")

    /**
     * A space followed by the styled text, for a value that ends the line.
     */
    fun appendSuffix(value: CharSequence?, style: SpanStyle?): SpannableBuilder = append(" ").appendStyled(value, style)

    /**
     * Same as appendSuffix: the space goes in even when value is null, and so does the line break
     * in appendTitle and appendItem.
     */
    fun appendWithSpace(value: CharSequence?, style: SpanStyle?): SpannableBuilder = append(" ").appendStyled(value, style)

    /**
     * A title: the styled text, then a line break.
     */
    fun appendTitle(value: CharSequence?, style: SpanStyle?): SpannableBuilder = appendStyled(value, style).newLine()

    /**
     * One bulleted item of a list: the styled text with a bullet before it, then a line break.
     */
    fun appendBullet(value: CharSequence?, style: SpanStyle?): SpannableBuilder {
        if (value == null) return this
        // Taken before appendStyled, so a list-number prefix written by it also falls under the
        // bullet.
        val start = text.length
        appendStyled(value, style)
        // Ends before the line break that newLine adds next; with a null style the text is plain
        // but still bulleted.
        text.setSpan(BulletSpan(BULLET_GAP), start, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return newLine()
    }

    /**
     * The styled text on a line of its own.
     */
    fun appendStyledLine(value: CharSequence?, style: SpanStyle?): SpannableBuilder = appendStyled(value, style).newLine()

    /**
     * One item of a list: the styled text, then a line break.
     */
    fun appendItem(value: CharSequence?, style: SpanStyle?): SpannableBuilder = appendStyled(value, style).newLine()

    /**
     * A score stands out in bold.
     */
    fun appendScore(value: CharSequence?): SpannableBuilder =
            appendStyled(value, SpanStyle().apply { fontStyle = SpanStyle.FontStyle.BOLD })

    /**
     * The styled text on a new line, below what came before.
     */
    fun appendLine(value: CharSequence?, style: SpanStyle?): SpannableBuilder = newLine().appendStyled(value, style)

    fun newLine(): SpannableBuilder {
        // Nothing checks what came before, so two calls in a row leave an empty line.
        text.append("\n")
        return this
    }

    fun appendLine() = newLine()

    fun lineBreak() = newLine()

    fun appendLineBreak() = newLine()

    fun appendNewLine() = newLine()

    fun addParagraph() = newLine()

    /**
     * Separates a label from the value below it.
     */
    fun appendSeparator() = newLine()

    /**
     * Styles apply only to the text they were appended with, so nothing carries over to reset.
     */
    fun resetStyle() = this

    /**
     * Appends a span object (an image span, ...) over a placeholder character.
     */
    fun appendSpan(span: Any?): SpannableBuilder {
        if (span == null) return this
        if (span is SpanStyle) {
            // A style without an image adds nothing, not even the placeholder.
            if (!span.hasImage()) return this
            val start = text.length
            // A no-break space gives the span exactly one character to cover and is not a point
            // where a line may break.
            text.append("\u00A0")
            text.setSpan(span.imageSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The rest of the style, such as its colour or click listener, goes on the same
            // character, so an image can be made tappable.
            span.applyTo(text, start, text.length)
            return this
        }
        val start = text.length
        text.append("\u00A0")
        // The object is attached as it is, without a type check.
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * The text in the style, as a span of its own (a link, ...).
     */
    fun appendSpan(value: CharSequence?, style: SpanStyle?): SpannableBuilder = appendStyled(value, style)

    fun appendImage(style: SpanStyle?) = appendSpan(style)

    fun appendDrawable(style: SpanStyle?) = appendSpan(style)

    fun appendStyle(style: SpanStyle?) = appendSpan(style)

    fun addSpan(style: SpanStyle?) = appendSpan(style)

    /**
     * Appends value in a style set up by block, for the spannable { } builder.
     */
    fun string(value: CharSequence?, block: SpanStyle.() -> Unit): SpannableBuilder = appendStyled(value, SpanStyle().apply(block))

    /**
     * Returns a copy, so appending after build() leaves an earlier result unchanged.
     */
    fun build(): CharSequence = SpannableStringBuilder(text)

    private companion object {
        /** Pixels between a bullet and its text. */
        const val BULLET_GAP = 16
    }
}

/**
 * Builds styled text in a block: spannable { string("a") { color = ... } }.
 */
fun spannable(block: SpannableBuilder.() -> Unit): CharSequence = SpannableBuilder().apply(block).build()
