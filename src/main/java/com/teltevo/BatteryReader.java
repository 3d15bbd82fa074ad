package com.teltevo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryReader {
   public static Context appContext;
   private static short[] encodedChars = {};

   public BatteryInfo read() {
      synchronized(this) {
         int level;
         int scale;
         int voltage;
         int status;
         int plugged;

         try {
            IntentFilter filter = new IntentFilter(decode(0, 37, 3347));
            Intent intent = appContext.registerReceiver(null, filter);
            level = intent.getIntExtra(decode(37, 42, 4434), 0);
            scale = intent.getIntExtra(decode(42, 49, 2430), 0);
            voltage = intent.getIntExtra(decode(49, 60, 4520), 0);
            int rawStatus = intent.getIntExtra(decode(60, 66, 9855), 0);
            switch(rawStatus) {
            case 1:
            default:
               status = -1;
               break;
            case 2:
               status = 1;
               break;
            case 3:
            case 4:
               status = 0;
               break;
            case 5:
               status = 2;
            }

            int rawPlugged = intent.getIntExtra(decode(66, 73, 7487), 0);
            switch(rawPlugged) {
            case 1:
               plugged = 1;
               break;
            case 2:
               plugged = 2;
               break;
            default:
               plugged = 0;
            }
         } catch (Throwable e) {
            return null;
         }

         BatteryInfo info = null;

         try {
            info = new BatteryInfo();
            info.level = level;
            info.scale = scale;
            info.status = status;
            info.voltage = voltage;
            info.plugged = plugged;
            info.timestamp = System.currentTimeMillis();
         } catch (Throwable ignored) {
         }

         return info;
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

   public static class Holder {
      public static final BatteryReader INSTANCE = new BatteryReader();
   }
}
