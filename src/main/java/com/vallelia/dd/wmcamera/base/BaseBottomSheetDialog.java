/*
 * Abstract bottom-sheet dialog fragment that builds its ViewBinding by reflection from the
 * subclass's type argument, using the container as the parent. Once the view exists, it applies
 * status-bar settings through StatusBarHelper and then calls initView() and initData(). In onStart
 * it removes the dim, raises the window, and clears the sheet's background. After the root view's
 * next queued step, it sets the sheet, and its peek height, to getSheetHeight() and fully expands
 * it.
 */
package com.vallelia.dd.wmcamera.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.shffwljskoz.xinkongapp.R;

import config.BarMode;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import timeview.StatusBarHelper;

abstract public class BaseBottomSheetDialog<T extends ViewBinding> extends BottomSheetDialogFragment {
    private static short[] encodedChars = {-13215, -13210, -13202, -13212, -13207, -13188, -13203};
    @NonNull
    public T binding;
    public final BarMode barMode;
    public BaseBottomSheetDialog<T> self;
    public final boolean navigationBarEnabled;

    @ColorRes
    public final int statusBarColor;

    public BaseBottomSheetDialog() {
        barMode = BarMode.IMMEPIC;
        statusBarColor = android.R.color.white;
        navigationBarEnabled = true;
    }

    /**
     * Returns two thirds of the screen height using integer division. For example, 2400 gives 2400
     * - 800 = 1600, and 1000 gives 1000 - 333 = 667. Subclasses can override it to change the
     * sheet height.
     */
    public int getSheetHeight() {
        int height = getResources().getDisplayMetrics().heightPixels;
        return height - height / 3;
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
    final public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // 反射创建泛型参数对应的ViewBinding
        try {
            // This only works when the subclass directly extends this class with a concrete
            // binding type. Otherwise the catch prints the error, binding stays null and returning
            // its root throws.
            Class<T> vbClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Method bindingMethod = vbClass.getDeclaredMethod(decodeString(0, 7, -13304), LayoutInflater.class, ViewGroup.class, boolean.class);
            // Passing the container with false gives the root layout params from the parent
            // without attaching it; the fragment framework attaches the view that is returned.
            binding = (T) bindingMethod.invoke(null, (Object) getLayoutInflater(), container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return binding.getRoot();
    }

    @Override
    final public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 leaves whatever is behind the sheet at full brightness.
        getDialog().getWindow().setDimAmount(0);
        Dialog bottomSheetDialog = getDialog();
        if (bottomSheetDialog != null) {
            Window window = bottomSheetDialog.getWindow();
            // setElevation takes pixels, so the shadow is 16 px whatever the screen density.
            window.setElevation(16);
            int height = getSheetHeight();
            // design_bottom_sheet is the container view the Material library wraps around the
            // content. A transparent background lets the binding's own background show.
            final View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            // Running this through the root view's queue puts off the resize until after the
            // current pass, so the sheet already has layout params to change.
            binding.getRoot().post(() -> {
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                params.height = height;
                bottomSheet.setLayoutParams(params);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                // Setting the peek height to the full sheet height and the state to STATE_EXPANDED
                // makes the sheet open at full size with no partly collapsed step.
                behavior.setPeekHeight(height);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // self was set in onCreate, which always runs before onViewCreated.
        StatusBarHelper.applyStatusBar(self, barMode, statusBarColor, navigationBarEnabled);
        initView();
        initData();
    }

    /**
     * XORs encodedChars[start + i] with key for each of end minus start positions; (0, 7, key)
     * reads the whole table.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(arr);
    }
}
