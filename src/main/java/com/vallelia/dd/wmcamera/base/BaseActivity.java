/*
 * Base activity that builds its ViewBinding by reflection from the subclass's type argument and
 * sets the binding's root as content. It keeps the soft keyboard hidden on entry, configures
 * ImmersionBar according to barMode, and then calls init() followed by onReady(). onPause and
 * onResume pass the activity to UMPostUtils. setupImmersiveLayout is separate: it lets content
 * draw under the system bars, hides the navigation bar, and lets a swipe bring it back for a
 * while.
 */
package com.vallelia.dd.wmcamera.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.zenvivel.toutiaolibrary.R;
import com.zenvivel.umlibrary.UMPostUtils;
import com.gyf.immersionbar.OSUtils;
import com.gyf.immersionbar.ImmersionBar;

import config.BarMode;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    private static short[] encodedChars = {25244, 25243, 25235, 25241, 25236, 25217, 25232};
    public T binding;
    /**
     * The constructor sets barMode, statusBarColor and navigationBarEnabled. Because they are
     * final, subclass constructors cannot assign them again.
     */
    public final BarMode barMode;
    public BaseActivity<T> self;
    public final boolean navigationBarEnabled;

    @ColorRes
    public final int statusBarColor;

    public BaseActivity() {
        barMode = BarMode.IMMEPIC;
        statusBarColor = android.R.color.white;
        navigationBarEnabled = true;
    }

    public void init() {
    }

    public void onReady() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        // 反射创建泛型参数对应的ViewBinding
        try {
            // This only works when the subclass directly extends BaseActivity with a concrete
            // binding type. Otherwise the cast throws, the catch only prints it, binding stays
            // null and setContentView throws.
            Class<T> vbClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // It looks up a static method on the binding class that takes (LayoutInflater,
            // ViewGroup, boolean), with the method name decoded from the char table.
            Method bindingMethod = vbClass.getDeclaredMethod(decodeString(0, 7, 25333), LayoutInflater.class,
                    ViewGroup.class, boolean.class);
            // The receiver is null because the method is static. Passing no parent and false
            // leaves the root unattached, and setContentView then attaches it.
            binding = (T) bindingMethod.invoke(null, getLayoutInflater(), null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(binding.getRoot());
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the window first gets focus, even
        // if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getIntent();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // IMMEPIC makes the status bar transparent. DEFAULT fits content inside the system windows
        // and colors the bar. Any other mode leaves the status bar unchanged.
        switch (barMode) {
            case IMMEPIC: {
                immersionBar.transparentStatusBar();
            }
            break;
            case DEFAULT:
                // Sets the fits type only while it is still the default, so a value set earlier is kept.
                immersionBar.fitsSystemWindows(true);
                immersionBar.statusBarColor(statusBarColor);
                break;
            default:
                break;
        }
        immersionBar.navigationBarColor(R.color.white);
        // navigationBarEnabled, not a separate setting, decides whether the status bar text is
        // dark.
        immersionBar.statusBarDarkFont(navigationBarEnabled);
        if (navigationBarEnabled && !OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later();
        }
        // The setters above only record settings; init() applies them, so it must come after every
        // setter.
        immersionBar.init();
        // The hooks run after the binding exists and the bars are set, so subclasses can use
        // binding in both. init() always runs before onReady().
        init();
        onReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    public final void setupImmersiveLayout(ConstraintLayout constraintLayout) {
        // 调用WindowCompat.setDecorFitsSystemWindows传入false来设置沉浸式布局。这将启用沉浸式布局，并让应用程序内容绘制到状态栏和导航栏区域下方。
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // 通过WindowInsetsControllerCompat来控制系统界面，包括隐藏导航栏。
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(),constraintLayout);
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        // With BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, a swipe from the edge shows the hidden
        // navigation bar for a short time and then hides it again.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }


    /**
     * Builds end minus start chars by XORing encodedChars[start + i] with key. Calling it with (0,
     * 7, key) reads all seven entries of the table.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(arr);
    }
}
