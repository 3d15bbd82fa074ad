/*
 * Turns an image asset with a one-pixel marker border into a nine-patch drawable at runtime.
 * loadNinePatch decodes the asset and has buildNinePatchChunk encode the black markers of the top
 * row and left column into a chunk. fillPatchPadding then completes the chunk's 32-byte header
 * from the bottom row and right column. The border is cropped away and the chunk attached to the
 * bitmap by reflection, and the padding is read back to build a NinePatchDrawable. If anything
 * fails or no chunk ends up attached, a plain BitmapDrawable is returned; all chunk integers are
 * little-endian.
 */
package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class NinePatchUtil {
    /**
     * Read in three consecutive slices by decodeString: entries 0 to 21, 21 to 38 and 38 to 53,
     * each with its own key.
     */
    private static short[] encodedStrings = {923, 924, 916, 925, 901, 923, 924, 918, 925, 901, 941, 912, 917, 960, 918, 988, 971, 988, 898, 924, 917, 3803, 3789, 3804, 3814, 3777, 3782, 3789, 3832, 3785, 3804, 3787, 3776, 3819, 3776, 3805, 3782, 3779, 5969, 6002, 5973, 5970, 5977, 5996, 5981, 5960, 5983, 5972, 6015, 5972, 5961, 5970, 5975};

    public static int readLittleEndianInt(byte[] bArr, int i) {
        // Masking with 255 stops each byte from sign-extending; bytes 7, 0, 0, 0 read as 7.
        return ((bArr[i + 0] & 255) << 0) | ((bArr[i + 1] & 255) << 8) | ((bArr[i + 2] & 255) << 16) | ((bArr[i + 3] & 255) << 24);
    }

    public static Drawable loadNinePatch(Context context) throws IOException {
        Bitmap bitmap;
        // The asset name comes from slice 0 to 21 of encodedStrings.
        InputStream open = context.getAssets().open(decodeString(0, 21, 1010));
        try {
            bitmap = BitmapFactory.decodeStream(open);
            byte[] buildNinePatchChunk = buildNinePatchChunk(bitmap);
            // If the chunk is null or rejected here, the decoded bitmap is kept uncropped and
            // without a chunk.
            if (buildNinePatchChunk != null && NinePatch.isNinePatchChunk(buildNinePatchChunk)) {
                // Strip the 1px marker border and attach the chunk to the cropped bitmap
                Bitmap cropped = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
                bitmap.recycle();
                bitmap = cropped;
                // On API 28 and above the chunk goes to a declared method taking a byte array;
                // below that it is written straight into a declared field, each named by a decoded
                // slice.
                if (Build.VERSION.SDK_INT >= 28) {
                    Method declaredMethod = bitmap.getClass().getDeclaredMethod(decodeString(21, 38, 3752), new Class[]{byte[].class});
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(bitmap, new Object[]{buildNinePatchChunk});
                } else {
                    Field declaredField = bitmap.getClass().getDeclaredField(decodeString(38, 53, 5948));
                    declaredField.setAccessible(true);
                    declaredField.set(bitmap, buildNinePatchChunk);
                }
            }
        } catch (Throwable th) {
            // Any failure here, including a reflection error after cropping, drops the bitmap, so
            // the check below falls back to a BitmapDrawable.
            bitmap = null;
        }
        open.close();
        if (bitmap == null || bitmap.getNinePatchChunk() == null) {
            return new BitmapDrawable(bitmap);
        }
        Rect rect = new Rect();
        byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        // Offsets 12, 16, 20 and 24 are where fillPatchPadding stored left, right, top and bottom
        // padding.
        rect.left = readLittleEndianInt(ninePatchChunk, 12);
        rect.right = readLittleEndianInt(ninePatchChunk, 16);
        rect.top = readLittleEndianInt(ninePatchChunk, 20);
        rect.bottom = readLittleEndianInt(ninePatchChunk, 24);
        return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), rect, (String) null);
    }

    // Reads the padding markers from the bottom row and right column
    public static void fillPatchPadding(Bitmap bitmap, byte[] bArr) {
        // Scans the bottom row from x = 1 to width - 2, leaving out the corner pixels; -16777216
        // is opaque black in ARGB.
        int width = bitmap.getWidth() - 2;
        int[] iArr = new int[width];
        bitmap.getPixels(iArr, 0, width, 1, bitmap.getHeight() - 1, width, 1);
        for (int i = 0; i < width; i++) {
            if (-16777216 == iArr[i]) {
                // Left padding is the index of the first black pixel, counted from the inner edge.
                writeIntToArray(bArr, 12, i);
                break;
            }
        }
        for (int i = width - 1; i >= 0; i--) {
            if (-16777216 == iArr[i]) {
                // Example: with 10 inner pixels and the last black one at i=7, this writes 2. If
                // no black pixel is found, the slot keeps its initial zero.
                writeIntToArray(bArr, 16, width - i - 1);
                break;
            }
        }
        // The same scan runs down the right column, rows 1 to height - 2, to give top and bottom
        // padding.
        int height = bitmap.getHeight() - 2;
        int[] iArr2 = new int[height];
        bitmap.getPixels(iArr2, 0, 1, bitmap.getWidth() - 1, 1, 1, height);
        for (int i = 0; i < height; i++) {
            if (-16777216 == iArr2[i]) {
                writeIntToArray(bArr, 20, i);
                break;
            }
        }
        for (int i = height - 1; i >= 0; i--) {
            if (-16777216 == iArr2[i]) {
                writeIntToArray(bArr, 24, height - i - 1);
                return;
            }
        }
    }

    public static void writeIntToStream(ByteArrayOutputStream byteArrayOutputStream, int i) throws IOException {
        // Low byte first, matching readLittleEndianInt and writeIntToArray.
        byteArrayOutputStream.write((i >> 0) & 255);
        byteArrayOutputStream.write((i >> 8) & 255);
        byteArrayOutputStream.write((i >> 16) & 255);
        byteArrayOutputStream.write((i >> 24) & 255);
    }

    public static void writeIntToArray(byte[] bArr, int i, int i2) {
        bArr[i + 0] = (byte) (i2 >> 0);
        bArr[i + 1] = (byte) (i2 >> 8);
        bArr[i + 2] = (byte) (i2 >> 16);
        bArr[i + 3] = (byte) (i2 >> 24);
    }

    // Builds a nine-patch chunk from the stretch markers in the top row and left column
    public static byte[] buildNinePatchChunk(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reserves the 32-byte header; its zeros also serve as padding wherever no marker is
            // found.
            for (int i = 0; i < 32; i++) {
                byteArrayOutputStream.write(0);
            }
            int i2 = width - 2;
            int[] iArr = new int[i2];
            bitmap.getPixels(iArr, 0, width, 1, 0, i2, 1);
            // Whether the first and last inner pixels are black decides how many regions the
            // boundaries split the row into.
            boolean z = iArr[0] == -16777216;
            int i3 = i2 - 1;
            boolean z2 = iArr[i3] == -16777216;
            int i4 = 0;
            int i5 = 0;
            for (int i6 = 0; i6 < i2; i6++) {
                // Records a boundary wherever the colour differs from the previous pixel, starting
                // from 0; example: 10 inner pixels with black at 3 to 5 write 3 and 6.
                if (i5 != iArr[i6]) {
                    i4++;
                    writeIntToStream(byteArrayOutputStream, i6);
                    i5 = iArr[i6];
                }
            }
            // A row that ends black gets a closing boundary at the inner width.
            if (z2) {
                writeIntToStream(byteArrayOutputStream, i2);
                i4++;
            }
            // Regions are boundaries + 1, less one for a black start and one for a black end:
            // boundaries 3 and 6 give 3, and a fully black row (0 and 10) gives 1.
            int i7 = i4 + 1;
            if (z) {
                i7--;
            }
            if (z2) {
                i7--;
            }
            int i8 = height - 2;
            int[] iArr2 = new int[i8];
            // Left column, rows 1 to height - 2, counted the same way into i10 and i14.
            bitmap.getPixels(iArr2, 0, 1, 0, 1, 1, i8);
            boolean z3 = iArr2[0] == -16777216;
            int i9 = i8 - 1;
            boolean z4 = iArr2[i9] == -16777216;
            int i10 = 0;
            int i11 = 0;
            int i12 = 0;
            for (int i13 = 0; i13 < i8; i13++) {
                if (i11 != iArr2[i13]) {
                    i10++;
                    writeIntToStream(byteArrayOutputStream, i13);
                    i11 = iArr2[i13];
                }
            }
            if (z4) {
                writeIntToStream(byteArrayOutputStream, i8);
                i10++;
            }
            int i14 = i10 + 1;
            if (z3) {
                i14--;
            }
            if (z4) {
                i14--;
            }
            // Writes one colour entry of 1 for each cell of the region grid, i7 columns by i14
            // rows.
            for (int i15 = 0; i15 < i7 * i14; i15++) {
                writeIntToStream(byteArrayOutputStream, 1);
                i12++;
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Byte 0 is set to 1; bytes 1 to 3 hold the x boundary count, the y boundary count and
            // the colour count, each cut to one byte.
            byteArray[0] = 1;
            byteArray[1] = (byte) i4;
            byteArray[2] = (byte) i10;
            byteArray[3] = (byte) i12;
            fillPatchPadding(bitmap, byteArray);
            return byteArray;
        } catch (Throwable th) {
            // A bitmap no more than 2 pixels wide or tall leaves an empty or negative-sized array,
            // so the code above throws and null is returned.
            return null;
        }
    }

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeString(int i, int i2, int i3) {
        // Requires i2 >= i and gives a string of i2 - i chars.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
