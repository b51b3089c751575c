package com.brilezo.app.utils;

import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.model.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {
    private final static String TAG = LocaleUtils.class.getSimpleName();

    /**
     * LocaleList and getLocales exist only from API 24 (N). Older builds expose just the single
     * configuration locale.
     */
    private static Boolean canGetMultipleLocales() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? true : false;
    }

    /**
     * Returns the user's top locale. The rest of the list is ignored on every version.
     */
    public static Locale getSimpleLocale() {
        Locale locale;

        if (canGetMultipleLocales())
            locale = PawlApp.getInstance().getResources().getConfiguration().getLocales().get(0); // Nougat
        else
            locale = PawlApp.getInstance().getResources().getConfiguration().locale;

        return locale;
    }

    /**
     *
     * Returns the most preferred AK language that matches a device locale, or an empty
     * {@link Language} if none matches.
     *
     * @param languages     AK Languages
     * @return      The preferred AK Language
     */
    public static Language getPreferredLanguage(List<Language> languages) {
        Locale currentLocale;
        Language preferredLanguage;

        if (canGetMultipleLocales()) {
            // Get list of device locales from user preferences
            LocaleList localeList = PawlApp.getInstance().getResources().getConfiguration().getLocales();

            ArrayList<String> languageStrings = new ArrayList<>();
            for (Language l : languages)
                languageStrings.add(l.getLanguageName());

            // Match to first available AK locale
            currentLocale = localeList.getFirstMatch(languageStrings.toArray(new String[0]));

            // If no matching language is found then fallback is first locale in LocaleList

            Log.d(TAG, "Language from user list matched to " + currentLocale.getLanguage());
        } else {
            Log.d(TAG, "The current build version only takes the top locale.");

            currentLocale = PawlApp.getInstance().getResources().getConfiguration().locale;
        }

        // With no match the caller gets a blank Language, never null.
        preferredLanguage = new Language();
        // Languages are tried in the given list's order. The first whose lowercased name occurs
        // within the locale's language code wins, e.g. device "en" matches a Language named "EN".
        for (Language language : languages) {

            // The ISO Language from the Locale is 2 letters (en) whereas our languages can be longer
            // such as no-nb for norwegian, so we'll check if ours contains the ISO code
            if (currentLocale.getLanguage().contains(language.getLanguageName().toLowerCase())) {
                preferredLanguage = language;
                break;
            }
        }

        return preferredLanguage;
    }
}
