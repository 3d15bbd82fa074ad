/*
 * Shows an ad app's install guide, first trying to bring the host app to the front when it is in
 * the background on Android Q or later. The guide is always shown at once. If the app is still in
 * the background afterwards, a listener shows it again the next time the app comes to the
 * foreground, unless the ad's package is installed by then. Flags on the AdModel record whether
 * the app was moved or returned to front. Log texts and the event name are rebuilt at runtime by
 * XOR.
 */
package com.ss.android.downloadlib.install;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.guide.install.InstallGuideController;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.logger.Logger;

/**
 * 安装引导
 */
public class InstallGuide {

    /**
     * Each short is one character XORed with a per-slice key; decode reads half-open [start, end)
     * slices such as 0..51 and 51..75.
     */
    private static short[] encoded = { 2069, 2084, 2084, 2077, 2106, 2087,
            2080, 2101, 2104, 2104, 2075, 2084, 2080, 2109, 2105, 2109, 2087, 2097, 2076,
            2097, 2104, 2084, 2097, 2086, 2169, 2169, 2154, 2109, 2087, 2069, 2084, 2084,
            2066, 2107, 2086, 2097, 2099, 2086, 2107, 2081, 2106, 2096, 2055, 2097, 2103,
            2107, 2106, 2096, 2158, 2158, 2158, 7803, 7754, 7754, 7795, 7764, 7753, 7758,
            7771, 7766, 7766, 7797, 7754, 7758, 7763, 7767, 7763, 7753, 7775, 7794, 7775,
            7766, 7754, 7775, 7752 };

    public static void showInstallGuide(AdModel adModel, @NonNull InstallGuideController guideController) {
        // Read before the move attempt so it can be compared with the second reading.
        boolean mIsForeground = AppStatusManager.getInstance().isAppForeground();
        if (!mIsForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PackageUtils.moveAppToFront();
        }
        // Below Q no move is attempted, so this normally equals the first reading.
        boolean hasForeground = AppStatusManager.getInstance().isAppForeground();
        // Flags the model only when this call turned background into foreground; a null model is
        // skipped.
        if (!mIsForeground && hasForeground && adModel != null) {
            adModel.setMovedToFront(true);
        }
        // Shown whatever the foreground result.
        guideController.show();
        Logger.d(decode(51, 75, 7738), decode(0, 51, 2132) + hasForeground);
        if (!hasForeground) {
            // The listener unregisters itself on its first foreground event, so it acts at most
            // once.
            AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {

                private static short[] encoded = { 13551, 13534, 13534, 13543, 13504, 13533,
                        13530, 13519, 13506, 13506, 13537, 13534, 13530, 13511, 13507, 13511, 13533, 13515, 13542,
                        13515, 13506, 13534, 13515, 13532, 16316, 16269, 16269, 16308, 16275, 16270, 16265, 16284,
                        16273, 16273, 16306, 16269, 16265, 16276, 16272, 16276, 16270, 16280, 16309, 16280, 16273,
                        16269, 16280, 16271, 16336, 16336, 16323, 16274, 16275, 16316, 16269, 16269, 16315, 16274,
                        16271, 16280, 16282, 16271, 16274, 16264, 16275, 16281, 14273, 14278, 14299, 14300, 14281,
                        14276, 14276, 14327, 14284, 14285, 14276, 14281, 14289, 14327, 14273, 14278, 14302, 14279,
                        14275, 14285 };

                @Override
                public void onAppForeground() {
                    Logger.d(decode(0, 24, 13486), decode(24, 66, 16381));
                    // Unregistering first keeps later foreground switches from showing the guide
                    // again.
                    AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                    // If the package was installed while the app was in the background, nothing
                    // more is done.
                    if (!PackageUtils.isAdAppInstalled(adModel)) {
                        if (adModel != null) {
                            adModel.setReturnedToFront(true);
                            // The event is sent only for a non-null model, but the guide below is
                            // still shown.
                            AdEventDispatcher.getInstance().sendEvent(decode(66, 86, 14248), adModel);
                        }
                        guideController.show();
                    }
                }

                @Override
                public void onAppBackground() {
                }

                // Same XOR scheme as the outer decode, but it reads this listener's own table.
                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (encoded[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
        }
    }

    /**
     * 按 key 异或解出 encoded 中的一段字符
     */
    private static String decode(int start, int end, int key) {
        // Length is end - start, so start == end yields an empty string; indices past the table
        // throw ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
