/*
 * Finds every view binding class from the source file names in the databinding folder, calls each
 * one's static inflate through reflection with an AppTheme inflater, and checks that a root view
 * comes back.
 */
package com.vallelia.dd.wmcamera.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.shffwljskoz.xinkongapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

/** Every view binding inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        // A relative path, so the test must run from the module folder; list() returns null for a
        // missing folder, hence the check below.
        File dir = new File("src/main/java/com/vallelia/dd/wmcamera/databinding");
        String[] names = dir.list();
        assertNotNull(names);
        for (String name : names) {
            // Strips ".java" to get the class name; any other file in the folder would fail to
            // load as a class.
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".java", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Null receiver because inflate is static; passing a parent with attach false gives
            // layout params without adding the view.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(app), false);
            assertNotNull(name, binding.getRoot());
        }
    }
}
