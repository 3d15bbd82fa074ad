/*
 * Checks that every dex entry of a plugin version can be loaded by the runtime, with each
 * optimized output written under the plugin's extra directory. optimize splits the path list from
 * DexFileUtils2 into entries, names each output with DexFileUtils.extractFileName, and stops at
 * the first entry that fails; the elapsed time and the result are logged.
 */
package com.bytedance.pangle.install;

import androidx.annotation.NonNull;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.nativelib.PluginDirectories;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;

public final class DexLoadChecker implements DexOptScheduler.DexOptimizer {
   private static short[] encodedStrings = new short[]{7449, 6814, 6797, 6804, 6804, 6872, 6844, 6813, 6784, 6839, 6792, 6796, 6872, 6795, 6796, 6809, 6794, 6796, 6850, 1747, 1772, 1788, 1786, 1702, 1760, 1767, 1786, 1789, 1768, 1765, 1765, 1750, 1785, 1768, 1767, 1774, 1765, 1772, 1669, 1686, 1679, 1679, 1731, 1703, 1670, 1691, 1708, 1683, 1687, 1731, 1681, 1670, 1680, 1686, 1679, 1687, 1753, 1687, 1681, 1686, 1670, 8176, 8188, 8190, 8163, 8186, 8191, 8182, 8115, 8176, 8188, 8160, 8167, 8105, 6159, 6237, 6218, 6236, 6234, 6211, 6235, 6165, 9632, 9631, 9615, 9609, 9685, 9622, 9621, 9627, 9630, 9637, 9610, 9627, 9620, 9629, 9622, 9631};

   @Override
   public final boolean optimize(String pluginName, int version) {
        String dexPaths = DexFileUtils2.buildFilePaths(pluginName, version);
        String outputDir = PluginDirectories.getPluginExtraDirPath(pluginName, version);
        // The delimiter is a single decoded character, and String.split treats it as a regular
        // expression.
        String[] paths = dexPaths.split(decode(0, 1, 7459));
        String startMessage = decode(1, 19, 6904).concat(dexPaths);
        String tag = decode(19, 38, 1673);
        ZeusLogger.i(tag, startMessage);
        long startTime = System.currentTimeMillis();
        // Succeeds only if there is at least one entry and every entry loads
        boolean success = false;

        for (String path : paths) {
           StringBuilder outputPath = new StringBuilder(outputDir);
           outputPath.append(File.separator);
           outputPath.append(DexFileUtils.extractFileName(path));
           if (!tryLoadDex(path, outputPath.toString())) {
              success = false;
              break;
           }

           // Logged after each successful entry; a failure leaves the loop through break before
           // success can be set true again.
           ZeusLogger.i(tag, decode(38, 61, 1763));
           success = true;
        }

        // The milliseconds elapsed since startTime are logged together with the outcome, under a
        // separate tag.
        String message = new StringBuilder(decode(61, 74, 8083)).append(System.currentTimeMillis() - startTime)
                .append(decode(74, 82, 6191)).append(success).toString();
        ZeusLogger.d(decode(82, 98, 9722), message);
        return success;
    }

    /**
     * DexFile.loadDex writes the optimized file at out or reuses it. Only IOException is caught,
     * so other exceptions propagate to optimize.
     */
    private static boolean tryLoadDex(@NonNull String src, @NonNull String out) {
        try {
            DexFile.loadDex(src, out, 0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

   /**
    * Same XOR slicing as the other decode helpers, over this class's own table.
    */
   private static String decode(int start, int end, int key) {
      char[] result = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         result[index] = (char) (encodedStrings[start + index] ^ key);
      }
      return new String(result);
   }
}
