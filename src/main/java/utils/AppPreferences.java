/*
 * Stores two values in a private preferences file: whether the main hint shows, true by default,
 * and the count of ads shown, 0 by default.
 */
package utils;

import android.content.*;

public class AppPreferences {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean getHintMain(Context context) {
        return preferences(context).getBoolean("hintMain", true);
    }

    public static void setHintMain(Context context, boolean show) {
        // apply saves in the background, but a read right after already sees the new value.
        preferences(context).edit().putBoolean("hintMain", show).apply();
    }

    public static int getAdShownCounter(Context context) {
        return preferences(context).getInt("adShownCounter", 0);
    }

    public static void setAdShownCounter(Context context, int counter) {
        preferences(context).edit().putInt("adShownCounter", counter).apply();
    }
}
