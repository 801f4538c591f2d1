package ui;

import com.velrera.bliss_tab.R;

/**
 * The app's theme choice: light, with the home screen's title colour in the status bar.
 */
public class AppTheme {

    /**
     * This is a static field shared by every screen. False means the light theme.
     */
    public static boolean isDarkTheme = false;

    /** A colour resource id, passed to getResources().getColor(). */
    public static int statusBarColor = R.color.colorTitle;
}
