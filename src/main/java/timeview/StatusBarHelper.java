package timeview;

import android.graphics.Color;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenvivel.toutiaolibrary.R;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;

import statusbar.StatusBarStyle;

public final class StatusBarHelper {
    public static void applyStatusBar(Fragment fragment, StatusBarStyle scrollTransparent, @ColorRes int originalColor, boolean fitWindow) {
        ImmersionBar immersionBar = ImmersionBar.with(fragment);
        // Styles other than IMMEPIC and DEFAULT leave the bar colour value unchanged.
        switch (scrollTransparent) {
            case IMMEPIC:
                immersionBar.h.a = Color.TRANSPARENT;
                break;
            case DEFAULT:
                immersionBar.h.l = true;
                // Sets 4 only when the value is still 0, so a nonzero value set earlier is kept.
                if (immersionBar.l == 0) {
                    immersionBar.l = 4;
                }
                immersionBar.h.a = ContextCompat.getColor(immersionBar.a_4, originalColor);
                break;
            default:
                break;
        }
        // Runs after the switch, so it applies whichever style was chosen.
        immersionBar.h.b = ContextCompat.getColor(immersionBar.a_4, R.color.white);
        BarParams barParams = immersionBar.h;
        barParams.f = fitWindow;
        if (fitWindow && !OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later();
        }
        // Null checks only; an unset field throws NullPointerException before the bar is applied.
        barParams.getClass();
        barParams.getClass();
        immersionBar.f();
    }
}
