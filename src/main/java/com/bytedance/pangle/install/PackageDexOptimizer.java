package com.bytedance.pangle.install;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.nativelib.PluginDirectories;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.FileHelper;
import com.bytedance.pangle.util.MethodUtils;
import com.bytedance.pangle.util.StreamUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs dex optimization for one plugin through the system package manager binder. The binder and
 * service object are cached in static volatile fields, and the lookup is retried on each call
 * until a binder is found.
 */
public final class PackageDexOptimizer implements DexOptScheduler.DexOptimizer {
    private static volatile IBinder packageManagerBinder;
    private static volatile Object packageManagerService;
    private static short[] encodedStrings = {4649, 4628, 4617, 6330, 6331, 6304, 6333, 6322, 6317, 6288, 6321, 6316, 6296, 6331,
            6325, 6320, 7492, 7511, 7512, 7503, 7497, 4171, 4174, 4163, 4185, 4166, 4164, 4097, 4188, 4182, 4188, 4187,
            4170, 4162, 4097, 4203, 4170, 4183, 4204, 4163, 4174, 4188, 4188, 4195, 4160, 4174, 4171, 4170, 4189, 9059,
            9071, 9069, 9072, 9065, 9068, 9061, 1496, 1432, 847, 844, 857, 857, 856, 4792, 4851, 7973, 7973, 8059, 8045,
            8043, 8039, 8038, 8044, 8041, 8058, 8049, 7973, 8044, 8045, 8048, 9909, 9890, 9892, 9896, 9897, 9892, 9902,
            9899, 9890, 9962, 9908, 9890, 9892, 9896, 9897, 9891, 9894, 9909, 9918, 9962, 9891, 9890, 9919, 9962, 9889,
            9902, 9899, 9890, 9908};

    /**
     * Sends one shell-command transaction to the cached binder. The parcel holds the three
     * standard descriptors, the argument array, a null binder and a result receiver, in that
     * order; the receiver reads them by position. Every failure is swallowed, including a null
     * cached binder, so callers cannot tell whether the command ran.
     */
    private static void runShellCommand(String[] strArr) {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        obtain.writeFileDescriptor(FileDescriptor.in);
        obtain.writeFileDescriptor(FileDescriptor.out);
        obtain.writeFileDescriptor(FileDescriptor.err);
        obtain.writeStringArray(strArr);
        obtain.writeStrongBinder(null);
        new DexOptResultReceiver().writeToParcel(obtain, 0);
        try {
            // 1598246212 == '_CMD', the binder shell command transaction code
            packageManagerBinder.transact(1598246212, obtain, obtain2, 0);
            obtain2.readException();
        } catch (Exception e) {
        } finally {
            // Both parcels go back to the pool whatever the outcome.
            obtain.recycle();
            obtain2.recycle();
        }
    }

