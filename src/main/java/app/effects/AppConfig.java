package app.effects;

/**
 * Switches for the ad areas. No ad is ever served, so both stay off and the ad containers are hidden.
 * The storage server's address, which the cards' URLs name, can be pointed at another server.
 */
public class AppConfig {
    public static boolean showAds = false;
    public static boolean adsEnabled = false;
    public static final String STORAGE_SERVER = "https://firebasestorage.googleapis.com";
    public static String storageServer = STORAGE_SERVER;
}
