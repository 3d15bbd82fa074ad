/*
 * Lays out child views over a map, both markers pinned to a geographic position and controls
 * placed at fixed screen spots. onLayout walks every child and routes it by its layout parameters.
 * MapLayoutParams in MAP_MODE go through layoutMarker, which projects the LatLng to pixels via the
 * shared mapDelegate. Screen-mode and ordinary parameters are placed from their offsets or from
 * the origin. Each path sizes the child with measureChild and then positions it with applyGravity,
 * which shifts the anchor point by the child's size.
 */
package app.location;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps2d.model.LatLng;

/**
 * 本类用于管理地图上的覆盖物。
 */
public final class MapOverlayLayout extends ViewGroup {

    /**
     * Supplies the UI settings whose toPixels converts a map position into a screen point for
     * layoutMarker.
     */
    public final MapDelegate mapDelegate;

    /**
     * 构造覆盖物管理层
     */
    public MapOverlayLayout(Context context, MapDelegate mapDelegate) {
        super(context);
        this.mapDelegate = mapDelegate;
        // ViewGroups skip drawing by default, and clearing this flag lets this layout's own draw
        // pass run.
        setWillNotDraw(false);
    }

    /**
     * Gravity moves the anchor (x, y). Horizontal center (1) subtracts half the width and right
     * (5) subtracts the whole width. Vertical center (16) and bottom (80) do the same with the
     * height, and left or top leave the anchor unchanged. For a 40 by 20 child at (100, 200) with
     * gravity 81 (center horizontal plus bottom), x becomes 80 and y becomes 180, so the child is
     * laid out at (80, 180, 120, 200).
     */
    public static void applyGravity(View child, int childWidth, int childHeight, int x, int y, int gravity) {
        int halign = gravity & 7;
        int valign = gravity & 112;
        switch (halign & 7) {
            case 1:
                x -= childWidth / 2;
                break;
            case 5:
                x -= childWidth;
                break;
        }
        switch (valign & 112) {
            case 16:
                y -= childHeight / 2;
                break;
            case 80:
                y -= childHeight;
                break;
        }
        child.layout(x, y, x + childWidth, y + childHeight);
    }

    /**
     * Writes the width into bounds[0] and the height into bounds[1], so bounds must hold at least
     * two ints. WRAP_CONTENT takes the child's measured size and MATCH_PARENT takes this layout's
     * measured size. Any other value is used as given, so a width of 120 yields 120.
     */
    public final void measureChild(View child, int layoutWidth, int layoutHeight, int[] bounds) {
        if (child instanceof ListView) {
            View parent = (View) child.getParent();
            if (parent != null) {
                int width, height;
                width = parent.getWidth();
                height = parent.getHeight();
                bounds[0] = width;
                bounds[1] = height;
            }

        }
        // WRAP_CONTENT and MATCH_PARENT are negative. The child is therefore measured with a zero
        // (unspecified) spec whenever either dimension is one of them or zero, before its measured
        // size is read below.
        if ((layoutWidth <= 0) || (layoutHeight <= 0)) {
            child.measure(0, 0);
        }

        if (layoutWidth == LayoutParams.WRAP_CONTENT) {
            bounds[0] = child.getMeasuredWidth();
        } else if (layoutWidth == LayoutParams.MATCH_PARENT) {
            bounds[0] = this.getMeasuredWidth();
        } else {
            bounds[0] = layoutWidth;
        }

        if (layoutHeight == LayoutParams.WRAP_CONTENT) {
            bounds[1] = child.getMeasuredHeight();
        } else if (layoutHeight == LayoutParams.MATCH_PARENT) {
            bounds[1] = this.getMeasuredHeight();
        } else {
            bounds[1] = layoutHeight;
        }
    }

    /**
     * Fixed controls are handled first and return early. Only other views reach the geographic
     * path, which needs position to be set.
     */
    public final void layoutMarker(View child, MapLayoutParams layoutParams) {
        int[] bounds = new int[2];
        measureChild(child, layoutParams.width, layoutParams.height, bounds);

        int childWidth, childHeight;
        int childX, childY, gravity;

        // 这些控件按固定位置布局
        if (child instanceof ZoomView) {
            gravity = layoutParams.gravity;
            childWidth = bounds[0];
            childHeight = bounds[1];
            // Zoom control anchor: x puts the right edge flush with this layout and y sits at the
            // bottom edge, so a bottom gravity lifts the control fully into view.
            childX = getWidth() - childWidth;
            childY = getHeight();
            applyGravity(child, childWidth, childHeight, childX, childY, gravity);
            return;
        }

        if (child instanceof LocationButton) {
            gravity = layoutParams.gravity;
            childWidth = bounds[0];
            childHeight = bounds[1];
            childX = getWidth() - childWidth;
            // The location button is also flush right, but its anchor y is the child's own height,
            // for example 48 for a 48-pixel button.
            childY = bounds[1];
            applyGravity(child, childWidth, childHeight, childX, childY, gravity);
            return;
        }

        if (child instanceof ShadowButton) {
            gravity = layoutParams.gravity;
            // The shadow button is positioned from the origin by gravity alone.
            applyGravity(child, bounds[0], bounds[1], 0, 0, gravity);
            return;
        }

        // 按地理坐标布局标注
        LatLng latLng = layoutParams.position;
        // A marker without a position is not laid out in this pass.
        if (latLng == null) {
            return;
        }

        // Degrees are scaled to millionths and truncated toward zero, so latitude 30.5 becomes
        // 30500000.
        GeoPoint geoPoint = new GeoPoint((int) (latLng.latitude * 1E06), (int) (latLng.longitude * 1E06));

        Point point = null;
        try {
            // A RemoteException is reported and leaves point null, so the marker is then skipped
            // just as when the projection returns null.
            point = mapDelegate.getUiSettings().toPixels(geoPoint, null);
        } catch (RemoteException e) {
            ErrorLogger.reportError(decode(0,19,4558), decode( 19,28,1326), e);
        }
        if (point == null) {
            return;
        }
        // The params' pixel offsets shift the projected point before gravity applies. For example,
        // point (300, 400) with offsets (0, -10) anchors at (300, 390).
        point.x = point.x + layoutParams.offsetX;
        point.y = point.y + layoutParams.offsetY;

        gravity = layoutParams.gravity;
        childWidth = bounds[0];
        childHeight = bounds[1];
        childX = point.x;
        childY = point.y;
        applyGravity(child, childWidth, childHeight, childX, childY, gravity);
    }

