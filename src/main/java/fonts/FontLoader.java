package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets by path, each once, and applies them to text views.
 */
public final class FontLoader {

    private static final FontLoader INSTANCE = new FontLoader();

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontLoader() {
    }

    public static FontLoader getInstance() {
        return INSTANCE;
    }

    /** The typeface of the asset at fontPath, or null when the asset cannot be read. */
    public synchronized Typeface loadTypeface(Context context, String fontPath) {
        Typeface typeface = typefaces.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                return null;
            }
            typefaces.put(fontPath, typeface);
        }
        return typeface;
    }

    /** Sets the typeface on the view; a null typeface leaves the view's own. */
    public static void applyTypeface(TextView textView, Typeface typeface) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
