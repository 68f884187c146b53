/*
 * One shared instance does the work. setLocale changes the process-wide default Locale and
 * rewrites the given context's resource configuration to use that locale. getLocale only reads the
 * default back, so it reflects either the last setLocale or the system's choice.
 */
package com.quaberen.utils.locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language: the chosen locale becomes the default and is applied to the screen's
 * resources.
 */
public final class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * Switches to language (such as "hi") in country (such as "IN").
     */
    public void setLocale(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        // For an activity, the application's resources are updated as well, so strings loaded
        // through the application context follow the new language. Any other context updates only
        // its own resources.
        if (context instanceof Activity) {
            Context app = context.getApplicationContext();
            app.getResources().updateConfiguration(configuration, app.getResources().getDisplayMetrics());
        }
    }
}