    /**
     * Any reflection failure returns null, which looks the same as a field that holds null.
     */
    private static Object readField(Field field, Object obj) {
        try {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object obj2 = field.get(obj);
            field.setAccessible(false);
            return obj2;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception returns null, which looks the same as a method that returns null or void.
     */
    private static Object invokeQuietly(Object obj, String str, Object[] objArr, Class<?>[] clsArr) {
        try {
            return MethodUtils.invokeMethod(obj, str, objArr, clsArr);
        } catch (Exception e) {
            return null;
        }
    }

    @Override // com.bytedance.pangle.install.DexOptScheduler.DexOptimizer
    public final boolean optimize(String str, int i) {
        Field field;
        // The service object gets whatever the field held, even when it is not an IInterface; only
        // an IInterface with a non-null binder fills the binder cache.
        if (packageManagerBinder == null) {
            PackageManager packageManager = Zeus.getAppApplication().getPackageManager();
            if (packageManager == null) {
                field = null;
            } else {
                field = FieldUtils.getField(packageManager.getClass(), decode(0, 3, 4676));
            }
            if (field != null && (packageManagerService = readField(field, packageManager)) instanceof IInterface) {
                IBinder binder = ((IInterface) packageManagerService).asBinder();
                if (binder != null) {
                    packageManagerBinder = binder;
                }
            }
        }
        if (str != null) {
            String pluginSignPath = PluginDirectories.getPluginFilePath(str, i);
            String pluginApkPath = PluginDirectories.getPluginNestedFilePath(str, i);
            try {
                // A failed copy is ignored and the later steps still run.
                FileHelper.copyFile(pluginSignPath, pluginApkPath);
            } catch (Exception e) {
            }
            String packageName = Zeus.getAppApplication().getPackageName();
            String processName = DexFileUtils.getProcessName();
            int i2 = Build.VERSION.SDK_INT;
            String methodName = decode(3, 16, 6356);
            // Only API 30 and API 29 get the reflective call, and each has its own argument shape.
            // API 30 takes a one-entry map keyed by the APK path; API 29 takes two single-element
            // lists. Every other level skips this step.
            if (i2 == 30) {
                if (!(packageManagerService == null || packageName == null || pluginApkPath == null || processName == null)) {
                    invokeQuietly(packageManagerService, methodName, new Object[]{packageName, Collections.singletonMap(pluginApkPath, decode(16, 21, 7444)), processName}, new Class[]{String.class, Map.class, String.class});
                }
            } else if (i2 == 29 && packageManagerService != null && packageName != null && pluginApkPath != null && processName != null) {
                invokeQuietly(packageManagerService, methodName, new Object[]{packageName, Collections.singletonList(decode(21, 49, 4143)), Collections.singletonList(pluginApkPath), processName}, new Class[]{String.class, List.class, List.class, String.class});
            }
        }
        String pluginApkPath2 = PluginDirectories.getPluginNestedFilePath(str, i);
        // The file whose validity decides the result: the APK's file name placed inside the plugin
        // lib directory.
        String str2 = PluginDirectories.getPluginNestedDirPath(str, i) + File.separator + DexFileUtils.extractFileName(pluginApkPath2);
        int i3 = 1;
        boolean z = false;
        // At most three attempts, stopping at the first one after which the file is valid; z stays
        // false if none succeeds.
        while (true) {
            if (i3 > 3) {
                break;
            }
            runShellCommand(new String[]{decode(49, 56, 8960), decode(56, 58, 1525), decode(58, 63, 828), decode(63, 65, 4757), decode(65, 80, 7944), Zeus.getAppApplication().getPackageName()});
            if (DexFileUtils.areFilesValid(new String[]{str2})) {
                z = true;
                break;
            }
            i3++;
        }
        // This cleanup runs whether or not optimization succeeded. It copies the opt path back
        // over the plugin path, deletes the APK copy made earlier, and issues a second command.
        if (str != null) {
            String pluginPath = PluginDirectories.getPluginPath(str, i);
            String pluginOptPath = PluginDirectories.getPluginProcessDirPath(str, i);
            try {
                StreamUtils.copy(pluginOptPath, pluginPath);
            } catch (Exception e2) {
            }
            String pluginApkPath3 = PluginDirectories.getPluginNestedFilePath(str, i);
            try {
                File file = new File(pluginApkPath3);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e3) {
            }
            runShellCommand(new String[]{decode(80, 109, 9927), Zeus.getAppApplication().getPackageName()});
        }
        return z;
    }

    /**
     * Each string is the table entries [start, end) XORed with key. start must not exceed end, and
     * end must stay within the table length.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public interface OptimizeListener {
    }

    /**
     * With a null handler the superclass runs results directly on whichever thread delivers them.
     */
    public static final class DexOptResultReceiver extends ResultReceiver {
        private OptimizeListener listener = null;

        @Override // android.os.ResultReceiver
        public final void onReceiveResult(int i, Bundle bundle) {
            super.onReceiveResult(i, bundle);
        }

        public DexOptResultReceiver() {
            super(null);
        }
    }
}
