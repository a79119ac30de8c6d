/*
 * A lazily created single instance that reads the language code of a context's current
 * configuration.
 */
package com.tormerex.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class LocaleManager {
    private static LocaleManager instance;

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    // The language of the context's configuration, e.g. "en".
    public String getLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list whose first entry is the primary
        // locale; older versions expose one locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0).getLanguage();
        }
        return configuration.locale.getLanguage();
    }
}
