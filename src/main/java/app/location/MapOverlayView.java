/*
 * Draws one bitmap near the bottom edge of a view, choosing between a normal and an inverted image
 * that the constructor loads from two assets and scales by MapConstants.scale. setInverted picks
 * which image to draw, sets the paint colour and invalidates the view. onDraw computes the draw
 * position on the first frame with a non-zero size and reuses it afterward. After releaseBitmaps
 * recycles the bitmaps, onDraw returns early because invertedBitmap is null. Failures in the
 * constructor, setInverted, releaseBitmaps and onDraw are reported through ErrorLogger, printed
 * and otherwise ignored.
 */
package app.location;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.io.InputStream;

public final class MapOverlayView extends View {
    /**
     * Coded characters; decodeString turns slices of them into the asset names and the ErrorLogger
     * arguments used below.
     */
    private static short[] encodedChars = {1456, 1441, 1507, 1461, 1535, 1461, 1456, 1445, 1456, 8531, 8514, 8451,
            8448, 8534, 8476, 8534, 8531, 8518, 8531, 4042, 4092, 4073, 4088, 4079, 4048, 4092, 4079, 4086, 4088, 4079,
            4043, 4084, 4088, 4074, 9159, 9174, 9153, 9157, 9168, 9153, 8881, 8839, 8850, 8835, 8852, 8875, 8839, 8852,
            8845, 8835, 8852, 8880, 8847, 8835, 8849, 3571, 3576, 3569, 3582, 3575, 3573, 3538, 3577, 3556, 3581, 3569,
            3552, 3786, 3836, 3817, 3832, 3823, 3792, 3836, 3823, 3830, 3832, 3823, 3787, 3828, 3832, 3818, 6594, 6595,
            6613, 6610, 6601, 6612, 6623, -21950, -21900, -21919, -21904, -21913, -21928, -21900, -21913, -21890,
            -21904, -21913, -21949, -21892, -21904, -21918, -23348, -23347, -23321, -23343, -23358, -23340};
    /**
     * The raw fields hold the decoded images. normalBitmap and invertedBitmap hold the scaled
     * copies that onDraw draws.
     */
    public Bitmap invertedBitmap, normalBitmap, rawInverted, rawNormal;
    /**
     * alignment selects the horizontal placement in computePosition: 1 centres, 2 right-aligns and
     * any other value left-aligns. margin is the gap kept above the bottom edge.
     */
    public int posX, posY, offsetX, margin, alignment, bitmapWidth, bitmapHeight;
    public Paint paint;
    /**
     * positioned records that computePosition has run and nothing in this class clears it, so the
     * first position is kept. inverted chooses the bitmap onDraw draws.
     */
    public boolean positioned, inverted;

