package com.teltevo;

import android.content.SharedPreferences;

public class PrefsHolder {
   public static volatile PrefsHolder instance;
   public final SharedPreferences prefs;
   private static short[] encodedChars = {};

   public PrefsHolder() {
      this.prefs = DataCollector.getAppContext().getSharedPreferences(decode(0, 13, 4897), 0);
   }

   public static PrefsHolder getInstance() {
      if (instance == null) {
         synchronized(PrefsHolder.class) {
            if (instance == null) {
               instance = new PrefsHolder();
            }
         }
      }

      return instance;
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
