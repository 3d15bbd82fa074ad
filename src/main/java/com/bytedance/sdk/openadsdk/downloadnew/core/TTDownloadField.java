/*
 * Defines two kinds of constants: int codes prefixed CALL_ and GET_, and String fields prefixed
 * TT_ whose text is rebuilt when the interface is initialized. Each TT_ field calls the private
 * decode helper with a start index, an exclusive end index and an int key. The helper XORs that
 * slice of the shared ENCODED_CHARS array with the key and wraps the chars in a new String. The
 * slices run back to back from index 0 to 1207 with no gap or overlap, and the array has exactly
 * 1207 entries, so every entry belongs to exactly one field. Interface fields initialize in
 * textual order, so ENCODED_CHARS must stay declared above the first TT_ field.
 */
package com.bytedance.sdk.openadsdk.downloadnew.core;

/**
 * Every field here is implicitly public, static and final. The int codes are compile-time
 * constants that callers inline, so reading one never initializes this interface. The first read
 * of ENCODED_CHARS or of any TT_ string runs all 93 decode calls at once, and decode is private,
 * so nothing outside the interface can call it.
 */
public interface TTDownloadField {
   /**
    * The 153 CALL_ codes use each number from 0 to 153 except 11, and each number only once. A
    * switch over them therefore has no duplicate labels. A new code can take 11 or 154 without a
    * clash, while any other number collides with an existing code. Lines are listed alphabetically
    * rather than numerically, so the next free number cannot be read off their order.
    */
   int CALL_ACTION_5_PARAMS = 16;
   int CALL_ACTION_7_PARAMS = 17;
   /**
    * Paired operations are not a fixed distance apart: adding a log handler is 9 but removing one
    * is 3, and bind is 5 while unbind is 4. Look each code up instead of deriving it from its
    * partner.
    */
   int CALL_ADD_LOG_HANDLER = 9;
   int CALL_BIND = 5;
   /**
    * Builder codes are spread out. 23, 25 and 29 sit among the top-level codes, while 32, 56 and
    * 80 sit just below the controller, event-config and download-model bands that the codes after
    * them belong to.
    */
   int CALL_BUILD_AD_DOWNLOAD_MODEL = 23;
   int CALL_BUILD_ALL_PARAMETER_DOWNLOAD_CONTROLLER = 32;
   int CALL_BUILD_ALL_PARAMETER_DOWNLOAD_EVENT_CONFIG = 56;
   int CALL_BUILD_ALL_PARAM_DOWNLOAD_MODEL = 80;
   int CALL_BUILD_DOWNLOAD_CONTROLLER = 25;
   int CALL_BUILD_DOWNLOAD_EVENT_CONFIG = 29;
   /**
    * Codes 6, 7 and 8 (is downloading, clear all data, cancel) are consecutive numbers but
    * separate operations. A range test over them would catch all three, so match each value
    * exactly.
    */
   int CALL_CANCEL = 8;
   int CALL_CHECK_PURE_ENHANCED_MODE_ENABLED = 22;
   int CALL_CLEAR_ALL_DATA = 7;
   /**
    * Controller codes fill 33 through 55 with no gap, and the all-parameter controller builder at
    * 32 sits directly below them. A receiver that checks the range 33..55 sees all 23 controller
    * codes and nothing else.
    */
   int CALL_CONTROLLER_ENABLE_AH = 51;
   int CALL_CONTROLLER_ENABLE_AM = 52;
   int CALL_CONTROLLER_ENABLE_NEW_ACTIVITY = 48;
   /**
    * Two similarly named codes exist: 55 in the controller band and
    * CALL_SET_ENABLE_OPPO_AUTO_DOWNLOAD at 28 in the top-level band. A switch that covers only one
    * band will not match the other value.
    */
   int CALL_CONTROLLER_ENABLE_OPPO_AUTO_DOWNLOAD = 55;
   int CALL_CONTROLLER_ENABLE_SHOW_COMPLIANCE_DIALOG = 45;
   int CALL_CONTROLLER_GET_DOWNLOAD_CHUNK_COUNT = 38;
   int CALL_CONTROLLER_GET_EXTRA_CLICK_OPERATION = 36;
   int CALL_CONTROLLER_GET_EXTRA_JSON = 41;
   int CALL_CONTROLLER_GET_EXTRA_OBJECT = 42;
   int CALL_CONTROLLER_GET_INTERCEPT_FLAG = 40;
   int CALL_CONTROLLER_GET_LINK_MODE = 33;
   int CALL_CONTROLLER_IS_ADD_TO_DOWNLOAD_MANAGE = 35;
   int CALL_CONTROLLER_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = 47;
   int CALL_CONTROLLER_IS_ENABLE_BACK_DIALOG = 34;
   int CALL_CONTROLLER_IS_ENABLE_MULTIPLE_DOWNLOAD = 37;
   /**
    * The controller's SET_DOWNLOAD_MODE is 43, while the top-level CALL_SET_DOWNLOAD_MODE is 26.
    * The two are distinct numbers and are not interchangeable.
    */
   int CALL_CONTROLLER_SET_DOWNLOAD_MODE = 43;
   /**
    * Setter and getter codes in the controller band are not fixed distances apart.
    * ENABLE_NEW_ACTIVITY is 48 and its setter is 50 (2 apart), while ENABLE_SHOW_COMPLIANCE_DIALOG
    * is 45 and its setter is 46 (1 apart).
    */
   int CALL_CONTROLLER_SET_ENABLE_NEW_ACTIVITY = 50;
   int CALL_CONTROLLER_SET_ENABLE_SHOW_COMPLIANCE_DIALOG = 46;
   int CALL_CONTROLLER_SET_EXTRA_JSON = 54;
   int CALL_CONTROLLER_SET_EXTRA_OBJECT = 53;
   int CALL_CONTROLLER_SET_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = 49;
   int CALL_CONTROLLER_SET_LINK_MODE = 44;
   int CALL_CONTROLLER_SHOULD_USE_NEW_WEB_VIEW = 39;
   /**
    * Download-model getters and flag queries occupy 81 through 122, and setters occupy 123 through
    * 153. Both ranges are contiguous, giving 42 read codes and 31 write codes.
    */
   int CALL_DOWNLOAD_MODEL_AUTO_INSTALL_WITHOUT_NOTIFICATION = 114;
   int CALL_DOWNLOAD_MODEL_DISTINCT_DIR = 121;
   int CALL_DOWNLOAD_MODEL_ENABLE_PAUSE = 122;
   int CALL_DOWNLOAD_MODEL_FORCE_HIDE_NOTIFICATION = 101;
   int CALL_DOWNLOAD_MODEL_FORCE_HIDE_TOAST = 100;
   int CALL_DOWNLOAD_MODEL_FORCE_WIFI = 98;
   int CALL_DOWNLOAD_MODEL_GET_APP_ICON = 108;
   int CALL_DOWNLOAD_MODEL_GET_BACKUP_URLS = 86;
   int CALL_DOWNLOAD_MODEL_GET_CLICK_TRACK_URL = 110;
   int CALL_DOWNLOAD_MODEL_GET_DEEP_LINK = 109;
   int CALL_DOWNLOAD_MODEL_GET_DOWNLOAD_SETTINGS = 99;
   int CALL_DOWNLOAD_MODEL_GET_DOWNLOAD_URL = 85;
   int CALL_DOWNLOAD_MODEL_GET_EXECUTOR_GROUP = 116;
   int CALL_DOWNLOAD_MODEL_GET_EXPECT_FILE_LENGTH = 83;
   int CALL_DOWNLOAD_MODEL_GET_EXTRA = 111;
   int CALL_DOWNLOAD_MODEL_GET_EXTRA_VALUE = 84;
   int CALL_DOWNLOAD_MODEL_GET_FILE_NAME = 97;
   int CALL_DOWNLOAD_MODEL_GET_FILE_PATH = 96;
   int CALL_DOWNLOAD_MODEL_GET_FUNNEL_TYPE = 117;
   int CALL_DOWNLOAD_MODEL_GET_HEADERS = 90;
   /**
    * A getter and its setter do not share an offset. GET_ID is 81 and SET_ID is 132, which is 51
    * apart, while GET_MD5 is 82 and SET_MD5 is 123, which is 41 apart.
    */
   int CALL_DOWNLOAD_MODEL_GET_ID = 81;
   int CALL_DOWNLOAD_MODEL_GET_LOG_EXTRA = 106;
   int CALL_DOWNLOAD_MODEL_GET_MD5 = 82;
   int CALL_DOWNLOAD_MODEL_GET_MIME_TYPE = 89;
   int CALL_DOWNLOAD_MODEL_GET_MODEL_TYPE = 112;
   int CALL_DOWNLOAD_MODEL_GET_NAME = 88;
   int CALL_DOWNLOAD_MODEL_GET_NOTIFICATION_JUMP_URL = 87;
   int CALL_DOWNLOAD_MODEL_GET_PACKAGE_NAME = 107;
   int CALL_DOWNLOAD_MODEL_GET_QUICK_APP_MODEL = 113;
   int CALL_DOWNLOAD_MODEL_GET_SDK_MONITOR_SCENE = 119;
   int CALL_DOWNLOAD_MODEL_GET_START_TOAST = 118;
   int CALL_DOWNLOAD_MODEL_GET_VERSION_CODE = 103;
   int CALL_DOWNLOAD_MODEL_GET_VERSION_NAME = 104;
   int CALL_DOWNLOAD_MODEL_IS_AD = 105;
   int CALL_DOWNLOAD_MODEL_IS_AUTO_INSTALL = 120;
   int CALL_DOWNLOAD_MODEL_IS_IN_EXTERNAL_PUBLIC_DIR = 94;
   int CALL_DOWNLOAD_MODEL_IS_NEED_WIFI = 93;
   int CALL_DOWNLOAD_MODEL_IS_SHOW_NOTIFICATION = 92;
   int CALL_DOWNLOAD_MODEL_IS_SHOW_TOAST = 91;
   int CALL_DOWNLOAD_MODEL_IS_VISIBLE_IN_DOWNLOADS_UI = 95;
   int CALL_DOWNLOAD_MODEL_NEED_INDEPENDENT_PROCESS = 102;
   int CALL_DOWNLOAD_MODEL_SET_APP_ICON = 137;
   int CALL_DOWNLOAD_MODEL_SET_APP_NAME = 128;
   /**
    * This setter pairs with CALL_DOWNLOAD_MODEL_AUTO_INSTALL_WITHOUT_NOTIFICATION at 114, which
    * puts the two 38 apart. This shows again that the distance between a pair has to be looked up.
    */
   int CALL_DOWNLOAD_MODEL_SET_AUTO_INSTALL_WITHOUT_NOTIFICATION = 152;
   int CALL_DOWNLOAD_MODEL_SET_BACKUP_URLS = 141;
   int CALL_DOWNLOAD_MODEL_SET_CLICK_TRACK_URL = 139;
   int CALL_DOWNLOAD_MODEL_SET_DEEP_LINK = 138;
   int CALL_DOWNLOAD_MODEL_SET_DOWNLOAD_URL = 140;
   int CALL_DOWNLOAD_MODEL_SET_EXPECT_FILE_LENGTH = 124;
   int CALL_DOWNLOAD_MODEL_SET_EXTRA = 129;
   int CALL_DOWNLOAD_MODEL_SET_EXTRA_VALUE = 127;
   int CALL_DOWNLOAD_MODEL_SET_FILE_NAME = 147;
   int CALL_DOWNLOAD_MODEL_SET_FILE_PATH = 146;
   int CALL_DOWNLOAD_MODEL_SET_FUNNEL_TYPE = 153;
   int CALL_DOWNLOAD_MODEL_SET_HEADERS = 144;
   /**
    * SET_ID at 132 and SET_IS_AD at 133 are adjacent, while their read counterparts, 81 and 105,
    * are far apart. The setter band has its own ordering.
    */
   int CALL_DOWNLOAD_MODEL_SET_ID = 132;
   int CALL_DOWNLOAD_MODEL_SET_IS_AD = 133;
   int CALL_DOWNLOAD_MODEL_SET_IS_SHOW_NOTIFICATION = 145;
   int CALL_DOWNLOAD_MODEL_SET_IS_SHOW_TOAST = 126;
   int CALL_DOWNLOAD_MODEL_SET_LOG_EXTRA = 135;
   int CALL_DOWNLOAD_MODEL_SET_MD5 = 123;
   int CALL_DOWNLOAD_MODEL_SET_MIME_TYPE = 143;
   int CALL_DOWNLOAD_MODEL_SET_MODEL_TYPE = 134;
   int CALL_DOWNLOAD_MODEL_SET_NEED_INDEPENDENT_PROCESS = 148;
   int CALL_DOWNLOAD_MODEL_SET_NEED_WIFI = 125;
   int CALL_DOWNLOAD_MODEL_SET_NOTIFICATION_JUMP_URL = 142;
   int CALL_DOWNLOAD_MODEL_SET_PACKAGE_NAME = 136;
   int CALL_DOWNLOAD_MODEL_SET_QUICK_APP_MODEL = 151;
   int CALL_DOWNLOAD_MODEL_SET_SDK_MONITOR_SCENE = 131;
   int CALL_DOWNLOAD_MODEL_SET_START_TOAST = 130;
   int CALL_DOWNLOAD_MODEL_SET_VERSION_CODE = 149;
   int CALL_DOWNLOAD_MODEL_SET_VERSION_NAME = 150;
   int CALL_DOWNLOAD_MODEL_SHOULD_DOWNLOAD_WITH_PATCH_APPLY = 115;
   /**
    * Event-config codes fill 57 through 79. Getters take 57 to 71 (15 codes) and setters take 72
    * to 79 (8 codes). Several getters, such as the click-label ones at 60 to 65, have no setter
    * code here, and SET_QUICK_APP_EVENT_TAG at 79 has no getter code.
    */
   int CALL_EVENT_CONFIG_GET_CLICK_BUTTON_TAG = 58;
   int CALL_EVENT_CONFIG_GET_CLICK_CONTINUE_LABEL = 63;
   int CALL_EVENT_CONFIG_GET_CLICK_INSTALL_LABEL = 64;
   int CALL_EVENT_CONFIG_GET_CLICK_ITEM_TAG = 59;
   int CALL_EVENT_CONFIG_GET_CLICK_LABEL = 60;
   int CALL_EVENT_CONFIG_GET_CLICK_PAUSE_LABEL = 62;
   int CALL_EVENT_CONFIG_GET_CLICK_START_LABEL = 61;
   int CALL_EVENT_CONFIG_GET_DOWNLOAD_SCENE = 67;
   int CALL_EVENT_CONFIG_GET_EXTRA_EVENT_OBJECT = 66;
   int CALL_EVENT_CONFIG_GET_EXTRA_JSON = 70;
   int CALL_EVENT_CONFIG_GET_PARAMS_JSON = 71;
   int CALL_EVENT_CONFIG_GET_REFER = 57;
   int CALL_EVENT_CONFIG_GET_STORAGE_DENY_LABEL = 65;
   int CALL_EVENT_CONFIG_IS_ENABLE_CLICK_EVENT = 68;
   int CALL_EVENT_CONFIG_IS_ENABLE_V3_EVENT = 69;
   int CALL_EVENT_CONFIG_SET_CLICK_BUTTON_TAG = 73;
   int CALL_EVENT_CONFIG_SET_CLICK_ITEM_TAG = 76;
   /**
    * Three codes carry the same download-scene wording: this event-config setter at 77, the
    * event-config getter at 67 and the top-level CALL_SET_DOWNLOAD_SCENE at 30. Each is a separate
    * value.
    */
   int CALL_EVENT_CONFIG_SET_DOWNLOAD_SCENE = 77;
   int CALL_EVENT_CONFIG_SET_EXTRA_EVENT_OBJECT = 72;
   int CALL_EVENT_CONFIG_SET_EXTRA_JSON = 74;
   int CALL_EVENT_CONFIG_SET_PARAMS_JSON = 75;
   int CALL_EVENT_CONFIG_SET_QUICK_APP_EVENT_TAG = 79;
   int CALL_EVENT_CONFIG_SET_REFER = 78;
   /**
    * The top-level download-mode codes are 27 for get, 26 for set and 24 for update. They sit
    * close together but not consecutively, because 25 is CALL_BUILD_DOWNLOAD_CONTROLLER.
    */
   int CALL_GET_DOWNLOAD_MODE = 27;
   int CALL_INIT = 20;
   int CALL_IS_DOWNLOADING = 6;
   int CALL_IS_DOWNLOAD_INFO_EXISTED = 19;
   int CALL_IS_INTERCEPT_EVENT = 2;
   int CALL_IS_MARKET_URI = 15;
   int CALL_IS_PURE_ENHANCED_MODE_OPENED = 21;
   int CALL_OBTAIN_SDK_VERSION = 1;
   int CALL_REMOVE_LOG_HANDLER = 3;
   int CALL_SET_DOWNLOAD_MODE = 26;
   int CALL_SET_DOWNLOAD_SCENE = 30;
   int CALL_SET_ENABLE_OPPO_AUTO_DOWNLOAD = 28;
   int CALL_SET_IS_SHOW_TOAST = 31;
   /**
    * The value 0 here is also GET_DOWNLOAD_PATH, and 1 (CALL_OBTAIN_SDK_VERSION) is also
    * GET_IS_DOWNLOAD_STORAGE. A bare number 0 or 1 therefore cannot tell a CALL_ code from a GET_
    * code.
    */
   int CALL_SHOW_INSTALL_DIALOG = 0;
   int CALL_SYNC_CONFIG = 10;
   int CALL_TRY_OPEN_MARKET = 12;
   /**
    * Unbind codes are 4 for the plain form and 18 for the web-view form, with web-view bind at 14.
    * Matching by name pattern rather than by the exact constant would pick the wrong number.
    */
   int CALL_UN_BIND = 4;
   int CALL_UPDATE_DOWNLOAD_MODE = 24;
   int CALL_WEBVIEW_BIND = 14;
   int CALL_WEBVIEW_UNBIND = 18;
   int CALL_WEB_TRY_START_DOWNLOAD = 13;
   /**
    * The GET_ codes form their own small set of 0 and 1. They overlap numerically with
    * CALL_SHOW_INSTALL_DIALOG and CALL_OBTAIN_SDK_VERSION, so they only work where GET_ and CALL_
    * values are read in separate places.
    */
   int GET_DOWNLOAD_PATH = 0;
   int GET_IS_DOWNLOAD_STORAGE = 1;
   /**
    * Holds the 1207 stored entries that the TT_ initializers below consume, each field claiming
    * its own slice. Inserting or removing one entry shifts every later slice, so every start and
    * end after that point would need the same shift. Its elements are writable because it is a
    * public array, but decode runs only during interface initialization, so later writes leave the
    * TT_ strings as they were.
    */
   short[] ENCODED_CHARS =
      new short[]{
         (short)11199,
         (short)11197,
         (short)11178,
         (short)11191,
         (short)11185,
         (short)11184,
         (short)11137,
         (short)11178,
         (short)11175,
         (short)11182,
         (short)11195,
         (short)11137,
         (short)11196,
         (short)11179,
         (short)11178,
         (short)11178,
         (short)11185,
         (short)11184,
         (short)-15177,
         (short)-15179,
         (short)-15198,
         (short)-15169,
         (short)-15200,
         (short)-15169,
         (short)-15198,
         (short)-15185,
         (short)23727,
         (short)23742,
         (short)23742,
         (short)23687,
         (short)23725,
         (short)23713,
         (short)23712,
         (short)-26517,
         (short)-26502,
         (short)-26502,
         (short)-26556,
         (short)-26517,
         (short)-26521,
         (short)-26513,
         (short)29067,
         (short)29087,
         (short)29086,
         (short)29061,
         (short)29091,
         (short)29060,
         (short)29081,
         (short)29086,
         (short)29067,
         (short)29062,
         (short)29062,
         (short)8112,
         (short)8100,
         (short)8101,
         (short)8126,
         (short)8094,
         (short)8097,
         (short)8116,
         (short)8127,
         (short)8442,
         (short)8441,
         (short)8443,
         (short)8435,
         (short)8429,
         (short)8424,
         (short)8397,
         (short)8426,
         (short)8436,
         (short)8427,
         (short)-1527,
         (short)-1530,
         (short)-1533,
         (short)-1527,
         (short)-1535,
         (short)-1496,
         (short)-1505,
         (short)-1506,
         (short)-1506,
         (short)-1531,
         (short)-1532,
         (short)-1474,
         (short)-1525,
         (short)-1523,
         (short)9011,
         (short)9020,
         (short)9017,
         (short)9011,
         (short)9019,
         (short)8985,
         (short)8996,
         (short)9013,
         (short)9021,
         (short)8964,
         (short)9009,
         (short)9015,
         (short)-24353,
         (short)-24368,
         (short)-24363,
         (short)-24353,
         (short)-24361,
         (short)-24336,
         (short)-24355,
         (short)-24354,
         (short)-24359,
         (short)-24368,
         (short)29842,
         (short)29853,
         (short)29848,
         (short)29842,
         (short)29850,
         (short)29861,
         (short)29827,
         (short)29840,
         (short)29842,
         (short)29850,
         (short)29860,
         (short)29827,
         (short)29853,
         (short)-7720,
         (short)-7723,
         (short)-7729,
         (short)-7736,
         (short)-7723,
         (short)-7726,
         (short)-7713,
         (short)-7736,
         (short)-7688,
         (short)-7723,
         (short)-7730,
         (short)18536,
         (short)18531,
         (short)18555,
         (short)18530,
         (short)18528,
         (short)18531,
         (short)18541,
         (short)18536,
         (short)18510,
         (short)18553,
         (short)18552,
         (short)18552,
         (short)18531,
         (short)18530,
         (short)18511,
         (short)18528,
         (short)18533,
         (short)18543,
         (short)18535,
         (short)18496,
         (short)18533,
         (short)18559,
         (short)18552,
         (short)18537,
         (short)18530,
         (short)18537,
         (short)18558,
         (short)4290,
         (short)4297,
         (short)4305,
         (short)4296,
         (short)4298,
         (short)4297,
         (short)4295,
         (short)4290,
         (short)4325,
         (short)4297,
         (short)4296,
         (short)4306,
         (short)4308,
         (short)4297,
         (short)4298,
         (short)4298,
         (short)4291,
         (short)4308,
         (short)16840,
         (short)16835,
         (short)16859,
         (short)16834,
         (short)16832,
         (short)16835,
         (short)16845,
         (short)16840,
         (short)16873,
         (short)16858,
         (short)16841,
         (short)16834,
         (short)16856,
         (short)16879,
         (short)16835,
         (short)16834,
         (short)16842,
         (short)16837,
         (short)16843,
         (short)-14943,
         (short)-14934,
         (short)-14926,
         (short)-14933,
         (short)-14935,
         (short)-14934,
         (short)-14940,
         (short)-14943,
         (short)-14968,
         (short)-14934,
         (short)-14943,
         (short)-14944,
         (short)-21517,
         (short)-21512,
         (short)-21536,
         (short)-21511,
         (short)-21509,
         (short)-21512,
         (short)-21514,
         (short)-21517,
         (short)-21542,
         (short)-21512,
         (short)-21517,
         (short)-21518,
         (short)-21509,
         (short)-2047,
         (short)-2038,
         (short)-2030,
         (short)-2037,
         (short)-2039,
         (short)-2038,
         (short)-2044,
         (short)-2047,
         (short)-1995,
         (short)-2044,
         (short)-2031,
         (short)-2035,
         (short)-13633,
         (short)-13644,
         (short)-13652,
         (short)-13643,
         (short)-13641,
         (short)-13644,
         (short)-13638,
         (short)-13633,
         (short)-13688,
         (short)-13640,
         (short)-13634,
         (short)-13643,
         (short)-13634,
         (short)-27788,
         (short)-27777,
         (short)-27801,
         (short)-27778,
         (short)-27780,
         (short)-27777,
         (short)-27791,
         (short)-27788,
         (short)-27837,
         (short)-27787,
         (short)-27804,
         (short)-27804,
         (short)-27783,
         (short)-27778,
         (short)-27785,
         (short)-27805,
         (short)31666,
         (short)31673,
         (short)31649,
         (short)31672,
         (short)31674,
         (short)31673,
         (short)31671,
         (short)31666,
         (short)31621,
         (short)31650,
         (short)31671,
         (short)31650,
         (short)31651,
         (short)31653,
         (short)31637,
         (short)31678,
         (short)31671,
         (short)31672,
         (short)31665,
         (short)31667,
         (short)31642,
         (short)31679,
         (short)31653,
         (short)31650,
         (short)31667,
         (short)31672,
         (short)31667,
         (short)31652,
         (short)6308,
         (short)6319,
         (short)6327,
         (short)6318,
         (short)6316,
         (short)6319,
         (short)6305,
         (short)6308,
         (short)6293,
         (short)6322,
         (short)6316,
         (short)-31897,
         (short)-31892,
         (short)-31901,
         (short)-31904,
         (short)-31890,
         (short)-31897,
         (short)-31924,
         (short)-31897,
         (short)-31883,
         (short)-31933,
         (short)-31903,
         (short)-31882,
         (short)-31893,
         (short)-31884,
         (short)-31893,
         (short)-31882,
         (short)-31877,
         (short)-16815,
         (short)-16806,
         (short)-16811,
         (short)-16810,
         (short)-16808,
         (short)-16815,
         (short)-16796,
         (short)-16811,
         (short)-16831,
         (short)-16825,
         (short)-16815,
         (short)-24626,
         (short)-24635,
         (short)-24630,
         (short)-24631,
         (short)-24633,
         (short)-24626,
         (short)-24584,
         (short)-24637,
         (short)-24636,
         (short)-24612,
         (short)-24600,
         (short)-24636,
         (short)-24634,
         (short)-24613,
         (short)-24633,
         (short)-24638,
         (short)-24630,
         (short)-24635,
         (short)-24632,
         (short)-24626,
         (short)-24593,
         (short)-24638,
         (short)-24630,
         (short)-24633,
         (short)-24636,
         (short)-24628,
         (short)9382,
         (short)9397,
         (short)9382,
         (short)9389,
         (short)9399,
         (short)9344,
         (short)9388,
         (short)9389,
         (short)9381,
         (short)9386,
         (short)9380,
         (short)9350,
         (short)9403,
         (short)9399,
         (short)9393,
         (short)9378,
         (short)9353,
         (short)9392,
         (short)9388,
         (short)9389,
         (short)6019,
         (short)6046,
         (short)6019,
         (short)6021,
         (short)6035,
         (short)6034,
         (short)6025,
         (short)6036,
         (short)6049,
         (short)6036,
         (short)6025,
         (short)6035,
         (short)6038,
         (short)31456,
         (short)31485,
         (short)31468,
         (short)31473,
         (short)31436,
         (short)31467,
         (short)31478,
         (short)31473,
         (short)31460,
         (short)31465,
         (short)31465,
         (short)31433,
         (short)31468,
         (short)31478,
         (short)31473,
         (short)31460,
         (short)31467,
         (short)31460,
         (short)31479,
         (short)4994,
         (short)5023,
         (short)5015,
         (short)4994,
         (short)4996,
         (short)5011,
         (short)5025,
         (short)5006,
         (short)5003,
         (short)4994,
         (short)5035,
         (short)4994,
         (short)5001,
         (short)4992,
         (short)5011,
         (short)5007,
         (short)4949,
         (short)4936,
         (short)4932,
         (short)4930,
         (short)4945,
         (short)4981,
         (short)4934,
         (short)4949,
         (short)4958,
         (short)4932,
         (short)4991,
         (short)4946,
         (short)4954,
         (short)4949,
         (short)4947,
         (short)4932,
         (short)-18712,
         (short)-18699,
         (short)-18695,
         (short)-18689,
         (short)-18708,
         (short)-18745,
         (short)-18690,
         (short)-18718,
         (short)-18717,
         (short)2966,
         (short)2955,
         (short)2951,
         (short)2945,
         (short)2962,
         (short)3004,
         (short)2961,
         (short)2969,
         (short)2966,
         (short)2960,
         (short)2951,
         (short)-17406,
         (short)-17377,
         (short)-17389,
         (short)-17387,
         (short)-17402,
         (short)-17368,
         (short)-17385,
         (short)-17406,
         (short)-17387,
         (short)-17402,
         (short)-17389,
         (short)-17394,
         (short)-17400,
         (short)-17399,
         (short)-31320,
         (short)-31307,
         (short)-31303,
         (short)-31297,
         (short)-31316,
         (short)-31333,
         (short)-31316,
         (short)-31327,
         (short)-31304,
         (short)-31320,
         (short)8616,
         (short)8615,
         (short)8610,
         (short)8619,
         (short)8576,
         (short)8623,
         (short)8611,
         (short)8619,
         (short)7038,
         (short)7025,
         (short)7028,
         (short)7037,
         (short)6984,
         (short)7033,
         (short)7020,
         (short)7024,
         (short)9477,
         (short)9484,
         (short)9489,
         (short)9472,
         (short)9478,
         (short)2677,
         (short)2662,
         (short)2685,
         (short)2685,
         (short)2678,
         (short)2687,
         (short)2631,
         (short)2666,
         (short)2659,
         (short)2678,
         (short)16031,
         (short)16022,
         (short)16004,
         (short)16031,
         (short)16052,
         (short)16024,
         (short)16019,
         (short)16018,
         (short)10294,
         (short)10299,
         (short)10303,
         (short)10298,
         (short)10299,
         (short)10284,
         (short)10285,
         (short)13556,
         (short)13557,
         (short)13560,
         (short)28822,
         (short)28827,
         (short)-23163,
         (short)-23166,
         (short)-23144,
         (short)-23159,
         (short)-23138,
         (short)-23153,
         (short)-23159,
         (short)-23140,
         (short)-23144,
         (short)-23126,
         (short)-23168,
         (short)-23155,
         (short)-23157,
         (short)27254,
         (short)27244,
         (short)27230,
         (short)27259,
         (short)21209,
         (short)21187,
         (short)21233,
         (short)21204,
         (short)21204,
         (short)21220,
         (short)21215,
         (short)21236,
         (short)21215,
         (short)21191,
         (short)21214,
         (short)21212,
         (short)21215,
         (short)21201,
         (short)21204,
         (short)21245,
         (short)21201,
         (short)21214,
         (short)21201,
         (short)21207,
         (short)21205,
         (short)4347,
         (short)4321,
         (short)4307,
         (short)4327,
         (short)4326,
         (short)4349,
         (short)4310,
         (short)4349,
         (short)4325,
         (short)4348,
         (short)4350,
         (short)4349,
         (short)4339,
         (short)4342,
         (short)4317,
         (short)4348,
         (short)4305,
         (short)4339,
         (short)4320,
         (short)4342,
         (short)4289,
         (short)4346,
         (short)4349,
         (short)4325,
         (short)19956,
         (short)19950,
         (short)19932,
         (short)19944,
         (short)19945,
         (short)19954,
         (short)19924,
         (short)19955,
         (short)19950,
         (short)19945,
         (short)19964,
         (short)19953,
         (short)19953,
         (short)19914,
         (short)19956,
         (short)19945,
         (short)19957,
         (short)19954,
         (short)19944,
         (short)19945,
         (short)19923,
         (short)19954,
         (short)19945,
         (short)19956,
         (short)19963,
         (short)19956,
         (short)19966,
         (short)19964,
         (short)19945,
         (short)19956,
         (short)19954,
         (short)19955,
         (short)-21035,
         (short)-21041,
         (short)-21000,
         (short)-21035,
         (short)-21041,
         (short)-21027,
         (short)-21026,
         (short)-21040,
         (short)-21031,
         (short)-21000,
         (short)-21035,
         (short)-21027,
         (short)-21040,
         (short)-21037,
         (short)-21029,
         (short)-11318,
         (short)-11312,
         (short)-11290,
         (short)-11315,
         (short)-11326,
         (short)-11327,
         (short)-11313,
         (short)-11322,
         (short)-11294,
         (short)-11285,
         (short)-10530,
         (short)-10556,
         (short)-10510,
         (short)-10535,
         (short)-10538,
         (short)-10539,
         (short)-10533,
         (short)-10542,
         (short)-10506,
         (short)-10502,
         (short)28722,
         (short)28712,
         (short)28702,
         (short)28725,
         (short)28730,
         (short)28729,
         (short)28727,
         (short)28734,
         (short)28697,
         (short)28730,
         (short)28728,
         (short)28720,
         (short)28703,
         (short)28722,
         (short)28730,
         (short)28727,
         (short)28724,
         (short)28732,
         (short)32015,
         (short)32021,
         (short)32035,
         (short)32008,
         (short)32007,
         (short)32004,
         (short)32010,
         (short)32003,
         (short)32037,
         (short)32010,
         (short)32015,
         (short)32005,
         (short)32013,
         (short)32035,
         (short)32016,
         (short)32003,
         (short)32008,
         (short)32018,
         (short)-24606,
         (short)-24584,
         (short)-24626,
         (short)-24603,
         (short)-24598,
         (short)-24599,
         (short)-24601,
         (short)-24594,
         (short)-24636,
         (short)-24581,
         (short)-24581,
         (short)-24604,
         (short)-24630,
         (short)-24578,
         (short)-24577,
         (short)-24604,
         (short)-24625,
         (short)-24604,
         (short)-24580,
         (short)-24603,
         (short)-24601,
         (short)-24604,
         (short)-24598,
         (short)-24593,
         (short)-11250,
         (short)-11244,
         (short)-11230,
         (short)-11255,
         (short)-11258,
         (short)-11259,
         (short)-11253,
         (short)-11262,
         (short)-11215,
         (short)-11180,
         (short)-11230,
         (short)-11247,
         (short)-11262,
         (short)-11255,
         (short)-11245,
         (short)119,
         (short)109,
         (short)86,
         (short)127,
         (short)104,
         (short)123,
         (short)90,
         (short)113,
         (short)105,
         (short)112,
         (short)114,
         (short)113,
         (short)127,
         (short)122,
         (short)77,
         (short)122,
         (short)117,
         (short)93,
         (short)113,
         (short)112,
         (short)120,
         (short)119,
         (short)121,
         (short)-30664,
         (short)-30686,
         (short)-30689,
         (short)-30668,
         (short)-30668,
         (short)-30667,
         (short)-30696,
         (short)-30657,
         (short)-30667,
         (short)-30668,
         (short)-30687,
         (short)-30668,
         (short)-30657,
         (short)-30667,
         (short)-30668,
         (short)-30657,
         (short)-30683,
         (short)-30719,
         (short)-30685,
         (short)-30658,
         (short)-30670,
         (short)-30668,
         (short)-30686,
         (short)-30686,
         (short)-3278,
         (short)-3288,
         (short)-3320,
         (short)-3277,
         (short)-3276,
         (short)-3284,
         (short)-3307,
         (short)-3276,
         (short)-3281,
         (short)-3278,
         (short)-3267,
         (short)-3278,
         (short)-3272,
         (short)-3270,
         (short)-3281,
         (short)-3278,
         (short)-3276,
         (short)-3275,
         (short)16288,
         (short)16314,
         (short)16282,
         (short)16289,
         (short)16294,
         (short)16318,
         (short)16285,
         (short)16294,
         (short)16296,
         (short)16314,
         (short)16317,
         (short)8081,
         (short)8076,
         (short)8093,
         (short)8085,
         (short)8123,
         (short)8084,
         (short)8081,
         (short)8091,
         (short)8083,
         (short)8116,
         (short)8081,
         (short)8075,
         (short)8076,
         (short)8093,
         (short)8086,
         (short)8093,
         (short)8074,
         (short)12939,
         (short)12934,
         (short)12933,
         (short)12930,
         (short)12939,
         (short)-32119,
         (short)-32122,
         (short)-32125,
         (short)-32119,
         (short)-32127,
         (short)-32087,
         (short)-32123,
         (short)-32124,
         (short)-32098,
         (short)-32125,
         (short)-32124,
         (short)-32097,
         (short)-32113,
         (short)-32090,
         (short)-32117,
         (short)-32120,
         (short)-32113,
         (short)-32122,
         (short)20478,
         (short)20465,
         (short)20468,
         (short)20478,
         (short)20470,
         (short)20436,
         (short)20467,
         (short)20462,
         (short)20457,
         (short)20476,
         (short)20465,
         (short)20465,
         (short)20433,
         (short)20476,
         (short)20479,
         (short)20472,
         (short)20465,
         (short)22984,
         (short)22983,
         (short)22978,
         (short)22984,
         (short)22976,
         (short)23035,
         (short)22986,
         (short)23006,
         (short)23000,
         (short)22990,
         (short)23015,
         (short)22986,
         (short)22985,
         (short)22990,
         (short)22983,
         (short)-4886,
         (short)-4891,
         (short)-4896,
         (short)-4886,
         (short)-4894,
         (short)-4902,
         (short)-4867,
         (short)-4888,
         (short)-4869,
         (short)-4867,
         (short)-4923,
         (short)-4888,
         (short)-4885,
         (short)-4884,
         (short)-4891,
         (short)32210,
         (short)32213,
         (short)32206,
         (short)32211,
         (short)32192,
         (short)32198,
         (short)32196,
         (short)32229,
         (short)32196,
         (short)32207,
         (short)32216,
         (short)32237,
         (short)32192,
         (short)32195,
         (short)32196,
         (short)32205,
         (short)1986,
         (short)1991,
         (short)1984,
         (short)1989,
         (short)2019,
         (short)1985,
         (short)1994,
         (short)1995,
         (short)12880,
         (short)12883,
         (short)12891,
         (short)12921,
         (short)12868,
         (short)12872,
         (short)12878,
         (short)12893,
         (short)-22170,
         (short)-22166,
         (short)-22145,
         (short)-22162,
         (short)-22206,
         (short)-22152,
         (short)-22194,
         (short)-22170,
         (short)-22149,
         (short)-22145,
         (short)-22158,
         (short)8731,
         (short)8722,
         (short)8771,
         (short)28334,
         (short)28326,
         (short)28343,
         (short)28322,
         (short)-31536,
         (short)-31532,
         (short)-31536,
         (short)-31528,
         (short)-31511,
         (short)-31548,
         (short)-31539,
         (short)-31528,
         (short)20897,
         (short)20899,
         (short)20904,
         (short)20905,
         (short)20896,
         (short)20888,
         (short)20917,
         (short)20924,
         (short)20905,
         (short)-20051,
         (short)-20058,
         (short)-20058,
         (short)-20057,
         (short)-20076,
         (short)-20054,
         (short)-20059,
         (short)-20054,
         (short)-21556,
         (short)-21555,
         (short)-21546,
         (short)-21557,
         (short)-21564,
         (short)-21557,
         (short)-21567,
         (short)-21565,
         (short)-21546,
         (short)-21557,
         (short)-21555,
         (short)-21556,
         (short)-21528,
         (short)-21545,
         (short)-21553,
         (short)-21550,
         (short)-21513,
         (short)-21552,
         (short)-21554,
         (short)-17010,
         (short)-17009,
         (short)-16988,
         (short)-17001,
         (short)-17020,
         (short)-17009,
         (short)-17003,
         (short)-16979,
         (short)-17010,
         (short)-17018,
         (short)-16983,
         (short)-17024,
         (short)-17009,
         (short)-17019,
         (short)-17011,
         (short)-17020,
         (short)-17005,
         (short)17705,
         (short)17718,
         (short)17699,
         (short)17704,
         (short)17683,
         (short)17716,
         (short)17706,
         (short)1090,
         (short)1107,
         (short)1105,
         (short)1113,
         (short)1107,
         (short)1109,
         (short)1111,
         (short)1148,
         (short)1107,
         (short)1119,
         (short)1111,
         (short)-13801,
         (short)-13818,
         (short)-13803,
         (short)-13818,
         (short)-13814,
         (short)-13804,
         (short)-13779,
         (short)-13804,
         (short)-13816,
         (short)-13815,
         (short)-275,
         (short)-279,
         (short)-267,
         (short)-257,
         (short)-265,
         (short)-291,
         (short)-276,
         (short)-276,
         (short)-295,
         (short)-278,
         (short)-263,
         (short)-270,
         (short)-280,
         (short)-312,
         (short)-259,
         (short)-261,
         (short)27312,
         (short)27316,
         (short)27304,
         (short)27298,
         (short)27306,
         (short)27264,
         (short)27313,
         (short)27313,
         (short)27276,
         (short)27310,
         (short)27301,
         (short)27300,
         (short)27309,
         (short)27268,
         (short)27321,
         (short)27317,
         (short)27315,
         (short)27296,
         (short)27269,
         (short)27296,
         (short)27317,
         (short)27296,
         (short)27728,
         (short)27732,
         (short)27720,
         (short)27714,
         (short)27722,
         (short)27744,
         (short)27729,
         (short)27729,
         (short)27756,
         (short)27726,
         (short)27717,
         (short)27716,
         (short)27725,
         (short)27758,
         (short)27729,
         (short)27716,
         (short)27727,
         (short)27764,
         (short)27731,
         (short)27725,
         (short)-29405,
         (short)-29388,
         (short)-29385,
         (short)-29388,
         (short)-29405,
         (short)-24093,
         (short)-24076,
         (short)-24069,
         (short)-24099,
         (short)-24065,
         (short)-24066,
         (short)-24071,
         (short)-24092,
         (short)-24065,
         (short)-24094,
         (short)-24125,
         (short)-24077,
         (short)-24075,
         (short)-24066,
         (short)-24075,
         (short)12849,
         (short)12842,
         (short)12845,
         (short)12855,
         (short)12846,
         (short)12838,
         (short)12823,
         (short)12849,
         (short)12839,
         (short)12812,
         (short)12839,
         (short)12853,
         (short)12821,
         (short)12839,
         (short)12832,
         (short)12820,
         (short)12843,
         (short)12839,
         (short)12853,
         (short)-25182,
         (short)-25179,
         (short)-25168,
         (short)-25181,
         (short)-25179,
         (short)-25211,
         (short)-25154,
         (short)-25168,
         (short)-25182,
         (short)-25179,
         (short)15967,
         (short)15946,
         (short)15948,
         (short)18637,
         (short)18648,
         (short)18654,
         (short)18672,
         (short)18647,
         (short)18637,
         (short)18652,
         (short)18635,
         (short)18650,
         (short)18652,
         (short)18633,
         (short)18637,
         (short)20352,
         (short)20359,
         (short)20380,
         (short)-3500,
         (short)-3502,
         (short)-3516,
         (short)-3501,
         (short)-3488,
         (short)-3514,
         (short)-3516,
         (short)-3505,
         (short)-3499,
         (short)-15591,
         (short)-15606,
         (short)-15587,
         (short)-15588,
         (short)-15610,
         (short)-15616,
         (short)-15615,
         (short)-15572,
         (short)-15616,
         (short)-15605,
         (short)-15606,
         (short)-31295,
         (short)-31278,
         (short)-31291,
         (short)-31292,
         (short)-31266,
         (short)-31272,
         (short)-31271,
         (short)-31239,
         (short)-31274,
         (short)-31270,
         (short)-31278,
         (short)-21935,
         (short)-21949,
         (short)-21948,
         (short)-21902,
         (short)-21937,
         (short)-21934,
         (short)-21942,
         (short)-21949,
         (short)11523,
         (short)11537,
         (short)11542,
         (short)11553,
         (short)11526,
         (short)11544
      };
   /**
    * The first slice holds 18 entries from index 0 up to but not including 18, giving an 18-char
    * string. Key 11230 is XORed into each of those 18 entries. Since the result is cast to char,
    * only the key's low 16 bits affect the output.
    */
   String TT_ACTION_TYPE_BUTTON = decode(0, 18, 11230);
   /**
    * Negative keys such as -15146 follow the same path. The stored short and the int key are both
    * sign-extended to int before the XOR, and the cast to char drops the upper 16 bits. Only their
    * low halves decide each char, so sign needs no special handling.
    */
   String TT_ACTIVITY = decode(18, 26, -15146);
   /**
    * Slices follow declaration order, so each field starts where the previous one ended. The range
    * 26 to 33 follows 18 to 26 and gives 7 chars here, and TT_APP_NAME takes the next 7 from 33 to
    * 40.
    */
   String TT_APP_ICON = decode(26, 33, 23758);
   String TT_APP_NAME = decode(33, 40, -26614);
   /**
    * Takes 11 entries, from 40 to 51. The end is exclusive, so index 51 is the first entry of
    * TT_AUTO_OPEN rather than the last of this field.
    */
   String TT_AUTO_INSTALL = decode(40, 51, 29162);
   String TT_AUTO_OPEN = decode(51, 59, 8145);
   String TT_BACK_UP_URLS = decode(59, 69, 8344);
   /**
    * Takes 14 entries, from 69 to 83. The key must be the one used when these entries were stored.
    * Putting another field's key on this slice yields different characters rather than an error,
    * because decode performs no check on its output.
    */
   String TT_CLICK_BUTTON_TAG = decode(69, 83, -1430);
   String TT_CLICK_ITEM_TAG = decode(83, 95, 9040);
   String TT_CLICK_LABEL = decode(95, 105, -24388);
   String TT_CLICK_TRACK_URL = decode(105, 118, 29937);
   String TT_DISTINCT_DIR = decode(118, 129, -7748);
   /**
    * Takes 27 entries, from 129 to 156, the longest slice so far. The loop in decode simply runs
    * 27 times, and there is no length limit anywhere in the helper.
    */
   String TT_DOWNLOAD_BUTTON_CLICK_LISTENER = decode(129, 156, 18444);
   String TT_DOWNLOAD_CONTROLLER = decode(156, 174, 4262);
   String TT_DOWNLOAD_EVENT_CONFIG = decode(174, 193, 16812);
   String TT_DOWNLOAD_MODE = decode(193, 205, -14907);
   String TT_DOWNLOAD_MODEL = decode(205, 218, -21609);
   String TT_DOWNLOAD_PATH = decode(218, 230, -1947);
   String TT_DOWNLOAD_SCENE = decode(230, 243, -13605);
   String TT_DOWNLOAD_SETTINGS = decode(243, 259, -27888);
   /**
    * Takes 28 entries, from 259 to 287. Long names cost only array space, because each entry is
    * decoded independently with the same key.
    */
   String TT_DOWNLOAD_STATUSCHANGE_LISTENER = decode(259, 287, 31702);
   String TT_DOWNLOAD_URL = decode(287, 298, 6336);
   String TT_ENABLE_NEW_ACTIVITY = decode(298, 315, -31998);
   String TT_ENABLE_PAUSE = decode(315, 326, -16844);
   /**
    * Takes 26 entries, from 326 to 352. The end 352 is then the start of
    * TT_EVENT_CONFIG_EXTRA_JSON, which keeps the slices contiguous.
    */
   String TT_ENABLE_SHOW_COMPLIANCE_DIALOG = decode(326, 352, -24661);
   /**
    * Takes 20 entries, from 352 to 372. TT_EXTRA_JSON further down uses a different 9-entry slice
    * and its own key, so the shared name suffix does not mean shared storage.
    */
   String TT_EVENT_CONFIG_EXTRA_JSON = decode(352, 372, 9411);
   String TT_EXECUTOR_GROUP = decode(372, 385, 6118);
   String TT_EXIT_INSTALL_LISTENER = decode(385, 404, 31365);
   String TT_EXPECT_FILE_LENGTH = decode(404, 420, 5095);
   String TT_EXTRA_EVENT_OBJECT = decode(420, 436, 4912);
   String TT_EXTRA_JSON = decode(436, 445, -18803);
   String TT_EXTRA_OBJECT = decode(445, 456, 3059);
   String TT_EXTRA_OPERATION = decode(456, 470, -17305);
   String TT_EXTRA_VALUE = decode(470, 480, -31283);
   String TT_FILE_NAME = decode(480, 488, 8654);
   String TT_FILE_PATH = decode(488, 496, 6936);
   String TT_FORCE = decode(496, 501, 9571);
   String TT_FUNNEL_TYPE = decode(501, 511, 2579);
   /**
    * Takes 8 entries, from 511 to 519. Like every TT_ field, it is computed once when the
    * interface is initialized, and the String never changes afterwards.
    */
   String TT_HASHCODE = decode(511, 519, 16119);
   String TT_HEADERS = decode(519, 526, 10334);
   /**
    * Takes only 3 entries, from 526 to 529. Short slices go through the same loop with no special
    * case.
    */
   String TT_HID = decode(526, 529, 13468);
   /**
    * At 2 entries (529 and 530), this is the shortest slice. The loop in decode reads exactly
    * those two positions and nothing beyond them.
    */
   String TT_ID = decode(529, 531, 28927);
   /**
    * Takes 13 entries, from 531 to 544, directly after the 2-entry TT_ID. Changing the length of
    * the field above would move this start index as well.
    */
   String TT_INTERCEPT_FLAG = decode(531, 544, -23060);
   String TT_IS_AD = decode(544, 548, 27167);
   String TT_IS_ADD_TO_DOWNLOAD_MANAGE = decode(548, 569, 21168);
   String TT_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = decode(569, 593, 4242);
   /**
    * At 32 entries, from 593 to 625, this is the longest slice in the table. A 32-element char
    * buffer is allocated for it once, during interface initialization.
    */
   String TT_IS_AUTO_INSTALL_WITHOUT_NOTIFICATION = decode(593, 625, 19869);
   String TT_IS_DISABLE_DIALOG = decode(625, 640, -21060);
   /**
    * This slice (640 to 650) and the one for TT_IS_ENABLE_AM (650 to 660) are both 10 entries long
    * and touch end to start. Each has its own key, and neither reads the other's entries.
    */
   String TT_IS_ENABLE_AH = decode(640, 650, -11357);
   String TT_IS_ENABLE_AM = decode(650, 660, -10569);
   String TT_IS_ENABLE_BACK_DIALOG = decode(660, 678, 28763);
   String TT_IS_ENABLE_CLICK_EVENT = decode(678, 696, 32102);
   String TT_IS_ENABLE_OPPO_AUTO_DOWNLOAD = decode(696, 720, -24693);
   String TT_IS_ENABLE_V3_EVENT = decode(720, 735, -11161);
   /**
    * Key 30 is small and positive, but decode still keeps all 16 low bits of short ^ key. It has
    * no branch for small, negative or zero keys.
    */
   String TT_IS_HAVE_DOWNLOAD_SDK_CONFIG = decode(735, 758, 30);
   String TT_IS_NEED_INDEPENDENT_PROCESS = decode(758, 782, -30639);
   String TT_IS_SHOW_NOTIFICATION = decode(782, 800, -3237);
   String TT_IS_SHOW_TOAST = decode(800, 811, 16329);
   String TT_ITEM_CLICK_LISTENER = decode(811, 828, 8184);
   /**
    * Takes 5 entries, from 828 to 833. The TT_LABEL_CLICK_ fields that follow take 18, 17, 15 and
    * 15 entries, then TT_LABEL_STORAGE_DENY takes 16, ending at 914.
    */
   String TT_LABEL = decode(828, 833, 13031);
   String TT_LABEL_CLICK_CONTINUE = decode(833, 851, -32022);
   String TT_LABEL_CLICK_INSTALL = decode(851, 868, 20381);
   String TT_LABEL_CLICK_PAUSE = decode(868, 883, 22955);
   String TT_LABEL_CLICK_START = decode(883, 898, -4983);
   String TT_LABEL_STORAGE_DENY = decode(898, 914, 32161);
   String TT_LINK_MODE = decode(914, 922, 1966);
   String TT_LOG_EXTRA = decode(922, 930, 12860);
   /**
    * Takes 11 entries, from 930 to 941. TT_MD5 and TT_META then take just 3 and 4, so these three
    * fields span 930 to 948.
    */
   String TT_MATE_IS_EMPTY = decode(930, 941, -22261);
   /**
    * Takes 3 entries, from 941 to 944, and uses the same loop as every other field. Its output is
    * always exactly 3 chars long.
    */
   String TT_MD5 = decode(941, 944, 8822);
   String TT_META = decode(944, 948, 28355);
   String TT_MIME_TYPE = decode(948, 956, -31555);
   String TT_MODEL_TYPE = decode(956, 965, 20940);
   String TT_NEED_WIFI = decode(965, 973, -20029);
   String TT_NOTIFICATION_JUMP_URL = decode(973, 992, -21598);
   String TT_ONEVENT_LOG_HANDLER = decode(992, 1009, -16927);
   String TT_OPEN_URL = decode(1009, 1016, 17734);
   String TT_PACKAGE_NAME = decode(1016, 1027, 1074);
   String TT_PARAMS_JSON = decode(1027, 1037, -13721);
   String TT_QUICK_APP_EVENT_TAG = decode(1037, 1053, -356);
   /**
    * Takes 22 entries, from 1053 to 1075. The next field, TT_QUICK_APP_MODEL_OPEN_URL, takes 20
    * entries from 1075, so the two have different lengths despite their shared prefix.
    */
   String TT_QUICK_APP_MODEL_EXTRA_DATA = decode(1053, 1075, 27329);
   String TT_QUICK_APP_MODEL_OPEN_URL = decode(1075, 1095, 27681);
   String TT_REFER = decode(1095, 1100, -29359);
   String TT_SDK_MONITOR_SCENE = decode(1100, 1115, -24176);
   String TT_SHOULD_USE_NEW_WEB_VIEW = decode(1115, 1134, 12866);
   String TT_START_TOAST = decode(1134, 1144, -25135);
   /**
    * Takes 3 entries, from 1144 to 1147. It is followed by TT_TAG_INTERCEPT (12 entries) and
    * TT_URI (3 entries), which together reach 1162.
    */
   String TT_TAG = decode(1144, 1147, 15915);
   String TT_TAG_INTERCEPT = decode(1147, 1159, 18617);
   String TT_URI = decode(1159, 1162, 20469);
   /**
    * Takes 9 entries, from 1162 to 1171. It is followed by the two 11-entry version slices, 1171
    * to 1182 and 1182 to 1193.
    */
   String TT_USERAGENT = decode(1162, 1171, -3551);
   String TT_VERSION_CODE = decode(1171, 1182, -15505);
   String TT_VERSION_NAME = decode(1182, 1193, -31305);
   String TT_WEB_TITLE = decode(1193, 1201, -21978);
   /**
    * Ends at 1207, which equals the array length, so this is the final slice. Adding a field past
    * 1207 without extending the array would throw ArrayIndexOutOfBoundsException inside decode.
    * During interface initialization that surfaces as ExceptionInInitializerError, and every later
    * access then throws NoClassDefFoundError.
    */
   String TT_WEB_URL = decode(1201, 1207, 11636);

   // XORs the slice [start, end) of ENCODED_CHARS with the key.
   private static String decode(int start, int end, int key) {
      // The buffer size is end minus start. Equal indices produce an empty string, and an end
      // below start makes the size negative, which throws NegativeArraySizeException before the
      // loop begins.
      char[] chars = new char[end - start];
      // index counts positions inside the slice, while start + index addresses the shared array.
      // For TT_ID, which is decode(529, 531, ...), the loop runs for index 0 and 1 and reads
      // entries 529 and 530.
      for (int index = 0; index < end - start; index++) {
         // The short is widened with sign extension, XORed with the int key, then narrowed to
         // char. XOR is its own inverse, so storing a new string means XORing each of its chars
         // with a chosen key and appending the low 16 bits as shorts, in a fresh slice.
         chars[index] = (char)(ENCODED_CHARS[start + index] ^ key);
      }
      // new String(char[]) copies the buffer into a fresh, non-interned String. Comparing a TT_
      // field with a literal must therefore use equals, not ==.
      return new String(chars);
   }
}
