package com.teltevo;

public class BatteryInfo {
   public long timestamp;
   public int level;
   public int scale;
   public int status;
   public int plugged;
   public int voltage;
   private static short[] encodedChars = {};

   // Decodes an XOR-obfuscated string from encodedChars
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedChars[start + index] ^ key);
      }

      return new String(chars);
   }

   @Override
   public String toString() {
      return decode(0, 18, 29391) + this.level + decode(18, 28, 19587) + this.scale + decode(28, 42, 22562) + this.voltage + decode(42, 51, 18728) + this.status + decode(51, 66, 23953) + this.plugged + decode(66, 71, 19838) + this.timestamp + '}';
   }
}
