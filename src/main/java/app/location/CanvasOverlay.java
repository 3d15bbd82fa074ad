/*
 * Overlay item that can be drawn onto an Android Canvas and refreshed.
 */
package app.location;

import android.graphics.Canvas;

// Canvas绘制项接口
public interface CanvasOverlay extends d.OverlayItem {
    void refresh(); // 刷新
    void draw(Canvas canvas); // 绘制
}
