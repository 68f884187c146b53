/*
 * Shortens a TextView's text to a set number of characters or lines, appends an ellipsis and a
 * clickable more label, and on tap shows the full text followed by a clickable less label that
 * shortens it again. trimText chooses the mode; when trimming is needed it posts a TrimRunnable to
 * the view, so the work runs after layout and can read the view's line layout. TrimRunnable cuts
 * the text and attaches an ExpandSpan, whose click calls appendLessLabel. The CollapseSpan added
 * there posts a call back into trimText, so the two states alternate. All settings are copied once
 * from the Builder and never change afterwards.
 */
package com.quaberen.utils.widgets

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.quaberen.R

class ReadMoreOption private constructor(builder: ReadMoreOption.Builder) {
    /**
     * Counts characters in length mode and lines in lines mode; in lines mode it also feeds
     * setLines and getLineEnd(maxLength - 1), so there it must be at least 1.
     */
    private val maxLength: Int //max length in int before showing "Read More"
    private val trimMode: Int //decide the trim mode
    private val moreLabel: String //label to show if text length is greater than desired length
    private val lessLabel: String//label shown after the full text to collapse it again
    private val moreColor: Int // color of more label,
    private val lessColor: Int //color of less label
    private val underlineText: Boolean //whether Label should be underline or not
    private val animateChanges : Boolean // enable smooth animation on layout changes


    init {
        builder.context

        maxLength = builder.maxLength
        trimMode = builder.trimMode
        moreLabel = builder.moreLabel
        lessLabel = builder.lessLabel
        moreColor = builder.moreColor
        lessColor = builder.lessColor
        underlineText = builder.underlineText
        animateChanges = builder.animateChanges

    }

    /**
     * Defaults are 100 characters, length mode, black labels without underline, no animation and
     * an empty less label. The fields are internal, so only code in the same module can change
     * them before build().
     */
    class Builder(@field:SuppressLint("StaticFieldLeak") internal val context: Context) {
        internal var maxLength = 100
        internal var trimMode = TRIM_MODE_LENGTH
        internal var underlineText = false
        internal var moreLabel: String = context.getString(R.string.read_more)
        /**
         * With this empty default, appendLessLabel places its CollapseSpan on a zero-length range,
         * which leaves nothing to tap for collapsing.
         */
        internal var lessLabel = ""
        internal var animateChanges = false

        @ColorInt
        internal var moreColor = Color.BLACK
        @ColorInt
        internal var lessColor = Color.BLACK

        fun build(): ReadMoreOption {
            return ReadMoreOption(this)
        }
    }

    private fun appendLessLabel(tv: TextView, text: CharSequence) {
        // Lifts any line limit so that all of the text shows; in lines mode, collapsing through
        // trimText applies setLines again.
        tv.maxLines = Integer.MAX_VALUE
        val ssb = SpannableStringBuilder(text)
                .append(lessLabel)
        val ss = SpannableString.valueOf(ssb)
        val cs = CollapseSpan(tv, text)
        // The span covers only the appended label: with a 50-character text and a 9-character
        // label it runs from 50 to 59.
        ss.setSpan(cs, ss.length - lessLabel.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = ss
        // LinkMovementMethod is what routes taps on a ClickableSpan to its onClick.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    fun addReadMoreTo(textView: TextView, text: CharSequence) = trimText(textView, text)

    fun trimText(textView: TextView, text: CharSequence) {
        if (trimMode == TRIM_MODE_LENGTH) {
            if (text.length <= maxLength) {
                textView.text = text
                return
            }
        } else {
            // Lines mode fixes the height at maxLength lines and always posts the trim, because
            // the line count is known only after layout.
            textView.setLines(maxLength)
            textView.text = text
        }

        // In length mode this is reached only when the text is longer than maxLength.
        textView.post(TrimRunnable(textView, text))
    }

    inner class CollapseSpan internal constructor(private val tv: TextView,
        private val text: CharSequence
    ) :
        ClickableSpan() {

        override fun onClick(textView: View) {
            // Posting puts the re-trim off until the current click has been handled.
            val handler = Handler()
            handler.post(CollapseRunnable())
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // whether the clickable text is underlined
            ds.isUnderlineText = underlineText
            // use this to change the link color
            ds.color = lessColor
        }

        private inner class CollapseRunnable : Runnable {
            override fun run() {
                trimText(tv, text)
            }
        }
    }

    private inner class TrimRunnable internal constructor(private val textView: TextView, private val text: CharSequence) :
        Runnable {

        override fun run() {
            // In length mode the cut point is maxLength itself, so 150 characters with maxLength
            // 100 keep characters 0 to 99.
            var split = maxLength
            val ssb: SpannableStringBuilder
            if (trimMode == TRIM_MODE_LINES) {
                val lineCount = textView.layout.lineCount
                if (lineCount <= maxLength) {
                    textView.text = text
                    return
                }
                val layoutParams = textView.layoutParams
                val marginRight = (layoutParams as ViewGroup.MarginLayoutParams).rightMargin
                var lineEndIndex: Int
                val displayText = text.toString()

                val lineStartIndex = textView.layout.getLineStart(0)
                lineEndIndex = textView.layout.getLineEnd(maxLength - 1)

                //calculate the approx part of the text that can be shown in remaining space
                split = displayText.substring(lineStartIndex, lineEndIndex).length - (4 + moreLabel.length + marginRight / 6)
                ssb = SpannableStringBuilder(text.subSequence(0, split))
                        .append("...")

            } else {
                ssb = SpannableStringBuilder(text.subSequence(0, split))
                        .append("...")
            }

            val more = ssb.append(moreLabel)
            val ss = SpannableString.valueOf(more)
            val clickCallback = ExpandSpan()
            // Only the label is clickable; the ellipsis before it is not.
            ss.setSpan(clickCallback, ss.length - moreLabel.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (animateChanges) {
                val layoutTransition = LayoutTransition()
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
                // The transition is set on the parent, which must be a ViewGroup, so that the
                // height change between states animates.
                val viewGroup = textView.parent as ViewGroup
                viewGroup.layoutTransition = layoutTransition
            }
            textView.text = ss
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        inner class ExpandSpan internal constructor() :
            ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underlineText
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color = moreColor
            }

            override fun onClick(textView: View) {
                // Expands with the full text this runnable was given, not the shortened text on
                // screen.
                appendLessLabel(this@TrimRunnable.textView, text)
            }

        }
    }

    /**
     * trimText treats any trimMode other than TRIM_MODE_LENGTH as lines mode.
     */
    companion object {

        private val TAG = ReadMoreOption::class.java.simpleName

        // trim by number of lines
        private const val TRIM_MODE_LINES = 1
        // trim by number of characters
        private const val TRIM_MODE_LENGTH = 2
    }

}
