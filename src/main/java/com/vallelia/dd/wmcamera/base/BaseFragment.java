/*
 * Base fragment that builds its view binding by reflection from the subclass's generic type
 * argument and returns the binding's root as the fragment view. Its lifecycle overrides are final,
 * so subclasses customise only through initView and initData. These run in that order in
 * onViewCreated, after the fixed bar settings are passed to StatusBarHelper, so binding is already
 * set when they run.
 */
package com.vallelia.dd.wmcamera.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import config.BarMode;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import timeview.StatusBarHelper;

public class BaseFragment<T extends ViewBinding> extends Fragment {
    /**
     * Character codes read by decodeString to produce the binding factory method name.
     */
    private static short[] encodedChars = {-15086, -15083, -15075, -15081, -15078, -15089, -15074};
    @NonNull
    public T binding;
    /**
     * Stays null until onCreate assigns it.
     */
    public BaseFragment<T> self;
    /**
     * The bar settings are final and assigned only in the no-argument constructor.
     */
    public final BarMode barMode;
    public final boolean navigationBarEnabled;
    @ColorRes
    public final int statusBarColor;

    public BaseFragment() {
        barMode = BarMode.IMMEPIC;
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
    }

    @Override
    final public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // 反射创建泛型参数对应的ViewBinding
        try {
            // Works only when the runtime class directly extends BaseFragment with a concrete
            // binding class. Otherwise a ClassCastException is caught below.
            Class<T> vbClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Method bindingMethod = vbClass.getDeclaredMethod(decodeString(0, 7, -14981), LayoutInflater.class, ViewGroup.class, boolean.class);
            // The receiver is null because the method is static. Passing false leaves the root
            // unattached to container.
            binding = (T) bindingMethod.invoke(null, (Object) getLayoutInflater(), container, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure surfaces here, so a null binding is never returned.
            throw new IllegalStateException("Failed to create ViewBinding for " + getClass().getName(), e);
        }

        // If reflection failed above, the error has been rethrown with its cause.
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        StatusBarHelper.applyStatusBar(self, barMode, statusBarColor, navigationBarEnabled);
        initView();
        initData();
    }

    /**
     * XORs each entry from start up to end with key, giving end minus start characters.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(arr);
    }
}
