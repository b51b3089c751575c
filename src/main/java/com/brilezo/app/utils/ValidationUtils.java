package com.brilezo.app.utils;

import java.util.regex.Pattern;

public class ValidationUtils {

    private static final Pattern NUMERIC_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Same rule as the login screen, which shows the same error message: the length must exceed
     * 6, so "123456" is rejected and "1234567" is accepted. Null is rejected.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() > 6;
    }

    /**
     * An optionally negative decimal number such as "42", "-3" or "72.5". Null, empty, blank and
     * forms like "1e3", "NaN" or ".5" are rejected.
     */
    public static boolean isNumeric(String value) {
        return value != null && NUMERIC_PATTERN.matcher(value).matches();
    }

    /**
     * True when value parses with Integer.parseInt to 0 or more, so callers can parse it safely.
     * Decimals, values beyond the int range and null are rejected.
     */
    public static boolean isNotNegativeNumeric(String value) {
        if (value == null) {
            return false;
        }
        try {
            return Integer.parseInt(value) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
