/*
 * Converts HTML strings to styled text. fromHtml is a plain conversion that turns null or any
 * parse failure into empty text. fromHtmlStyled also replaces bullet spans with CustomBulletSpan,
 * and link spans with clickable spans that pass the link to DeepLinkDispatchActivity.launcher.
 */
package com.quaberen.utils.animation;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.quaberen.utils.CustomBulletSpan;
import com.quaberen.utils.HtmlTagHandler;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

public final class HtmlUtils {

    public static final Spanned fromHtml(String html) {
        try {
            return html == null ?
                    new SpannableStringBuilder("") :
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) :
                            Html.fromHtml(html);
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableStringBuilder("");
        }
    }

    public static final SpannableStringBuilder fromHtmlStyled(String html) {
        // From Android N the compact mode is used; older versions pass an HtmlTagHandler to the
        // parser.
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) :
                Html.fromHtml(html, null, new HtmlTagHandler());
        // Bullet fix
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spanned);
        // getSpans returns an array, so removing and adding spans while looping over it does not
        // disturb the iteration; each replacement covers the same start and end.
        BulletSpan[] bulletSpans = spannableBuilder.getSpans(0, spannableBuilder.length(), BulletSpan.class);
        for (BulletSpan bulletSpan : bulletSpans) {
            int start = spannableBuilder.getSpanStart(bulletSpan);
            int end = spannableBuilder.getSpanEnd(bulletSpan);
            spannableBuilder.removeSpan(bulletSpan);
            spannableBuilder.setSpan(new CustomBulletSpan(), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //Url span fix
        for (final URLSpan urlSpan : (URLSpan[]) spannableBuilder.getSpans(0, spannableBuilder.length(), URLSpan.class)) {
            int start = spannableBuilder.getSpanStart(urlSpan);
            int end = spannableBuilder.getSpanEnd(urlSpan);
            spannableBuilder.removeSpan(urlSpan);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeepLinkDispatchActivity.launcher.launch(widget.getContext(), urlSpan.getURL());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Links are drawn in a fixed colour with no underline and a transparent
                    // background instead of the default link style.
                    ds.setColor(Color.parseColor("#4e78ff"));
                    ds.setUnderlineText(false);
                    ds.bgColor = Color.TRANSPARENT;
                }
            };
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
            // join the link.
            spannableBuilder.setSpan(clickableSpan, start, end, 33);
        }
        return spannableBuilder;
    }
}
