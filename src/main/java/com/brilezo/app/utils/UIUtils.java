/*
 * Rewrites spans in styled text: RichTextUtils.replaceAll copies a Spanned and swaps every span of
 * one type for one built by a SpanConverter, keeping its start, end and flags. URLSpanConverter
 * with ClickSpan turns link spans into clickable spans that pass the link's URL to an
 * OnClickListener.
 */
package com.brilezo.app.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class UIUtils {
    public static int EDIT_TEXT_INPUT_TYPE_WORDS = 0x00002001;

    public static class RichTextUtils {
        public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceAll(Spanned original, Class<A> sourceType, SpanConverter<A, B> converter, ClickSpan.OnClickListener mListener) {
            // Works on a copy, so the original text keeps its spans; getSpans returns an array, so
            // removing spans inside the loop is allowed.
            SpannableString result = new SpannableString(original);
            for (A span : result.getSpans(0, result.length(), sourceType)) {
                int start = result.getSpanStart(span);
                int end = result.getSpanEnd(span);
                int flags = result.getSpanFlags(span);

                // The old span is removed first so the range does not carry both.
                result.removeSpan(span);
                result.setSpan(converter.convert(span, mListener), start, end, flags);
            }

            return result;
        }

        public interface SpanConverter<A extends CharacterStyle, B extends CharacterStyle> {
            B convert(A span, ClickSpan.OnClickListener mListener);
        }
    }

    public static class ClickSpan extends ClickableSpan {
        private OnClickListener mListener;
        private String url;
        ClickSpan(String url, OnClickListener listener) {
            this.url = url;
            mListener = listener;
        }
        @Override
        public void onClick(@NonNull View widget) {
            // Without a listener, a click does nothing.
            if (mListener != null) mListener.onClick(url);
        }
        public interface OnClickListener {
            void onClick(String url);
        }
    }

    public static class URLSpanConverter implements RichTextUtils.SpanConverter<URLSpan, ClickSpan> {
        @Override
        public ClickSpan convert(URLSpan span, ClickSpan.OnClickListener mListener) {
            return new ClickSpan(span.getURL(), mListener);
        }
    }
}