    public MapOverlayView(Context context) {
        super(context);
        paint = new Paint();
        inverted = false;
        bitmapHeight = 0;
        bitmapWidth = 0;
        alignment = 0;
        posX = 10;
        posY = 0;
        offsetX = 10;
        margin = 8;
        positioned = false;
        Resources resources = context.getResources();
        AssetManager assetmanager = resources.getAssets();
        InputStream inputstream = null;
        InputStream inputstream1 = null;

        try {
            // Both bitmaps are scaled by MapConstants.scale. If any step fails,
            // invertedBitmap may stay null and onDraw then draws nothing.
            inputstream = assetmanager.open(decodeString(0, 9, 1489));
            rawNormal = BitmapFactory.decodeStream(inputstream);
            normalBitmap = ErrorLogger.scaleBitmap(rawNormal, MapConstants.scale);
            inputstream.close();
            inputstream1 = assetmanager.open(decodeString(9, 19, 8498));
            rawInverted = BitmapFactory.decodeStream(inputstream1);
            invertedBitmap = ErrorLogger.scaleBitmap(rawInverted, MapConstants.scale);
            inputstream1.close();
            // Width and height come from the inverted image alone, and computePosition uses them
            // for both images.
            bitmapWidth = invertedBitmap.getWidth();
            bitmapHeight = invertedBitmap.getHeight();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);
            paint.setStyle(Paint.Style.STROKE);
        } catch (Throwable throwable) {
            ErrorLogger.reportError(decodeString(19, 34, 3997), decodeString(34, 40, 9124), throwable);
            throwable.printStackTrace();
        } finally {
            // The streams are closed again here so that a failure between an open and its close
            // does not leave the stream open.
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (inputstream1 != null) {
                try {
                    inputstream1.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    public final void setInverted(boolean flag) {
        try {
            inverted = flag;
            // The paint is white in inverted mode and black otherwise. invalidate then schedules a
            // redraw so the change appears on the next frame.
            if (flag) {
                paint.setColor(0xffffffff);
            } else {
                paint.setColor(0xff000000);
            }
            invalidate();
            return;
        } catch (Throwable throwable) {
            ErrorLogger.reportError(decodeString(40, 55, 8934), decodeString(55, 67, 3472), throwable);
            throwable.printStackTrace();
        }
    }

    public final void releaseBitmaps() {
        try {
            if (normalBitmap != null) {
                normalBitmap.recycle();
            }
            if (invertedBitmap != null) {
                invertedBitmap.recycle();
            }
            // The scaled fields are nulled after recycling, so the invertedBitmap check in onDraw
            // prevents drawing a recycled bitmap.
            normalBitmap = null;
            invertedBitmap = null;
            if (rawNormal != null) {
                rawNormal.recycle();
                rawNormal = null;
            }
            if (rawInverted != null) {
                rawInverted.recycle();
                rawInverted = null;
            }
            // With paint null, a later setInverted call throws, and the catch below reports it.
            paint = null;
        } catch (Throwable throwable) {
            ErrorLogger.reportError(decodeString(67, 82, 3741), decodeString(82, 89, 6566), throwable);
            throwable.printStackTrace();
        }
    }

    public final void computePosition() {
        int j;
        j = bitmapWidth;
        if (alignment == 1) {
            // Centring example: a 480-pixel view and a 100-pixel bitmap give offsetX 190; right
            // alignment gives 480 - 100 - 10 = 370.
            offsetX = (getWidth() - j) / 2;
        } else if (alignment == 2) {
            offsetX = getWidth() - j - 10;
        } else {
            offsetX = 10;
        }
        margin = 8;
        posX = offsetX;
        // Bottom placement example: an 800-pixel height, margin 8 and a 40-pixel bitmap give posY
        // 752. A bitmap larger than the view yields a negative value, which is clamped to 0.
        posY = getHeight() - margin - bitmapHeight;
        if (posX < 0) {
            posX = 0;
        }
        if (posY < 0) {
            posY = 0;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Bitmap bitmap;
        try {
            // A zero size means layout has not happened yet. Returning here keeps computePosition
            // from fixing a position computed from zero dimensions.
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }

            // invertedBitmap is null when loading failed or after releaseBitmaps; normalBitmap is
            // not checked on its own.
            if (invertedBitmap == null) {
                return;
            }

            if (!positioned) {
                computePosition();
                positioned = true;
            }

            if (inverted) {
                bitmap = invertedBitmap;
            } else {
                bitmap = normalBitmap;
            }

            canvas.drawBitmap(bitmap, posX, posY, paint);
        } catch (Throwable throwable) {
            ErrorLogger.reportError(decodeString(89, 104, -21995), decodeString(104, 110, -23389), throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * Copies encodedChars[i] through encodedChars[j - 1], each XORed with k, into a string. j is
     * an exclusive end, so (0, 9, k) yields nine characters.
     */
    private static String decodeString(int i, int j, int k) {
        char ac1[] = new char[j - i];
        int l = 0;

        while (l < j - i) {

            ac1[l] = (char) (k ^ encodedChars[i + l]);
            l++;
        }
        return new String(ac1);
    }
}
