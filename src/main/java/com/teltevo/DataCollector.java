package com.teltevo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads what the collector records about the device's network and writes its records to files.
 */
public class DataCollector {

   public static Context getAppContext() {
      return Utils.getApp();
   }

   public static boolean checkPermission(Context context, String permission) {
      return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
   }

   /** The connected wifi network's name and its signal strength in dBm. */
   public static String[] getConnectedWifiInfo(Context context) {
      WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wifi.getConnectionInfo();
      return new String[] {info.getSSID(), String.valueOf(info.getRssi())};
   }

   /** The mobile network's kind, such as LTE or NR. */
   public static String getNetworkTypeName(NetworkInfo networkInfo) {
      return networkInfo.getSubtypeName();
   }

   public static String getOperatorName(Context context) {
      TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      return telephony.getNetworkOperatorName();
   }

   public static void writeBytesToFile(File file, byte[] bytes, boolean append) {
      try (FileOutputStream out = new FileOutputStream(file, append)) {
         out.write(bytes);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
