/*
 * View holding a list of canvas overlays and a map delegate; drawOverlays draws each visible
 * overlay in list order, and CopyOnWriteArrayList lets overlays be added while a draw is
 * iterating.
 */
package app.location;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class OverlayView extends View {
    public final CopyOnWriteArrayList<CanvasOverlay> overlays;
    public final MapDelegate controller;

    public final void drawOverlays(Canvas canvas) {
        for (CanvasOverlay overlay : this.overlays) {
            if (overlay.isVisible()) {
                overlay.draw(canvas);
            }
        }
    }

    public OverlayView(Context context, MapDelegate controller) {
        super(context);
        this.overlays = new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        this.controller = controller;
    }
}
