package com.bytedance.pangle.install;

import android.os.SystemClock;

import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.nativelib.AppExecutors;
import com.bytedance.pangle.nativelib.ProcessNameHelper;
import com.bytedance.pangle.util.PluginInstallStatus;
import com.bytedance.pangle.util.RuntimeUtils;

import java.util.Map;

/**
 * Works through the pending plugin entries stored in preferences and removes each one once an
 * optimizer reports success.
 */
public final class DexOptScheduler {
    private static short[] encodedStrings = {7770, 7781, 7797, 7795, 7727, 7788, 7791, 7777, 7780, 7775, 7792, 7777, 7790, 7783,
            7788, 7781, 7733, 7718, 7743, 7743, 7703, 7734, 7723, 7777, 7740, 7730, 7719, 7795, 7712, 7719, 7730, 7713,
            7719, 7785, 5842, 5869, 5885, 5883, 5799, 5860, 5863, 5865, 5868, 5847, 5880, 5865, 5862, 5871, 5860, 5869,
            906, 921, 896, 896, 936, 905, 916, 990, 899, 909, 920, 972, 927, 921, 911, 911, 905, 927, 927, 982, 2208,
            2207, 2191, 2185, 2261, 2198, 2197, 2203, 2206, 2213, 2186, 2203, 2196, 2205, 2198, 2207, 7506, 7489, 7512,
            7512, 7536, 7505, 7500, 7430, 7515, 7509, 7488, 7444, 7513, 7509, 7494, 7519, 7536, 7505, 7500, 7547, 7492,
            7488, 7527, 7488, 7509, 7488, 7505, 7438, 8071, 8120, 8104, 8110, 8178, 8113, 8114, 8124, 8121, 8066, 8109,
            8124, 8115, 8122, 8113, 8120, 7232, 7251, 7242, 7242, 7266, 7235, 7262, 7188, 7241, 7239, 7250, 7174, 7232,
            7239, 7247, 7242, 7235, 7234, 7196};

    /**
     * 调度延迟执行的后台dex优化任务
     */
    public static void scheduleDexOpt() {
        // Nothing is scheduled when background dex2oat is turned off, when no optimization route
        // is supported, or outside the main process. This keeps the queue to a single process.
        if (!GlobalParam.getInstance().isCloseBgDex2oat() && (RuntimeUtils.supportsOdexInstall() || RuntimeUtils.supportsPackageDexOpt() || RuntimeUtils.supportsDexLoadCheck())) {
            if (!ProcessNameHelper.isMainProcess(Zeus.getAppApplication())) {
                return;
            }

            AppExecutors.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    // 延迟执行
                    SystemClock.sleep(GlobalParam.getInstance().getDexOptDelayTime());
                    runPendingDexOpt();
                }
            });
        }
    }

    /**
     * 处理待处理的dex优化任务
     */
    public static synchronized void runPendingDexOpt() {
        DexOptimizer optimizer;
        // Iterates a snapshot of the preferences. Every value is cast to Integer, so a value of
        // any other type throws and aborts the remaining entries.
        Map<String, ?> all = DexFileUtils.getPrefs(Zeus.getAppApplication()).getAll();
        if (all.size() > 0) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                ZeusLogger.i(decode(0, 16, 7680), decode(16, 34, 7763) + entry.getKey());
                // Routes are tried in a fixed order: package dexopt, then odex install, then load
                // check. The no-op fallback always reports success, so its entries are dropped.
                if (RuntimeUtils.supportsPackageDexOpt()) {
                    optimizer = new PackageDexOptimizer();
                } else if (RuntimeUtils.supportsOdexInstall()) {
                    optimizer = new OdexInstaller();
                } else if (RuntimeUtils.supportsDexLoadCheck()) {
                    optimizer = new DexLoadChecker();
                } else {
                    optimizer = new NoOpDexOptimizer();
                }
                if (optimizer.optimize(entry.getKey(), ((Integer) entry.getValue()).intValue())) {
                    // Only successful entries are removed; failed ones stay for the next run.
                    DexFileUtils.getPrefs(Zeus.getAppApplication()).edit().remove(entry.getKey()).apply();
                    ZeusLogger.i(decode(34, 50, 5768), decode(50, 70, 1004) + entry.getKey());
                    PluginInstallStatus.getInstance().setDexOptState(entry.getKey(), ((Integer) entry.getValue()).intValue(), true);
                    ZeusLogger.i(decode(70, 86, 2298), decode(86, 114, 7476) + entry.getKey());
                } else {
                    ZeusLogger.i(decode(114, 130, 8157), decode(130, 149, 7206) + entry.getKey());
                }
            }
        }
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * optimize takes the plugin key and version and returns true when the pending entry may be
     * removed.
     */
    public interface DexOptimizer {
        boolean optimize(String str, int i);
    }
}