    /**
     * 当布局发生改变时，重新布局
     *
     * @param changed 左右上下是否产生改变
     * @param left    左边
     * @param top     上边
     * @param right   右边
     * @param bottom  下边
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The edges passed in are not used, and every child is placed relative to this layout's
        // own origin. A Throwable from any child is caught outside the loop and printed, which
        // skips the remaining children in this pass.
        try {
            final int count = getChildCount();

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }

                final LayoutParams lp = child.getLayoutParams();

                // 表示地图的覆盖物
                if (lp instanceof MapLayoutParams) {
                    MapLayoutParams mlp = (MapLayoutParams) child.getLayoutParams();
                    if (mlp.mode == MapLayoutParams.MAP_MODE) {
                        layoutMarker(child, mlp);
                    } else {
                        // mode为界面的覆盖物
                        final int[] bounds = new int[2];
                        measureChild(child, mlp.width, mlp.height, bounds);
                        int childWidth = bounds[0];
                        int childHeight = bounds[1];

                        // Screen-mode children use offsetX and offsetY as the anchor in this
                        // layout's pixels. Offsets (10, 20) with TOP|LEFT put the child's corner
                        // at (10, 20).
                        applyGravity(child, childWidth, childHeight, mlp.offsetX, mlp.offsetY, mlp.gravity);
                    }
                } else {
                    // 表示普通的对象。
                    MapLayoutParams mlp = new MapLayoutParams(child.getLayoutParams());
                    final int[] bounds = new int[2];
                    measureChild(child, mlp.width, mlp.height, bounds);
                    int childWidth = bounds[0];
                    int childHeight = bounds[1];

                    applyGravity(child, childWidth, childHeight, 0, 0, mlp.gravity);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads slots from _offset up to, but not including, _length, and XORs each with _key.
     * decode(19, 28, 1326) gives 9 characters.
     */
    private static String decode(int _offset, int _length, int _key)
    {
        char[] _data = new char[_length - _offset];
        for (int _index = 0; _index < _length - _offset; _index++)
            _data[_index] = (char)(strings[_offset + _index] ^ _key);
        return new String(_data);
    }

    private static short[] strings = {4483, 4527, 4542, 4481, 4536, 4523, 4540, 4514, 4527, 4535, 4504, 4519, 4523, 4537, 4489, 4540, 4513, 4539, 4542, 1346, 1359, 1367, 1345, 1371, 1370, 1379, 1359, 1374};

    /**
     * 覆盖层中子视图的布局参数：布局模式、地理坐标、偏移值与对齐方式。
     */
    public final static class MapLayoutParams extends ViewGroup.LayoutParams {

        /**
         * 表示布局的为地图上的覆盖物，其地理坐标属性有意义
         */
        public static final int MAP_MODE = 0;

        /**
         * 表示布局的为地图的普通控件，其地理坐标属性无意义
         */
        public static final int SCREEN_MODE = 1;

        /**
         * 布局的模式，取值为MAP_MODE或SCREEN_MODE
         */
        public int mode = SCREEN_MODE;

        /**
         * 位置，它是一个地理坐标值
         */
        public LatLng position = null;

        /**
         * 相对位置{@link #position}的横坐标偏移值，该值允许为负数。
         */
        public int offsetX = 0;

        /**
         * 相对位置{@link #position}的纵坐标偏移值，该值允许为负数。
         */
        public int offsetY = 0;

        /**
         * 对齐方式，对齐方式与对齐点、偏移等属性一起，合计确定一个视图的位置点。
         */
        public int gravity = Gravity.TOP | Gravity.LEFT;

        /**
         * This is the only constructor that sets MAP_MODE. position must be non-null for
         * layoutMarker to place the child.
         */
        public MapLayoutParams(int width, int height, LatLng position, int offsetX, int offsetY, int gravity) {
            super(width, height);
            this.mode = MAP_MODE;
            this.position = position;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.gravity = gravity;
        }

        /**
         * Copies width and height from lp and resets every other field to its screen-mode default.
         */
        public MapLayoutParams(LayoutParams lp) {
            super(lp);
            this.mode = SCREEN_MODE;
            this.position = null;
            this.offsetX = 0;
            this.offsetY = 0;
            this.gravity = Gravity.TOP | Gravity.LEFT;
        }
    }
}
