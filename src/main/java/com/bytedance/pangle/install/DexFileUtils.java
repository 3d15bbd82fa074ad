/*
 * Builds and runs an optimizer command line for plugin dex or APK files, and works out the output
 * file names it produces. buildDexoptArgs assembles the argument vector from XOR-encoded
 * constants, the current process name and the caller's source and destination paths, and runDexopt
 * hands that vector to ShellRunner. extractFileName and normalizeName map a source path to an
 * output name whose extension depends on the API level. areDexFilesPresent and areFilesValid check
 * the results on disk. Every string constant comes from decode, which reads a slice of the shared
 * encodedStrings table.
 */
package com.bytedance.pangle.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bytedance.pangle.util.MethodUtils;
import com.bytedance.pangle.util.RuntimeUtils;

import java.io.File;
import java.util.ArrayList;

public final class DexFileUtils {
   public static int MODE_FULL = 1;
   public static int MODE_PARTIAL = 2;
   /**
    * Table shared by every decode call in this class; each constant is an index range into it plus
    * an XOR key.
    */
   private static short[] encodedStrings = new short[]{3523, 3551, 3526, 3540, 3546, 3549, 3564, 3548, 3538, 3527, 3564, 3546, 3549, 3541, 3548, 9240, 9245, 9232, 9226, 9237, 9239, 9298, 9231, 9221, 9231, 9224, 9241, 9233, 9298, 9258, 9265, 9262, 9225, 9234, 9224, 9237, 9233, 9241, 6618, 6616, 6601, 6654, 6600, 6607, 6607, 6616, 6611, 6601, 6644, 6611, 6606, 6601, 6607, 6600, 6622, 6601, 6612, 6610, 6611, 6638, 6616, 6601, 7817, 2314, 3732, 3806, 3807, 3778, 2541, 2476, 2471, 2470, 2491, 9528, 9580, 9599, 9574, 150, 217, 200, 211, 5880, 5881, 5860, 5806, 5875, 5885, 5864, 4085, 4085, 4010, 4013, 4022, 4012, 4017, 4021, 4029, 4085, 4025, 4010, 4031, 913, 991, 976, 989, 975, 975, 972, 989, 968, 980, 5174, 9981, 9981, 9913, 9918, 9891, 9892, 9890, 9893, 9907, 9892, 9913, 9919, 9918, 9981, 9891, 9909, 9892, 9965, 226, 226, 172, 160, 162, 191, 166, 163, 170, 189, 226, 169, 166, 163, 187, 170, 189, 242, 190, 186, 166, 172, 164, 170, 161, 845, 845, 771, 783, 781, 784, 777, 780, 773, 786, 845, 774, 777, 780, 788, 773, 786, 861, 777, 782, 788, 773, 786, 784, 786, 773, 788, 845, 783, 782, 780, 793, 5764, 5764, 5834, 5830, 5828, 5849, 5824, 5829, 5836, 5851, 5764, 5839, 5824, 5829, 5853, 5836, 5851, 5780, 5850, 5849, 5836, 5836, 5837, 7914, 7914, 7843, 7842, 7871, 7914, 7841, 7854, 7851, 7842, 7930, 17, 17, 83, 93, 72, 17, 90, 85, 80, 89, 1, 6636, 185, 243, 242, 239, 1681, 1744, 1755, 1754, 1735, 3881, 3965, 3950, 3959, 7582, 7633, 7616, 7643};

   /**
    * Uses the application context, so the same preferences file is opened whichever Context the
    * caller passes; MODE_PRIVATE limits the file to this app's uid.
    */
   public static SharedPreferences getPrefs(Context context) {
      return context.getApplicationContext().getSharedPreferences(decode(0, 15, 3507), Context.MODE_PRIVATE);
   }

   /**
    * Takes the suffix that starts at the last separator, separator included. A suffix equal to
    * defaultExt is returned on its own, either of two other recognized suffixes maps to targetExt,
    * and anything else gets targetExt appended to the full path. A path without the separator
    * makes lastIndexOf return -1, and substring then throws.
    */
   public static String normalizeName(String dexPath) {
      String fileName = dexPath.substring(dexPath.lastIndexOf(decode(232, 233, 6594)));
      final String defaultExt = decode(233, 237, 151);
      final String targetExt = (Build.VERSION.SDK_INT >= 26) ? decode(237, 242, 1727) : defaultExt;
      if (defaultExt.equals(fileName)) {
         return fileName;
      }
      if (decode(242, 246, 3847).equals(fileName) || decode(246, 250, 7600).equals(fileName)) {
         return targetExt;
      }
      return dexPath + targetExt;
   }

