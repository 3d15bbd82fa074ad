/*
 * Stand-in for the ad SDKs behind the api.* and com.zenvivel.toutiaolibrary wrappers, which no
 * registry serves and which are not rebuilt: a run chooses here whether an SDK is there and what
 * its next ad does; a shown ad is a plain placeholder view.
 */
package api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdStandIn {

    /** What the next ad does once asked for. */
    public enum Outcome { FAIL, SHOW, CLICK, SKIP }

    /** Whether the SDK instances are there at all (getInstance() answers null otherwise). */
    public static volatile boolean available = false;
    public static volatile Outcome outcome = Outcome.FAIL;

    private AdStandIn() {
    }

    /** The placeholder that is shown where an ad would be. */
    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x5D, 0x40, 0x37));
        return view;
    }
}
