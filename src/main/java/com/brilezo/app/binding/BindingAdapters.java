/*
 * Data-binding adapters that push bound values into views: Picasso image loads, progress bars,
 * formatted dates, HTML text with LinkSpan links, and distance text. Several adapters return early
 * on null and leave the view's previous content. floatText is two-way: setFloatText writes the
 * number, setFloatListener fires the inverse listener after each edit, and data binding then calls
 * setFloat to read the text back.
 */
package com.brilezo.app.binding;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.views.format.LinkSpan;
import com.brilezo.app.utils.DistanceUtils;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BindingAdapters {

    // For salsify.
    private static final String IMAGE_URL_FORMAT = "http://images.salsify.com/image/upload/s--XGEMuH0D--/w_%d/%s.jpg";

    @BindingAdapter("app:imageFromUrl")
    public static void loadImage(ImageView imageView, String url) {
        Picasso.get().load(url).placeholder(R.drawable.achievement_badge_default).into(imageView);
    }

    @BindingAdapter("app:salsifyUrl")
    public static void loadBikeImage(ImageView imageView, String url) {
        if (url == null) {
            return;
        }
        String imageUrl;
        try {
            // The id is the text between the last '/' and the last '.', e.g. "x/y/bike42.png"
            // gives "bike42"; with no dot, or with the last dot before the last slash, substring
            // throws and nothing is loaded.
            final String imageId = extractImageId(url);
            // System display metrics give the full screen width in pixels, so a 1080-pixel screen
            // puts 1080 into the width slot of IMAGE_URL_FORMAT.
            final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

            imageUrl = getImageUrl(imageId, metrics.widthPixels);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        Picasso.get().load(imageUrl).placeholder(R.color.invertedBackgroundColor).into(imageView);
    }

    /**
     * Extracts the image ID, the part of the URI between the last slash and the last dot.
     *
     * @param uriAsString Default image URI.
     * @return Salsify image ID.
     * @throws IndexOutOfBoundsException If uriAsString is invalid.
     */
    private static String extractImageId(String uriAsString) throws IndexOutOfBoundsException {
        return uriAsString.substring(uriAsString.lastIndexOf('/') + 1, uriAsString.lastIndexOf('.'));
    }

    private static String getImageUrl(String imageId, int width) {
        // Locale.US keeps the %d width in ASCII digits whatever the device locale.
        return String.format(Locale.US, IMAGE_URL_FORMAT, width, imageId);
    }

    /**
     * With requireAll = false, either attribute may be missing and then arrives as null; a missing
     * progress does nothing, and a missing color skips the tint.
     */
    @BindingAdapter(value = {"progress", "completeColor"}, requireAll = false)
    public static void setProgress(ProgressBar progressBar, Float progress, Integer completeColor) {
        if (progress == null) {
            return;
        }
        // The float is truncated, so 99.9 shows as 99 and does not reach a max of 100.
        progressBar.setProgress(progress.intValue());
        if (completeColor != null && progress.intValue() >= progressBar.getMax()) {
            progressBar.getProgressDrawable().setColorFilter(completeColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @BindingAdapter("app:fullDateText")
    public static void setFullDate(TextView textView, Date time) {
        if (time == null) {
            return;
        }
        // Full weekday and month names here; setTruncatedDate uses abbreviated ones, and both
        // format in the device locale.
        final String pattern = "EEEE, MMMM d, yyyy";
        final SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        textView.setText(formatter.format(time));
    }

    @BindingAdapter("app:truncatedDateText")
    public static void setTruncatedDate(TextView textView, Date time) {
        if (time == null) {
            return;
        }
        final String pattern = "EEE, MMM d, yyyy";
        final SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        textView.setText(formatter.format(time));
    }

    /**
     * All five attributes are required, and the background must be a GradientDrawable or the cast
     * throws. The threshold is tested first: with threshold 5, level 6 is positive, -1 neutral and
     * 0 to 5 negative; with threshold -3, level -1 is already positive.
     */
    @BindingAdapter({"app:level", "app:threshold", "app:positiveColor",
            "app:neutralColor", "app:negativeColor"})
    public static void setDrawable(ImageView imageView, Integer level, Integer threshold,
                                   int positiveColor, int neutralColor, int negativeColor) {
        if (level != null && threshold != null) {
            final GradientDrawable drawable = (GradientDrawable) imageView.getBackground();

            if (level > threshold) {
                drawable.setColor(positiveColor);
            } else if (level < 0) {
                drawable.setColor(neutralColor);
            } else {
                drawable.setColor(negativeColor);
            }
        }
    }

    @BindingAdapter({"html", "htmlLinkClick"})
    public static void setHtmlText(TextView textView, String html, LinkSpan.OnLinkClickListener listener) {
        if (html == null) {
            return;
        }

        final Spanned span;
        // API 24 and up take a mode flag; FROM_HTML_MODE_LEGACY gives the same result as the older
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            span = Html.fromHtml(html);
        }

        // The text is copied into a SpannableString so its spans can be changed. Each URLSpan is
        // replaced by a LinkSpan over the same range that carries its URL and the listener, and
        // the URLSpan is then removed so only the LinkSpan remains.
        final SpannableString spannable = new SpannableString(span);
        final Object[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (final Object url : urls) {
            spannable.setSpan(new LinkSpan(((URLSpan) url).getURL(), listener),
                    spannable.getSpanStart(url), spannable.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.removeSpan(url);
        }

        textView.setText(spannable);
        // LinkMovementMethod is what lets the TextView pass taps on to clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @BindingAdapter("html")
    public static void setHtmlWebView(WebView webView, String html) {
        if (html == null) {
            return;
        }

        // JavaScript is turned on before loading, so scripts inside the bound HTML run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
    }

    @BindingAdapter("floatText")
    public static void setFloatText(TextView textView, Float value) {
        if (value == null) {
            return;
        }
        // Two decimals in the device locale, so 3.14159 may show as "3.14" or "3,14"; setFloat
        // reads back either form.
        textView.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    @BindingAdapter("floatTextAttrChanged")
    public static void setFloatListener(EditText editText, InverseBindingListener listener) {
        if (listener != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Firing after every edit makes data binding call setFloat and push the parsed
                    // value back to the model.
                    listener.onChange();
                }
            });
        }
    }

    @InverseBindingAdapter(attribute = "floatText", event = "floatTextAttrChanged")
    public static Float setFloat(EditText editText) {
        try {
            // A dot as the decimal separator is read first, then the device locale's format; empty
            // or unparseable text reads back as 0.
            final String text = editText.getText().toString();
            try {
                return Float.parseFloat(text);
            } catch (NumberFormatException e) {
                // NumberFormat.parse reads a leading number and ignores the rest, so "2.5 km"
                // fails parseFloat but gives 2.5 in an English locale; its ParseException falls
                // through to the outer catch.
                return NumberFormat.getInstance(Locale.getDefault()).parse(text).floatValue();
            }
        } catch (Exception e) {
            return 0f;
        }
    }

    @BindingAdapter({"app:metric", "app:activityDistance"})
    public static void setActivityDistanceValue(TextView tv, boolean isMetric, Float meters) {
        final String units = isMetric ? "KM" : "MI";
        // A null distance shows zero in the chosen unit, e.g. "0.0 MI", instead of a dash.
        if (meters == null) {
            final String displayDistance =
                    String.format(Locale.getDefault(), "%.1f %s", 0.0, units);
            tv.setText(displayDistance);
            return;
        }

        // Meters are divided by 1000 first, so 12345 in metric gives "12.3 KM"; otherwise the
        // kilometers go through DistanceUtils.convertKilometersToMiles.
        Float distance = isMetric ? meters / 1000 :
                DistanceUtils.convertKilometersToMiles(meters / 1000);
        final String displayDistance = String.format(Locale.getDefault(), "%.1f %s", distance, units);
        tv.setText(displayDistance);
    }

    @BindingAdapter({"app:metric", "distance"})
    public static void setDistanceValue(TextView tv, boolean isMetric, Float meters) {
        if (meters == null) {
            tv.setText("---");
            return;
        }
        // Unlike setActivityDistanceValue, nothing is divided by 1000. The metric value is shown
        // as given, rounded half up to a whole number, so 12.5 gives "13".
        Float distance = isMetric ? meters : DistanceUtils.convertKilometersToMiles(meters);
        final String displayDistance = String.format(Locale.getDefault(), "%.0f", distance);
        tv.setText(displayDistance);
    }

}