   /**
    * The result is an argv for Runtime.exec, so order matters. It holds the program first, then on
    * API 24+ four fixed options with repeatedArg at positions 1 and 3, then a process-name option,
    * then the mode option, and finally the source and destination options. Any optMode other than
    * MODE_FULL or MODE_PARTIAL adds no mode option.
    */
   public static String[] buildDexoptArgs(String sourcePath, String destPath, int optMode) {
      ArrayList<String> args = new ArrayList<>();
      args.add(decode(81, 88, 5788));
      if (Build.VERSION.SDK_INT >= 24) {
         String repeatedArg = decode(88, 101, 4056);
         args.add(repeatedArg);
         args.add(decode(101, 111, 956));
         args.add(repeatedArg);
         args.add(decode(111, 112, 5136));
      }
      // getProcessName may return null, in which case the concatenation appends the text null.
      args.add(decode(112, 130, 9936) + getProcessName());

      if (optMode == MODE_FULL) {
         // MODE_FULL chooses between two options depending on whether the runtime is 64-bit.
         if (RuntimeUtils.is64Bit()) {
            args.add(decode(130, 155, 207));
         } else {
            args.add(decode(155, 187, 864));
         }
      } else if (optMode == MODE_PARTIAL) {
         args.add(decode(187, 210, 5801));
      }
      args.add(decode(210, 221, 7879) + sourcePath);
      args.add(decode(221, 232, 60) + destPath);
      return args.toArray(new String[args.size()]);
   }

   /**
    * Calls a static method found by reflection and casts its result to String. Any failure,
    * including a missing class or method, is printed and yields null.
    */
   public static String getProcessName() {
      String result;

      try {
         Class<?> targetClass = Class.forName(decode(15, 38, 9340));
         result = (String)MethodUtils.invokeStaticMethod(targetClass, decode(38, 62, 6589));
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
      }
      return result;
   }

   /**
    * Strips everything up to and including the last occurrence of the first separator, then takes
    * the extension from the last occurrence of the second separator, separator included. If the
    * base name lacks that separator, lastIndexOf returns -1 and substring throws. replace
    * substitutes every literal occurrence of the extension in the base name, not just the trailing
    * one.
    */
   public static String extractFileName(String sourcePath) {
      String baseName = sourcePath.substring(sourcePath.lastIndexOf(decode(62, 63, 7846)) + 1);
      String extension = baseName.substring(baseName.lastIndexOf(decode(63, 64, 2340)));
      String defaultExt = decode(64, 68, 3770);
      String newExt = ((Build.VERSION.SDK_INT >= 26) ? decode(68, 73, 2499) : defaultExt);
      if (defaultExt.equals(extension)) {
         return baseName;
      } else if (decode(73, 77, 9494).equals(extension) || decode(77, 81, 184).equals(extension)) {
         return baseName.replace(extension, newExt);
      } else {
         return baseName + newExt;
      }
   }

   /**
    * Always uses MODE_FULL, and returns true only when the command exits with status 0.
    */
   public static boolean runDexopt(String sourcePath, String destPath) {
      String[] args = buildDexoptArgs(sourcePath, destPath, MODE_FULL);
      return ShellRunner.runCommand(args);
   }

   // Only the first path is checked
   public static boolean areFilesValid(String... paths) {
     for (int i = 0; i <= 0; i++)
        {
            String path = paths[0];
            File file = new File(path);
            // A path counts as valid only if the file exists and FileValidator accepts it;
            // short-circuiting means the validator never sees a missing file.
            if (!file.exists() || !FileValidator.isValid(file)) {
               return false;
            }
        }
        return true;
   }

   /**
    * Each source is mapped through extractFileName and looked up under basePath. The first missing
    * file returns false, and an empty sources array returns true.
    */
   public static boolean areDexFilesPresent(String basePath, String... sources) {
      for (String source : sources) {
         StringBuilder path = new StringBuilder(basePath);
         path.append(File.separator);
         path.append(extractFileName(source));
         if (!(new File(path.toString())).exists()) {
            return false;
         }
      }

      return true;
   }

   /**
    * XORs each element of encodedStrings[start, end) with key to get one char, so the result has
    * end - start chars; decode(62, 63, k), for example, yields a single character. A start greater
    * than end makes the array size negative and throws.
    */
   private static String decode(int start, int end, int key) {
      char[] result = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         result[index] = (char) (encodedStrings[start + index] ^ key);
      }
      return new String(result);
   }
}
