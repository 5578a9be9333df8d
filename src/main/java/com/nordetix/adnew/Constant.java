/*
 * Holds the app's shared ad settings as static members: ID strings per screen and tier, int codes
 * for ad kinds and for the screens or actions that trigger a back or share ad, plus counters,
 * timeouts, coin amounts and a few mutable switches. There are no methods, so other code reads
 * these values directly. The int codes sit in separate ranges (0–2 for kinds, 100–124 for back
 * triggers, 200–208 for share triggers), so no code from one group equals a code from another.
 */
package com.nordetix.adnew;

public class Constant {

    public static final long ADSPACEID = 0L;
    public static final String HOME_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_NATIVEAD_PLACEMENT_ID";
    public static final String HOME_ADMOB_NATIVEAD_KEY = "YOUR_ADMOB_NATIVEAD_UNIT_ID";
    public static final String QUIT_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_QUIT_NATIVEAD_PLACEMENT_ID";

    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_HOME_INTERSTITIAL_PLACEMENT_ID";
    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL = "YOUR_FACEBOOK_BACK_INTERSTITIAL_PLACEMENT_ID";
    public static final String FACEBOOK_KEY_EDIT_INTERSTITIAL = "YOUR_FACEBOOK_EDIT_INTERSTITIAL_PLACEMENT_ID";

    public static final String ADMOB_KEY_HOME_INTERSTITIAL = "";
    public static final String ADMOB_KEY_BACK_INTERSTITIAL = "YOUR_ADMOB_BACK_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_KEY_SHARE_INTERSTITIAL = "";

    public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "";
    public static final String SHARE_ADMOB_NATIVEAD_KEY = "";


    public static final String ADMOB_KEY_LOW_INTERSTITIAL = "YOUR_ADMOB_LOW_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_KEY_MID_INTERSTITIAL = "YOUR_ADMOB_MID_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_KEY_HIGH_INTERSTITIAL = "YOUR_ADMOB_HIGH_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL = "YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_UNIT_ID";

    /**
     * Unlike every other member, these five flags are not final, so they are process-wide mutable
     * state that any class can change at runtime; three start true and two start false.
     */
    public static boolean homeHeyzapFullScreenShow = true;
    public static boolean homeFullScreenShow = true;
    public static boolean facebookHomeFullScreenShow = true;
    public static boolean facebookOtherFullScreenShow = false;
    public static boolean smaatoOtherFullScreenShow = false;


    // Ad kinds
    public static final int HOMEAD = 0;
    /**
     * The kind codes 0, 1 and 2 do not overlap the trigger codes below, so a kind and a trigger
     * can be told apart by value alone.
     */
    public static final int BACKAD = 1;
    public static final int SHAREAD = 2;

    /*-------------------------Back Ad Show-------------------------*/
    public static final int BACKAD_EDIT_TO_HOME = 100;
    public static final int BACKAD_SHARE_TO_EDIT = 101;
    public static final int BACKAD_SHARE_TO_HOME = 102;
    public static final int BACKAD_PREVIEWBACK = 103;

    public static final int BACKAD_TEMPLATE_BACK = 105;
    public static final int BACKAD_PHOTO_BACK = 106;
    /**
     * Although 104 is declared out of order here, the back codes still use each value from 100 to
     * 124 exactly once, so a new back trigger needs 125 or higher to stay unique.
     */
    public static final int BACKAD_CATEGORY_BACK = 104;
    public static final int BACKAD_EDIT_BACK = 107;
    public static final int BACKAD_PREVIEW_BACK = 108;
    public static final int BACKAD_SELECT_CATEGORY_BACK = 109;
    public static final int BACKAD_SELECTED_CATEGORY_BACK = 110;
    public static final int BACKAD_PHOTO_EDITOR_BACK = 111;
    public static final int BACKAD_SELECT_GALLERY_BACK = 112;
    public static final int BACKAD_FONT_STORE_BACK = 113;
    public static final int BACKAD_FONT_PREVIEW_BACK = 114;
    public static final int BACKAD_FONT_DOWNLOAD = 115;
    public static final int BACKAD_FONT_BACK = 116;
    public static final int BACKAD_CROP_BACK = 117;
    public static final int BACKAD_CHOOSE_ALBUM_BACK = 118;
    public static final int BACKAD_BESTME_BACK = 119;

    public static final int BACKAD_SELECT_TEMPLAGE_BACK = 120;
    public static final int BACKAD_MATERIAL_STORE_BACK = 121;
    public static final int BACKAD_MATERIAL_PREVIEW_BACK = 122;
    public static final int BACKAD_FILTER_STORE_BACK = 123;
    public static final int BACKAD_FILTER_PREVIEW_BACK = 124;

    /*-------------------------Share Ad Show-------------------------*/
    public static final int SHAREAD_EDIT_TO_SHARE = 200;
    public static final int SHAREAD_SAVE = 201;
    /**
     * 204 is declared between 201 and 202, but the share codes still use each value from 200 to
     * 208 exactly once, so the next free share code is 209.
     */
    public static final int SHAREAD_EDIT_SAVE = 204;
    public static final int SHAREAD_UNLOCK = 202;
    public static final int SHAREAD_TEMPLATE_DOWNLOAD = 203;
    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD = 206;
    public static final int SHAREAD_ENTER_CATEGORY = 205;
    public static final int SHAREAD_FILTER_DOWNLOAD = 207;
    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD = 208;
    /**
     * The click codes 5 and 6 fall outside the 0–2 kind codes and both trigger ranges, so they do
     * not clash with any other code here.
     */
    public static final int CLICK_HEYZAP_GETMORE = 5;
    public static final int CLICK_HEYZAP_UNCLOCK = 6;

    public static final int MAX_COUNTER = 5;
    public static final int AD_COINS = 25; // coins count
    /**
     * All three timeouts use the same unit: the first and third are both 5000, and the second is
     * 500 longer.
     */
    public static final long AD_TIMEOUT = 5000;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000;

    public static final String HEYZAP_PUBLISHERID = "YOUR_HEYZAP_PUBLISHER_ID";
    public static final long SMAATO_PUBLISHERID = 0L;

    /**
     * These two type codes are distinct (1 and 2), so a coin entry can carry exactly one of them.
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 1;
    public static final int COINS_TYPE_FULLSRCEEN = 2;

    public static final int VIDEO_SESSION_COUNT = 999;// threshold of video

    /**
     * This amount is twice AD_COINS: 50 against 25.
     */
    public static final int REWARDED_COINS = 50;
}
