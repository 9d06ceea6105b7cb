package com.galretor.anginsurga.Config;

/**
 * Defaults that SplashActivity overwrites from the "Ads" json at startup. Values not in the json
 * keep what is set here.
 */
public class Settings {
    public static final String URL_DATA = "https://appdata.example/4.pokemodpoject/Projectbidingempat.json";
    //ALL KEY ADMOB FACEBOOK STARTAPP AND IN THE JSON
    public static String FAN_BANNER = "123456789_123456789";
    public static String FAN_BANNER_NATIVE = "123456789_123456789";
    public static String FAN_INTER = "123456789_123456789";

    //Mopub
    public static String BANNER_MOPUB = "";
    public static String INTER_MOPUB = "";

    //Inter
    public static String INTER = "";

    //Applovin Inter and Banner
    public static String APPLOVIN_INTER = "YOUR_APPLOVIN_INTER_ID";
    public static String APPLOVIN_BANNER = "YOUR_APPLOVIN_BANNER_ID";

    //Native
    public static String NATIV = "";

    //Open Asds
    public static String OPENADS = "";

    /**
     * Starts at zero on every process start.
     */
    public static int counter = 0;

    //Privacy Police
    public static String Privacy_police = "https://appdata.example/4.pokemodpoject/privacy_policy.html";

    /*Fan Test Mode*/
    public static boolean FAN_TEST_MODE = false; // Set Your Test Mode to False when Release This Apps !

    /* "1" loads the ad config from URL_DATA when online, otherwise the bundled json is used */
    public static String ON_OFF_ADS = "1";

    /*This Value Declarations Backup*/
    public static String STATUS_APP = "0";
    /**
     * The values below are fallbacks, used when neither the remote nor the bundled json sets them.
     */
    public static String LINK_REDIRECT = "";
    public static String SELECT_ADS = "FACEBOOK";
    public static String SELECT_BACKUP_ADS = "FACEBOOK";
    public static String BACKUP_MODE = "0";
    public static String STARAPPID = "123456789";
    /**
     * Must equal the applicationId, or the splash screen stops at a warning dialog instead of
     * opening MainActivity.
     */
    public static String KEY_PACK = "com.galretor.anginsurga";
    public static String ON_OFF_CATEGORY = "1";
    public static String ON_OFF_MOREAPP = "1";
    public static String ON_OF_DATA = "1";
    /**
     * Replaced by "interval_intertitial" from the json.
     */
    public static int INTERVAL = 5;
}
