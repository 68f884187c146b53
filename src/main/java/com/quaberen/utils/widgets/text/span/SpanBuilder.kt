package com.quaberen.utils.widgets.text.span

/**
 * The name some screens give the SpannableBuilder.
 */
class SpanBuilder : SpannableBuilder()
