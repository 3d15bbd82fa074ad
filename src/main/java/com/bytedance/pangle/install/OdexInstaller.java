/*
 * Optimizes a plugin APK with an external command in MODE_PARTIAL and moves the results into the
 * plugin's extra directory under the name DexFileUtils.extractFileName gives. The command writes
 * to a temporary name built from a decoded prefix and DexFileUtils.normalizeName. After a zero
 * exit status, the main output and a companion file are renamed. The result is the
 * DexFileUtils.areFilesValid check on the final path.
 */
package com.bytedance.pangle.install;

import android.os.Build;

import androidx.annotation.NonNull;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.nativelib.PluginDirectories;

import java.io.File;

public final class OdexInstaller implements DexOptScheduler.DexOptimizer {
   private static short[] encodedStrings = new short[]{7767, 7748, 7773, 7773, 7697, 7797, 7764, 7753, 7806, 7745, 7749, 7691, 1465, 1414, 1430, 1424, 1484, 1418, 1421, 1424, 1431, 1410, 1423, 1423, 1468, 1427, 1410, 1421, 1412, 1423, 1414, 468, 472, 474, 455, 497, 450, 475, 475, 462, 3397, 3332, 3343, 3342, 3347, 1339, 1393, 1392, 1389, 1592, 1632, 1650, 1651, 1646, 8593, 8578, 8603, 8603, 8663, 8627, 8594, 8591, 8632, 8583, 8579, 8663, 8581, 8594, 8580, 8578, 8603, 8579, 8653};

   @Override
   public final boolean optimize(String pluginName, int version) {
        String apkPath = PluginDirectories.getPluginFilePath(pluginName, version);
        String startMessage = decode(0, 12, 7729).concat(String.valueOf(apkPath));
        String tag = decode(12, 31, 1507);
        ZeusLogger.d(tag, startMessage);
        String tempDir = PluginDirectories.getPluginExtraDirPath(pluginName, version);
        StringBuilder builder = new StringBuilder(tempDir);
        String separator = File.separator;
        builder.append(separator);
        builder.append(decode(31, 40, 439));
        // The temporary output sits in the same directory as the final one and differs by the
        // decoded prefix, so the renames below stay within one directory.
        builder.append(DexFileUtils.normalizeName(apkPath));
        String srcPath = builder.toString();
        String mainPath = new StringBuilder(tempDir).append(separator).append(DexFileUtils.extractFileName(apkPath)).toString();
        // A nonzero exit status or any exception skips the renames and reports failure.
        if (!runDexoptCommand(apkPath, srcPath)) {
            return false;
        } else {
           File outputFile = new File(srcPath);
           if (outputFile.exists()) {
              // The boolean from renameTo is ignored; a rename that did not happen shows up as a
              // missing or invalid file in the check below.
              outputFile.renameTo(new File(mainPath));
           }

           // The companion file's name comes from swapping one suffix for another, and which
           // suffix is replaced depends on API level 26, like the extension rules in DexFileUtils.
           String fromSuffix = Build.VERSION.SDK_INT >= 26 ? decode(40, 45, 3435) : decode(45, 49, 1301);
           String toSuffix = decode(49, 54, 1558);
           File companionFile = new File(srcPath.replace(fromSuffix, toSuffix));
           if (companionFile.exists()) {
              companionFile.renameTo(new File(mainPath.replace(fromSuffix, toSuffix)));
           }

           // Only mainPath is validated, so the companion file does not affect the result.
           boolean valid = DexFileUtils.areFilesValid(new String[]{mainPath});
           ZeusLogger.i(tag, decode(54, 73, 8695).concat(String.valueOf(valid)));
           return valid;
        }
    }

    /**
     * Catches every Exception, including any thrown while building the argument list, and turns it
     * into false.
     */
    private static boolean runDexoptCommand(@NonNull String srcPath, @NonNull String outPath) {
        try {
            String[] dexoptCommand = DexFileUtils.buildDexoptArgs(srcPath, outPath, DexFileUtils.MODE_PARTIAL);
            return ShellRunner.runCommand(dexoptCommand);
        } catch (Exception e) {
            return false;
        }
    }

   private static String decode(int start, int end, int key) {
      char[] result = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         result[index] = (char) (encodedStrings[start + index] ^ key);
      }
      return new String(result);
   }
}
