/*
 * Saves the application context when the app starts so that static code can fetch it later;
 * getAppContext returns null until onCreate has run.
 */
package greg.net.pl;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code that has no other at hand.
 */
public class MyApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
