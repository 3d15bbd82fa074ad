/*
 * Sets up a fragment's system bars through ImmersionBar. The bar mode chooses between a
 * transparent status bar and a colored one that fits system windows. Every mode then gets a white
 * navigation bar and a dark-font setting from the flag, and init applies the whole configuration.
 */
package timeview;


import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.zenvivel.toutiaolibrary.R;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;

import config.BarMode;

public final class StatusBarHelper {
    public static void applyStatusBar(Fragment fragment, BarMode scrollTransparent, @ColorRes int originalColor, boolean fitWindow) {
        ImmersionBar immersionBar = ImmersionBar.with(fragment);
        // Modes other than these two leave the status bar settings as ImmersionBar defaults.
        switch (scrollTransparent) {
            case IMMEPIC:
                immersionBar.transparentStatusBar();
                break;
            case DEFAULT:
                // Sets the fits type only while it is still the default, so a value set earlier is kept.
                immersionBar.fitsSystemWindows(true);
                immersionBar.statusBarColor(originalColor);
                break;
            default:
                break;
        }
        immersionBar.navigationBarColor(R.color.white);
        // The boolean flag decides only whether status bar text and icons are dark.
        immersionBar.statusBarDarkFont(fitWindow);
        if (fitWindow && !OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later();
        }
        // Settings take effect only when init is called, so it must come after all the setters.
        immersionBar.init();
    }
}
