package com.teltevo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.commonsdk.utils.UMUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

public class CommonUtils {
   public static String processName = "";
   public static String board;
   public static String brand;
   public static String model;
   private static short[] encodedChars = {};

   public static String getBoard() {
      if (TextUtils.isEmpty(board)) {
         board = Build.BOARD;
      }

      return board;
   }

   public static String getBrand() {
      if (TextUtils.isEmpty(brand)) {
         brand = Build.BRAND;
         if (TextUtils.isEmpty(brand)) {
            brand = Build.MANUFACTURER;
         }
      }

      return brand;
   }

   public static String getModel() {
      if (TextUtils.isEmpty(model)) {
         model = Build.MODEL;
      }

      return model;
   }

   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Throwable ignored) {
         }
      }

   }

   public static boolean isMainProcess(Context context) {
      try {
         String name = getProcessName(context);
         String packageName = context.getApplicationContext().getPackageName();
         if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(packageName) && name.equals(packageName)) {
            return true;
         }
      } catch (Exception ignored) {
      }

      return false;
   }

   public static Object getPackageInfo3(Object ctx, String pkg, int type) {
      try {
         return ((PackageManager)ctx).getPackageInfo(pkg, type);
      } catch (Throwable e) {
         return null;
      }
   }

   public static String getProcessName(Context context) {
      if (TextUtils.isEmpty(processName)) {
         try {
            String name = "";
            if (Build.VERSION.SDK_INT >= 28) {
               name = Application.getProcessName();
            }

            if (!TextUtils.isEmpty(name)) {
               processName = name;
            } else {
               int pid = android.os.Process.myPid();
               String processName = readProcessName(pid);
               if (!TextUtils.isEmpty(processName)) {
                  CommonUtils.processName = processName;
               } else {
                  ActivityManager am = (ActivityManager)context.getSystemService(decode(51, 59, 3074));
                  if (am != null) {
                     List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                     if (list != null && list.size() > 0) {
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = list.iterator();

                        while(iterator.hasNext()) {
                           ActivityManager.RunningAppProcessInfo info = iterator.next();
                           if (info.pid == pid) {
                              CommonUtils.processName = info.processName;
                              break;
                           }
                        }
                     }
                  }
               }
            }
         } catch (Throwable ignored) {
         }
      }

      return processName;
   }

   public static String readProcessName(int pid) {
      String cmdlineFile = decode(0, 6, 6605);
      BufferedReader reader = null;
      String result = null;

      try {
         reader = new BufferedReader(new FileReader(cmdlineFile + pid + decode(6, 14, 1020)));
         result = reader.readLine();
         if (!TextUtils.isEmpty(result)) {
            result = result.trim();
         }

         return result;
      } catch (Throwable e) {
         result = null;
      } finally {
         try {
            if (reader != null) {
               reader.close();
            }
         } catch (Throwable ignored) {
         }

      }

      return result;
   }

   public static boolean hasPermission(Context context) {
      return UMUtils.checkPermission(context, decode(14, 51, 1234));
   }

   // Decodes an XOR-obfuscated string from encodedChars
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedChars[start + index] ^ key);
      }

      return new String(chars);
   }
}
