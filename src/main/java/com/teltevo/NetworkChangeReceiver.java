package com.teltevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

public class NetworkChangeReceiver extends BroadcastReceiver {
   private static short[] encodedChars = {};
   public long lastEventTime = 0L;

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = decode(0, 36, 31433);
      NetworkInfo wifiNetworkInfo;
      NetworkInfo mobileNetworkInfo;
      boolean isWifiConnected;

      try {
         if (!action.equals(intent.getAction())) {
            return;
         }

         if (!DataCollector.checkPermission(context, decode(36, 75, 28902))) {
            return;
         }

         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(decode(75, 87, 22296));
         wifiNetworkInfo = connectivityManager.getNetworkInfo(1);
         mobileNetworkInfo = connectivityManager.getNetworkInfo(0);
         isWifiConnected = wifiNetworkInfo.isConnected();
      } catch (Throwable e) {
         return;
      }

      String tag = decode(87, 104, 25436);
      String connectionInfo = null;
      String strength = null;
      String networkType = null;
      String operatorName = null;
      int eventType = 0;

      try {
         if (isWifiConnected && mobileNetworkInfo.isConnected()) {
            // Ignore events arriving within 500 ms of the previous one
            if (this.lastEventTime >= 0L && System.currentTimeMillis() - this.lastEventTime <= 500L) {
               return;
            }

            this.lastEventTime = System.currentTimeMillis();
            eventType = 3;
            Log.i(tag, decode(104, 119, 21941));
            String[] wifiInfo = DataCollector.getConnectedWifiInfo(context);
            connectionInfo = wifiInfo[0];
            strength = wifiInfo[1];
            networkType = DataCollector.getNetworkTypeName(mobileNetworkInfo);
            operatorName = DataCollector.getOperatorName(context);
         } else if (!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
            eventType = 2;
            Log.i(tag, decode(119, 134, 29987));
            networkType = DataCollector.getNetworkTypeName(mobileNetworkInfo);
            operatorName = DataCollector.getOperatorName(context);
         } else if (wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
            if (this.lastEventTime >= 0L && System.currentTimeMillis() - this.lastEventTime <= 500L) {
               return;
            }

            this.lastEventTime = System.currentTimeMillis();
            eventType = 1;
            Log.i(tag, decode(134, 149, 30675));
            String[] wifiInfo = DataCollector.getConnectedWifiInfo(context);
            connectionInfo = wifiInfo[0];
            strength = wifiInfo[1];
         } else {
            Log.i(tag, decode(149, 164, 26963));
         }
      } catch (Throwable e) {
         return;
      }

      JSONObject jsonObject = null;

      try {
         jsonObject = new JSONObject();
         jsonObject.put(decode(164, 168, 26690), eventType);
         if (!TextUtils.isEmpty(connectionInfo) && !TextUtils.isEmpty(strength)) {
            jsonObject.put(decode(168, 177, 20957), connectionInfo);
            jsonObject.put(decode(177, 187, 28074), strength);
         }

         if (!TextUtils.isEmpty(networkType) && !TextUtils.isEmpty(operatorName)) {
            jsonObject.put(decode(187, 198, 30274), networkType);
            jsonObject.put(decode(198, 212, 31110), operatorName);
         }

         jsonObject.put(decode(212, 222, 22098), System.currentTimeMillis());
      } catch (Throwable e) {
         e.printStackTrace();
      }

      try {
         if (jsonObject != null) {
            Log.d(tag, jsonObject.toString());

            try {
               JSONObject payload = jsonObject;
               ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                  private static short[] encodedChars = {};

                  @Override
                  public void run() {
                     DataCollector.writeBytesToFile(new File(context.getCacheDir().getPath() + File.separator + decode(0, 10, -21657)), (payload.toString() + decode(10, 11, -18675)).getBytes(), true);
                  }

                  private static String decode(int start, int end, int key) {
                     char[] chars = new char[end - start];

                     for(int index = 0; index < end - start; ++index) {
                        chars[index] = (char)(encodedChars[start + index] ^ key);
                     }

                     return new String(chars);
                  }
               });
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      } catch (Throwable ignored) {
      }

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
