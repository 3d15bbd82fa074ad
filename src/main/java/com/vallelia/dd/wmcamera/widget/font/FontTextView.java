/*
 * A text view that can take a custom typeface from a font path. The path comes from its styled
 * attributes at construction or from setFontPath later. Whenever the path is non-empty, it asks
 * the shared FontLoader instance to load a typeface from that path and applies the result to this
 * view.
 */
package com.vallelia.dd.wmcamera.widget.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.shffwljskoz.xinkongapp.R;

import fonts.FontLoader;

public class FontTextView extends AppCompatTextView {

    public String fontPath = null;

    public FontTextView(Context context) {
        super(context);
        initFont(context, null, 0);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context, attrs, defStyleAttr);
    }

    public final void initFont(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads the FontTextView styleable with the caller's default style attribute, and takes
        // index 0 as the font path, so that attribute must come first in the styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyleAttr, 0);
        fontPath = typedArray.getString(0);
        typedArray.recycle();
        // A null or empty path skips loading and keeps the default typeface.
        if (!TextUtils.isEmpty(fontPath)){
            FontLoader fontLoader = FontLoader.getInstance();
            FontLoader.applyTypeface(this, fontLoader.loadTypeface(getContext(), fontPath));
        }
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * The field is stored even when empty, but an empty or null path does not undo a typeface that
     * was already applied.
     */
    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        if (!TextUtils.isEmpty(fontPath)){
            FontLoader fontLoader = FontLoader.getInstance();
            FontLoader.applyTypeface(this, fontLoader.loadTypeface(getContext(), this.fontPath));
        }
    }
}
