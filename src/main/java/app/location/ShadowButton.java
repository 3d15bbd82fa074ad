package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The button image is the asset drawn at 0.7 × scale, centred on a transparent bitmap sized for
 * 0.8 × scale, which leaves an empty margin around it.
 */
public final class ShadowButton extends LinearLayout {
    private static short[] cipherTable;
    public final ImageView button;
    public final MapDelegate mapController;
    public Bitmap sourceBitmap;
    public Bitmap shadowBitmap;

    public ShadowButton(Context context, MapDelegate mapController) {
        super(context);
        this.mapController = mapController;
        try {
            String assetName = decode(0, 35, 9327);
            Bitmap asset = ErrorLogger.loadAsset(assetName);
            float scale = MapConstants.scale;
            float outerScale = 0.8F * scale;
            // sourceBitmap is kept for its size. The bitmap actually shown is shadowBitmap.
            Bitmap outer = ErrorLogger.scaleBitmap(asset, outerScale);
            this.sourceBitmap = outer;
            // If outer is null, shadowBitmap stays null and the button shows no image. A null
            // inner throws inside the try block and is logged.
            if (outer != null) {
                // draw a smaller copy centred on a canvas the size of the larger one
                float innerScale = 0.7F * MapConstants.scale;
                Bitmap inner = ErrorLogger.scaleBitmap(asset, innerScale);
                int width = this.sourceBitmap.getWidth();
                int height = this.sourceBitmap.getHeight();
                // A new ARGB_8888 bitmap starts fully transparent, so the margin stays
                // see-through.
                this.shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.shadowBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // For example, with an outer width of 160 and an inner width of 140, the offset is
                // (160 - 140) / 2 = 10. Integer division floors an odd difference (21 / 2 = 10),
                // so the extra pixel falls on the right or bottom.
                int offsetX = (this.sourceBitmap.getWidth() - inner.getWidth()) / 2;
                float left = (float)offsetX;
                int offsetY = (this.sourceBitmap.getHeight() - inner.getHeight()) / 2;
                float top = (float)offsetY;
                canvas.drawBitmap(inner, left, top, paint);
            }
        } catch (Throwable error) {
            String tag = decode(35, 46, 4327);
            ErrorLogger.reportError(tag, tag, error);
        }

        this.button = new ImageView(context);
        // MATRIX draws the bitmap at its own size instead of fitting it to the view.
        this.button.setScaleType(ImageView.ScaleType.MATRIX);
        this.button.setImageBitmap(this.shadowBitmap);
        this.button.setOnClickListener(new NoOpClickListener());
        this.button.setOnTouchListener(new ZoomButtonTouchListener(this));
        this.addView(this.button);
    }

    // XOR-decodes a slice of cipherTable
    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            out[i] = (char)(cipherTable[start + i] ^ key);
        }
        return new String(out);
    }

    static {
        cipherTable = new short[]{ 9218,9230,9247,9244,9264,9227,9230,9241,9264,9228,9216,9218,9247,9230,9244,9244,9264,9217,9226,9226,9227,9219,9226,9264,9219,9230,9245,9224,9226,9309,9227,9281,9247,9217,9224,4260,4232,4234,4247,4230,4244,4244,4273,4238,4226,4240 };
    }
}
