package app.effects;

/**
 * Switches for the ad areas. No ad is ever served, so both stay off and the ad containers are hidden.
 */
public class AppConfig {
    public static boolean showAds = false;
    public static boolean adsEnabled = false;
}
