/*
 * Runs an external command and reports whether it exited with status 0. runCommand starts the
 * process and hands its error and output streams to logStream, which reads each one on an
 * AppExecutors pool thread and logs every line. It then blocks until the process ends. A nonzero
 * exit status is sent to ZeusLogger.errReport together with the full argument list.
 */
package com.bytedance.pangle.install;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.nativelib.AppExecutors;
import com.bytedance.pangle.util.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public final class ShellRunner {
   private static short[] encodedStrings = new short[]{8655, 8688, 8672, 8678, 8634, 8700, 8699, 8678, 8673, 8692, 8697, 8697, 8650, 8677, 8692, 8699, 8690, 8697, 8688, 7053, 7056, 7053, 7051, 7112, 7052, 7053, 7056, 7130, 7047, 7049, 7068, 7112, 7054, 7049, 7041, 7044, 7053, 7052, 7112, 7122, 7112};

   public static boolean runCommand(String[] strings) {
      // An empty argument array returns false at once instead of reaching Runtime.exec, which
      // rejects it.
      if (strings.length <= 0) {
         return false;
      } else {
         try {
            Process process = Runtime.getRuntime().exec(strings);
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();
            // Both streams are drained on background threads before waitFor, so the child cannot
            // stall on a full pipe buffer while this thread waits.
            logStream(errorStream);
            logStream(inputStream);
            // Blocks the calling thread until the process ends; an interrupt goes to the
            // InterruptedException branch and yields false.
            int result = process.waitFor();
            if (result != 0) {
               ZeusLogger.errReport(decode(0, 19, 8597), new StringBuilder(decode(19, 41, 7144)).append(Arrays.toString(strings)).toString());
               return false;
            } else {
               return true;
            }
         } catch (IOException e) {
            e.printStackTrace();
            return false;
         } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * Reads inputStream line by line on a pool thread until end of stream and logs each line. A
    * read error is reported through errReport, and in every case the reader is closed, which also
    * closes the stream it wraps.
    */
   private static void logStream(final InputStream inputStream) {
      AppExecutors.execute(new Runnable() {
         // The anonymous class keeps its own table; the cast to char keeps the low 16 bits of each
         // XOR, so negative shorts and a negative key work the same way as positive ones.
         private static short[] encodedStrings = {-22575, -22546, -22530, -22536, -22620, -22558, -22555, -22536, -22529, -22550, -22553, -22553, -22572, -22533, -22550, -22555, -22548, -22553, -22546, -21165, -21170, -21165, -21163, -21226, -21163, -21157, -21166, -21226, -21153, -21160, -21168, -21159, -21226, -21236, -21226, -16505, -16486, -16505, -16511, -16479, -16497, -16506, -16446, -16511, -16499, -16500, -16495, -16489, -16497, -16505, -16469, -16500, -16494, -16489, -16490, -16463, -16490, -16496, -16505, -16509, -16497, -16446, -16508, -16509, -16501, -16498, -16505, -16506, -16446, -16424, -16446};

         @Override
         public final void run() {
            String tag = decode(0, 19, -22645);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            try {
               String line;
               while ((line = reader.readLine()) != null) {
                  String msg = decode(19, 35, -21194) + line;
                  ZeusLogger.d(tag, msg);
               }
            } catch (IOException e) {
               String errMsg = decode(35, 71, -16414) + e;
               ZeusLogger.errReport(tag, errMsg);
            } finally {
               StreamUtils.closeQuietly(reader);
            }
         }

         private static String decode(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int index = 0; index < end - start; index++) {
               result[index] = (char) (encodedStrings[start + index] ^ key);
            }
            return new String(result);
         }
      });
   }

   private static String decode(int start, int end, int key) {
      char[] result = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         result[index] = (char) (encodedStrings[start + index] ^ key);
      }
      return new String(result);
   }
}
