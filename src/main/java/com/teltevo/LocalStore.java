package com.teltevo;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.utils.UMUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class LocalStore {
   private static short[] encodedChars = {};

   // Decodes an XOR-obfuscated string from encodedChars
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedChars[start + index] ^ key);
      }

      return new String(chars);
   }

   public static String upload(Context context, String url, String jsonData) {
      synchronized(LocalStore.class) {
         HttpsURLConnection connection = null;
         ByteArrayOutputStream responseStream = null;
         OutputStream outputStream = null;
         InputStream inputStream = null;

         try {
            connection = (HttpsURLConnection)(new URL(url)).openConnection();
            connection.setHostnameVerifier(new HostnameVerifier() {
               private static short[] encodedChars = {};

               @Override
               public boolean verify(String hostname, SSLSession session) {
                  return !TextUtils.isEmpty(hostname) && (decode(0, 16, -21858).equalsIgnoreCase(hostname) || decode(16, 34, -31098).equalsIgnoreCase(hostname));
               }

               private static String decode(int start, int end, int key) {
                  char[] chars = new char[end - start];

                  for(int index = 0; index < end - start; ++index) {
                     chars[index] = (char)(encodedChars[start + index] ^ key);
                  }

                  return new String(chars);
               }
            });
            SSLContext sslContext = SSLContext.getInstance(decode(0, 3, 7775));
            sslContext.init(null, null, new SecureRandom());
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setRequestProperty(decode(3, 9, 7770), UMUtils.getAppkey(context));
            connection.setRequestProperty(decode(9, 21, 2572), decode(21, 45, 7652));
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(decode(45, 49, 4602));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            outputStream = connection.getOutputStream();
            ByteArrayOutputStream gzipOutputStream = null;
            byte[] jsonBytes = jsonData.getBytes();
            byte[] gzippedData = null;

            try {
               gzipOutputStream = new ByteArrayOutputStream();
               GZIPOutputStream gzipStream = new GZIPOutputStream(gzipOutputStream);
               gzipStream.write(jsonBytes);
               gzipStream.close();
               gzippedData = gzipOutputStream.toByteArray();
               gzipOutputStream.flush();
               gzipOutputStream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }

            byte[] encryptedData = xor(gzippedData, UMUtils.getAppkey(context).getBytes());
            outputStream.write(encryptedData);
            outputStream.flush();
            outputStream.close();
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
               return null;
            }

            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            responseStream = new ByteArrayOutputStream();

            while(true) {
               int bytesRead = inputStream.read(buffer);
               if (bytesRead == -1) {
                  byte[] responseBytes;
                  if (decode(49, 53, 4043).equals(connection.getContentEncoding())) {
                     responseBytes = responseStream.toByteArray();
                     return new String(responseBytes);
                  }

                  responseBytes = xor(responseStream.toByteArray(), UMUtils.getAppkey(context).getBytes());
                  return new String(responseBytes);
               }

               responseStream.write(buffer, 0, bytesRead);
            }
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   // XORs data in place with the repeating key and the low byte of the index
   public static byte[] xor(byte[] data, byte[] key) {
      if (data != null && data.length != 0) {
         if (key != null && key.length != 0) {
            for(int index = 0; index < data.length; ++index) {
               data[index] = (byte)((data[index] ^ key[index % key.length] ^ index) & 255);
            }

            return data;
         } else {
            return data;
         }
      } else {
         return data;
      }
   }
}
