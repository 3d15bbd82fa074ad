/*
 * Base dialog fragment that applies the MyDialog style in onCreate and builds its ViewBinding by
 * reflection from the subclass's type argument, with no parent. After the view is created, it
 * applies status-bar settings in DEFAULT mode through StatusBarHelper and then calls initView()
 * and initData().
 */
package com.vallelia.dd.wmcamera.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.Utils;
import com.shffwljskoz.xinkongapp.R;

import config.BarMode;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import timeview.StatusBarHelper;

public class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {
    private static short[] encodedChars = {-12702, -12699, -12691, -12697, -12694, -12673, -12690};
    @NonNull
    public T binding;
    public BaseDialogFragment<T> self;
    public final BarMode barMode;
    public final boolean navigationBarEnabled;
    @ColorRes
    public final int statusBarColor;

    public BaseDialogFragment() {
        barMode = BarMode.DEFAULT;
        statusBarColor = android.R.color.white;
        navigationBarEnabled = true;
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        getContext();
        Utils.getApp();
        // A style of 0 is STYLE_NORMAL. setStyle has to run before the dialog is created, which is
        // why it is called in onCreate.
        setStyle(0, R.style.MyDialog);
    }

    @Override
    final public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // 反射创建泛型参数对应的ViewBinding
        try {
            // This only works when the subclass directly extends this class with a concrete
            // binding type. Otherwise binding stays null and returning its root throws.
            Class<T> vbClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Method bindingMethod = vbClass.getDeclaredMethod(decodeString(0, 7, -12789), LayoutInflater.class, ViewGroup.class, boolean.class);
            // Inflating with no parent drops the root's layout_ size attributes, so the dialog
            // window and its style decide the size.
            binding = (T) bindingMethod.invoke(null, getLayoutInflater(), null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // self was set in onCreate, which always runs before this. DEFAULT mode comes from the
        // constructor.
        StatusBarHelper.applyStatusBar(self, barMode, statusBarColor, navigationBarEnabled);
        Bundle arguments = getArguments();
        initView();
        initData();
    }

    /**
     * For each of end minus start positions, returns encodedChars[start + i] XORed with key; with
     * (0, 7, key) it reads all seven entries.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(arr);
    }
}
