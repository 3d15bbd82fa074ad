/*
 * Keeps a disk cache of map tiles in which each group of 128 by 128 tiles shares an index file and
 * a data file. buildPaths turns a tile's zoom, column, row and key into both file paths. write
 * appends a record to the data file and stores that record's offset in the tile's index slot. read
 * follows the same slot to find the record and hands its bytes to decoder. All integers on disk
 * are four big-endian bytes, produced and consumed by the toBytes, fromBytes and reverseBytes
 * helpers.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class MapParam {
  /**
   * read returns -1 while this is null. Otherwise read returns whatever putBitmap returns.
   */
  public LruBitmapCache decoder  = null;
  /**
   * Every branch of the constructor overwrites this default.
   */
  public String         cacheDir = decode(0, 17, 9133);

  /**
   * Picks the cache root and then saves it in shared preferences. When useExternal is true, or the
   * external storage state differs from the decoded value, the app's internal files directory is
   * used. Otherwise a directory named after loaderConfig.name is created under
   * ErrorLogger.getStorageDir, and a decoded suffix is appended to it.
   */
  public MapParam(Context context, boolean useExternal, LoaderConfig loaderConfig) {
    if (useExternal) cacheDir = context.getFilesDir().getPath();
    else {
      if (!Environment.getExternalStorageState().equals(decode(17, 24, 7702)))
        cacheDir = context.getFilesDir().getPath();
      else {
        File dir = new File(ErrorLogger.getStorageDir(context), loaderConfig.name);
        if (!dir.exists()) dir.mkdir();
        cacheDir = dir.toString() + decode(24, 25, 838);
      }
    }
    // ensureInstance has to run before PrefsHolder.prefs is read here. commit writes
    // synchronously, so the stored path is on disk before the constructor returns.
    PrefsHolder.ensureInstance();
    SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
    editor.putString(decode(25, 35, 8603), cacheDir);
    editor.commit();
  }

  /**
   * Reverses a 4-byte array in place, turning the little-endian output of toBytes into big-endian
   * order and back. Arrays of any other length are left unchanged.
   */
  public static void reverseBytes(byte[] bytes) {
    if (bytes.length == 4) {
      byte tmp = bytes[0];
      bytes[0] = bytes[3];
      bytes[3] = tmp;

      byte mid = bytes[1];
      bytes[1] = bytes[2];
      bytes[2] = mid;
    }
  }

  /**
   * Little-endian: 0x01020304 becomes {04, 03, 02, 01}.
   */
  public static byte[] toBytes(int i) {
    byte[] result = new byte[4];

    result[0] = (byte) (i & 0x000000FF);
    result[1] = (byte) ((i & 0x0000FF00) >> 8);
    result[2] = (byte) ((i & 0x00FF0000) >> 16);
    result[3] = (byte) ((i & 0xFF000000) >> 24);

    return result;
  }

  /**
   * Inverse of toBytes. The masks strip sign extension, so byte 0xFF adds 255, not -1. For
   * example, {FF, FF, FF, FF} gives -1, which is the empty-slot marker.
   */
  public static int fromBytes(byte[] bytes) {
    return (bytes[0] & 0xFF) | ((bytes[1] << 8) & 0xFF00) | ((bytes[2] << 16) & 0xFF0000)
        | ((bytes[3] << 24) & 0xFF000000);
  }

  /**
   * Deletes files and recurses into subdirectories, stopping at the first recursive failure. It
   * returns true only once the top directory itself is deleted, and returns false when the path is
   * not an existing directory.
   */
  public static boolean deleteRecursive(String path) {
    String sep = File.separator;
    if (!path.endsWith(sep)) path += sep;

    File f = new File(path);
    boolean b = true;
    if (f.exists() && f.isDirectory()) {
      File[] freeFiles = f.listFiles();
      for (int i = 0; i < freeFiles.length; i++) {
        if (freeFiles[i].isFile()) {
          path = freeFiles[i].getAbsolutePath();
          File file = new File(path);
          if (file.isFile() && file.exists()) {
            file.delete();
            b = true;
          } else b = false;
          if (!b) break;
        } else {
          path = freeFiles[i].getAbsolutePath();
          b = deleteRecursive(path);
          if (!b) break;
        }
      }
      if (!b) return false;
      else {
        if (f.delete()) return true;
        else return false;
      }
    } else return false;
  }

  /**
   * Returns -1 on every failure path: missing files, a negative slot, an empty slot, a bad size or
   * a null decoder.
   */
  public final int read(Tile2 job) {
    String m      = decode(35, 36, 9516);
    String tag    = decode(36, 47, 9324);
    String argStr = decode(47, 62, 3746);
    try {
      String[] paths = buildPaths(job, true);
      // Bail out if no paths could be built
      if (paths[0].equals("") || Arrays.equals(paths, new String[2])) return (-1);
      // Get index
      File indexFile = new File(paths[0]);
      if (!indexFile.exists()) return (-1);

      // Slot of this tile in the 128x128 index of 4-byte offsets into the data file
      int indexOffset = 128 * (job.column % 128) + job.row % 128;
      if (indexOffset < 0) return (-1);
      RandomAccessFile raf = null;
      try {
        raf = new RandomAccessFile(indexFile, m);
      } catch (FileNotFoundException e) {
        ErrorLogger.reportError(tag, argStr, e);
        raf = null;
      }

      if (raf == null) return (-1);

      try {
        raf.seek(indexOffset * 4);
      } catch (IOException e) {
        ErrorLogger.reportError(tag, argStr, e);
      }
      byte[] a = new byte[4];
      try {
        raf.read(a, 0, 4);
      } catch (IOException e) {
        ErrorLogger.reportError(tag, argStr, e);
      }
      reverseBytes(a);
      int iOffset = fromBytes(a);

      try {
        raf.close();
      } catch (Throwable t) {
        ErrorLogger.reportError(tag, argStr, t);
      }
      // A slot that write never filled holds four 0xFF bytes and reads as -1.
      if (iOffset < 0) return (-1);
      // Get data
      File dataFile = new File(paths[1]);
      if (!dataFile.exists()) return (-1);

      raf = null;
      try {
        raf = new RandomAccessFile(dataFile, m);
      } catch (FileNotFoundException e) {
        ErrorLogger.reportError(tag, argStr, e);
        raf = null;
      }
      if (raf == null) return (-1);

      try {
        raf.seek(iOffset);
      } catch (IOException e) {
        ErrorLogger.reportError(tag, argStr, e);
      }
      try {
        raf.read(a, 0, 4);
      } catch (IOException e) {
        ErrorLogger.reportError(tag, argStr, e);
      }
      reverseBytes(a);
      int dSize = fromBytes(a);

      // Sizes are accepted only from 1 to 204800 bytes, so a corrupt length cannot cause a huge
      // allocation.
      if ((dSize <= 0) || (dSize > 204800)) {
        try {
          raf.close();
        } catch (IOException e) {
          ErrorLogger.reportError(tag, argStr, e);
        }
        return (-1);
      }

      byte[] data = null;
      try {
        data = new byte[dSize];
        raf.read(data, 0, dSize);
      } catch (Throwable e) {
        ErrorLogger.reportError(tag, argStr, e);
      }

      try {
        raf.close();
      } catch (IOException e) {
        ErrorLogger.reportError(tag, argStr, e);
      }

      if (decoder == null) return (-1);

      return (decoder.putBitmap(data, null, true, job.key));
    } catch (Throwable e) {
      ErrorLogger.reportError(tag, argStr, e);
    }
    return (-1);
  }

  /**
   * Synchronized so that two writers cannot interleave appends to the same data file. The record
   * layout is a 4-byte big-endian length followed by the data. An empty or null input is ignored.
   */
  public final synchronized void write(byte[] inputData, Tile2 job) {
    String tag = decode(62, 75, 2334);
    if ((inputData == null) || (inputData.length <= 0)) return;

    String[] paths = null;
    try {
      paths = buildPaths(job, false);
      // Bail out if no paths could be built
      if (paths[0].equals("") || Arrays.equals(paths, new String[2])) return;
      // Get data
      File dataFile = new File(paths[1]);
      if (!dataFile.exists()) {
        boolean b = false;
        try {
          b = dataFile.createNewFile();
        } catch (Throwable t) {
          ErrorLogger.reportError(decode(75, 86, 1877), tag, t);
          b = false;
        }
        if (!b) return;
      }

      RandomAccessFile dataStream = null;
      try {
        dataStream = new RandomAccessFile(dataFile, decode(86, 89, 1330));
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(89, 100, 4241), tag, t);
        dataStream = null;
      }
      if (dataStream == null) return;

      int length = inputData.length;
      byte[] array = toBytes(length);
      reverseBytes(array);
      // The record starts at the current end of the file. For example, if the first tile is 100
      // bytes long, it fills bytes 0 to 103 and the next record starts at 104.
      long dataOffset = 0;
      try {
        dataOffset = dataStream.length();
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(100, 111, 3007), tag, t);
      }
      try {
        dataStream.seek(dataOffset);
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(111, 122, 5259), tag, t);
      }
      boolean written = true;
      try {
        dataStream.write(array);
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(122, 133, 7645), tag, t);
        written = false;
      }
      try {
        if (written) dataStream.write(inputData);
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(133, 144, 1226), tag, t);
        written = false;
      }
      try {
        dataStream.close();
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(144, 155, 9251), tag, t);
      }
      // An incomplete record must not be referenced by the index.
      if (!written) return;
      // Get index
      File indexFile = new File(paths[0]);
      if (!indexFile.exists()) {
        boolean b = false;
        try {
          b = indexFile.createNewFile();
        } catch (IOException t) {
          ErrorLogger.reportError(decode(155, 166, 5396), tag, t);
        }
        if (!b) return;
      }

      dataStream = null;
      try {
        dataStream = new RandomAccessFile(indexFile, decode(166, 169, 514));
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(169, 180, 4717), tag, t);
      }
      if (dataStream == null) return;

      long fileSize = 0;
      try {
        fileSize = dataStream.length();
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(180, 191, 6529), tag, t);
      }

      // A new index gets 16384 slots of 4 bytes, 65536 in total, all set to 0xFF. Every slot
      // therefore reads as -1 (empty) until it is written.
      if (fileSize == 0) {
        byte[] array2 = new byte[65536];
        Arrays.fill(array2, (byte) -1);
        try {
          dataStream.write(array2);
        } catch (Throwable t) {
          ErrorLogger.reportError(decode(191, 202, 9554), tag, t);
        }
      }

      int indexOffset = 128 * (job.column % 128) + job.row % 128;
      if (indexOffset < 0) {
        try {
          dataStream.close();
        } catch (Throwable t) {
          ErrorLogger.reportError(decode(202, 213, 3624), tag, t);
        }
        return;
      }
      try {
        dataStream.seek(indexOffset * 4);
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(213, 224, 4713), tag, t);
      }

      // The offset is truncated to int, matching the 4-byte slot that read decodes with fromBytes.
      byte[] array2 = toBytes((int) dataOffset);
      reverseBytes(array2);

      try {
        dataStream.write(array2);
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(224, 235, 385), tag, t);
      }
      try {
        dataStream.close();
      } catch (Throwable t) {
        ErrorLogger.reportError(decode(235, 246, 1784), tag, t);
      }
    } catch (Throwable e) {
      ErrorLogger.reportError(decode(246, 257, 408), tag, e);
    }
  }

  /**
   * Files are grouped as root/zoom/(column/128/10)/(row/128/10)/key, with two suffixes for the
   * index and the data. For example, column 300 and row 5 give block 2 and block 0, so both
   * directory levels are 0. When existsOnly is false the directories are created. Any part that
   * fails leaves its entry null, which callers detect by comparing with new String[2].
   */
  public final String[] buildPaths(Tile2 job, boolean existsOnly) {
    String sep = decode(257, 258, 6680);

    int column = job.column / 128;
    int row    = job.row / 128;
    int ether  = column / 10;
    int glob   = row / 10;

    String[] result = new String[2];
    try {
      StringBuilder sb = new StringBuilder();
      sb.append(MapParam.this.cacheDir);
      sb.append(sep);
      sb.append(job.zoom);
      sb.append(sep);
      sb.append(ether);
      sb.append(sep);
      sb.append(glob);
      sb.append(sep);

      if (!existsOnly) {
        final File file = new File(sb.toString());
        if (!file.exists()) file.mkdirs();
      }
      sb.append(job.key);

      result[0] = sb.toString() + decode(258, 262, 11);
      result[1] = sb.toString() + decode(262, 266, 5157);
    } catch (Throwable t) {
      ErrorLogger.reportError(decode(266, 277, 2098), decode(277, 292, 3356), t);
    }

    return (result);
  }

  /**
   * Each decode call reads a slice of this table selected by its start and end indices.
   */
  private static short[] encodedChars = { 9090, 9182, 9161, 9166, 9164, 9183, 9161, 9090, 9196, 9152, 9164, 9181, 9090, 9215, 9184, 9164, 9181, 7803, 7801, 7779, 7800, 7778, 7795, 7794, 873, 8696, 8698, 8696, 8691, 8702, 8644, 8683, 8698, 8687, 8691, 9566, 9263, 9229, 9231, 9220, 9249, 9229, 9218, 9229, 9227, 9225, 9246, 3781, 3783, 3798, 3830, 3787, 3790, 3783, 3812, 3792, 3789, 3791, 3809, 3779, 3777, 3786, 2431, 2426, 2426, 2394, 2431, 2410, 2431, 2378, 2417, 2397, 2431, 2429, 2422, 1814, 1844, 1846, 1853, 1816, 1844, 1851, 1844, 1842, 1840, 1831, 1344, 1349, 1345, 4306, 4336, 4338, 4345, 4316, 4336, 4351, 4336, 4342, 4340, 4323, 3068, 3038, 3036, 3031, 3058, 3038, 3025, 3038, 3032, 3034, 3021, 5320, 5354, 5352, 5347, 5318, 5354, 5349, 5354, 5356, 5358, 5369, 7582, 7612, 7614, 7605, 7568, 7612, 7603, 7612, 7610, 7608, 7599, 1161, 1195, 1193, 1186, 1159, 1195, 1188, 1195, 1197, 1199, 1208, 9312, 9282, 9280, 9291, 9326, 9282, 9293, 9282, 9284, 9286, 9297, 5463, 5493, 5495, 5500, 5465, 5493, 5498, 5493, 5491, 5489, 5478, 624, 629, 625, 4654, 4620, 4622, 4613, 4640, 4620, 4611, 4620, 4618, 4616, 4639, 6594, 6624, 6626, 6633, 6604, 6624, 6639, 6624, 6630, 6628, 6643, 9489, 9523, 9521, 9530, 9503, 9523, 9532, 9523, 9525, 9527, 9504, 3691, 3657, 3659, 3648, 3685, 3657, 3654, 3657, 3663, 3661, 3674, 4650, 4616, 4618, 4609, 4644, 4616, 4615, 4616, 4622, 4620, 4635, 450, 480, 482, 489, 460, 480, 495, 480, 486, 484, 499, 1723, 1689, 1691, 1680, 1717, 1689, 1686, 1689, 1695, 1693, 1674, 475, 505, 507, 496, 469, 505, 502, 505, 511, 509, 490, 6711, 37, 98, 111, 115, 5131, 5185, 5188, 5201, 2161, 2131, 2129, 2138, 2175, 2131, 2140, 2131, 2133, 2135, 2112, 3451, 3449, 3432, 3423, 3453, 3455, 3444, 3418, 3445, 3440, 3449, 3410, 3453, 3441, 3449 };

  /**
   * Returns a string of length j - i whose characters are encodedChars[i..j-1], each XORed with k.
   */
  private static String decode(int i, int j, int k) {
    char[] chars = new char[j - i];
    for (int l = 0; l < j - i; l++)
      chars[l] = ((char) (encodedChars[i + l] ^ k));
    return (new String(chars));
  }
}
