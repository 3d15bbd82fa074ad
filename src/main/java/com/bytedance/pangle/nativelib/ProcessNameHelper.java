/*
 * Finds the current process name and caches it in a static field for later calls. getProcessName
 * tries Application.getProcessName on API 28 and up, then a static method reached by reflection,
 * and finally reads the process's command line from a file whose path is built from the pid.
 * isMainProcess and getProcessSuffix interpret that name using single-character separators from
 * the encoded table.
 */
package com.bytedance.pangle.nativelib;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessNameHelper {
   /**
    * Null or empty means not yet known. Only non-empty results are stored, except on the fallback
    * path, which stores whatever readProcCmdline returns, null included.
    */
   private static String cachedProcessName;
   private static short[] encodedStrings = {1107, 1116, 1110, 1088, 1117, 1115, 1110, 1052, 1107, 1090, 1090, 1052, 1139, 1105, 1094, 1115, 1092, 1115, 1094, 1099, 1126, 1114, 1088, 1111, 1107, 1110, 3549, 3531, 3532, 3532, 3547, 3536, 3530, 3566, 3532, 3537, 3549, 3547, 3533, 3533, 3568, 3551, 3539, 3547, 3120, 5381, 5385, 5377, 5382, 9809, 5760, 5855, 5853, 5824, 5836, 5760, 2192, 2268, 2258, 2267, 2259, 2262, 2257, 2266, 2719, 2693, 2713, 2779, 2766, 2766, 2755, 2767, 2779, 2759, 5329, 5363, 5358, 5346, 5348, 5362, 5362, 6945, 6947, 6962, 7014, 6966, 6964, 6953, 6949, 6947, 6965, 6965, 6920, 6951, 6955, 6947, 7014, 7035, 7014};
   private static List<String> pendingNames = new CopyOnWriteArrayList<>();

   public static String getProcessName() {
      if (!TextUtils.isEmpty(cachedProcessName)) {
         return cachedProcessName;
      } else {
         try {
            // On API 28 and up the method returns here even when the name was empty, so the
            // reflective path runs only below API 28 or when this call throws.
            if (Build.VERSION.SDK_INT >= 28) {
               String processName = Application.getProcessName();
               if (!TextUtils.isEmpty(processName)) {
                  cachedProcessName = processName;
               }

               return cachedProcessName;
            }
         } catch (Throwable ignored) {
         }

         try {
            Class<?> targetClass = Class.forName(decode(0, 26, 1074));
            // An empty reflective result is not cached, and the method then returns the previous
            // cached value, which may be null or empty; only an exception leads to
            // readProcCmdline.
            String result = (String)MethodUtils.invokeStaticMethod(targetClass, decode(26, 44, 3518));
            if (!TextUtils.isEmpty(result)) {
               cachedProcessName = result;
            }

            return cachedProcessName;
         } catch (Exception e) {
            e.printStackTrace();
            cachedProcessName = readProcCmdline();
            return cachedProcessName;
         }
      }
   }

   private static String readProcCmdline() {
      BufferedReader reader = null;
      String cmdline;
      try {
         // The path is a decoded prefix, then the pid, then a decoded suffix, and the file is read
         // with a decoded charset name.
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuilder(decode(50, 56, 5807))
               .append(android.os.Process.myPid()).append(decode(56, 64, 2239)).toString()), decode(64, 74, 2806)));
         StringBuilder builder = new StringBuilder();
         while (true) {
            int read = reader.read();
            // Stop at the end of the stream or at the first NUL character
            if (read <= 0) {
               break;
            }
            builder.append((char) read);
         }

         // The name read is logged only when the logger is in debug mode.
         if (ZeusLogger.isDebug()) {
            ZeusLogger.d(decode(74, 81, 5249), new StringBuilder(decode(81, 99, 6982)).append(builder.toString()).toString());
         }

         cmdline = builder.toString();
      } catch (Throwable e) {
         if (reader != null) {
            try {
               reader.close();
            } catch (Exception ignored) {
            }
         }

         return null;
      }

      try {
         reader.close();
      } catch (Exception ignored) {
      }

      return cmdline;
   }

   /**
    * A null name, or one that contains the decoded separator, is never treated as the main
    * process; otherwise the name must equal the package name exactly.
    */
   public static boolean isMainProcess(Context context) {
      String processName = getProcessName();
      return processName != null && processName.contains(decode(49, 50, 9835)) ? false : processName != null && processName.equals(context.getPackageName());
   }

   /**
    * Returns index 1 of split, which is the text between the first and second separator, or to the
    * end if there is no second one. split treats the separator as a regular expression. Null or
    * empty names, and names without the separator, get a decoded default.
    */
   public static String getProcessSuffix(String processName) {
      if (!TextUtils.isEmpty(processName)) {
         String separator = decode(44, 45, 3082);
         if (processName.contains(separator)) {
            return processName.split(separator)[1];
         }
      }

      return decode(45, 49, 5480);
   }

   /**
    * XORs encodedStrings[start, end) with key, one char per element.
    */
   private static String decode(int start, int end, int key) {
      char[] result = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         result[index] = (char)(encodedStrings[start + index] ^ key);
      }

      return new String(result);
   }
}
