/*
 * Formats eco statistics (distance, fuel, CO2) for text views. A null value shows "---", and each
 * other value goes through valueToString, which groups digits below a million and switches to
 * whole "mil" and "bil" units above that.
 */
package com.brilezo.app.binding;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.brilezo.app.utils.DistanceUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class EcoBindingAdapters {

    /**
     * Groups digits with no decimals and rounds half-even, e.g. 1234.5 gives "1,234". Separators
     * come from the default locale at class load.
     */
    private static DecimalFormat formatterNoDecimal = new DecimalFormat("###,###,###,##0");

    @BindingAdapter({"app:metric", "app:ecoDistance"})
    public static void setEcoDistanceValue(TextView textview, boolean isMetric, Float meters) {
        if (meters == null) {
            textview.setText("---");
            return;
        } else {
            // Meters become kilometers, and kilometers become miles unless metric.
            Float distance = isMetric ? meters / 1000 :
                    DistanceUtils.convertKilometersToMiles(meters / 1000);
            textview.setText(valueToString(distance));
        }
    }

    @BindingAdapter({"app:metric", "app:gas"})
    public static void setGas(TextView textview, boolean isMetric, Float gallons) {
        if (gallons == null) {
            textview.setText("---");
            return;
        }

        // Gallons are converted through DistanceUtils only for metric; otherwise the value is
        // shown unchanged.
        Float liters = isMetric ? DistanceUtils.convertGallonsToLiters(gallons) : gallons;
        textview.setText(valueToString(liters));
    }

    @BindingAdapter({"app:metric", "app:co2"})
    public static void setCo2(TextView textview, boolean isMetric, Float co2) {
        if (co2 == null) {
            textview.setText("---");
            return;
        }
        textview.setText(valueToString(co2));
    }


    private static String valueToString(@NonNull Float value) {
        String result;
        // For example, 2,400,000 gives "2 mil" and 1,500,000,000 falls through to "2 bil";
        // negative values always take this first branch.
        if (value < 1000000) {
            result = String.format(Locale.getDefault(), "%s",
                    formatterNoDecimal.format((double) value));
        } else if (value < 1000000000) {
            result = String.format(Locale.getDefault(), "%.0f mil", value / 1000000);
        } else {
            result = String.format(Locale.getDefault(), "%.0f bil", value / 1000000000);
        }
        return result;
    }
}
