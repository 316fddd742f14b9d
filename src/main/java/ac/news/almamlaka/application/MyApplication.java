/*
 * Keeps the application context in a static field from onCreate onward, installs MultiDex as the
 * base context attaches, and offers applyLocale to apply the locale stored under "locale_override"
 * to any context's resources. applyLocale reads appContext, so it only works once onCreate has
 * run.
 */
package ac.news.almamlaka.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import java.util.Locale;

public class MyApplication extends Application {
    public static Context appContext;

    public static void applyLocale(Context context) {

        // With no stored value the language falls back to "en" and is written back below, so later
        // reads find the key set.
        String Language = appContext.getSharedPreferences("Language", 0).getString("locale_override", "en");

        SharedPreferences sharedPrfs = appContext.getSharedPreferences("Language", 0);
        SharedPreferences.Editor editor = sharedPrfs.edit();
        editor.putString("locale_override", Language);
        editor.commit();

        Configuration configuration =new Configuration();
        if (!TextUtils.isEmpty(Language)) {
            configuration.locale = new Locale(Language);
        } else {
            configuration.locale = Locale.getDefault();
        }
        context.getResources().updateConfiguration(configuration, null);
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        appContext=getApplicationContext();
    }

}
