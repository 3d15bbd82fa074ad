/*
 * Declares the contract for a map overlay item: anchor, icon, rotation, alpha, visibility and
 * position setters, queries for id, title, snippet, z-index and clickability, and drawing support
 * through getBounds, getWidth and draw onto a Canvas. Only the signatures are given here, so
 * behavior rests with implementations.
 */
package app.location;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;

public interface Marker extends Overlay{
    void setAnchor(float anchorX, float anchorY);
    String getId();
    void destroy();
    void setIcon(BitmapDescriptor bitmapDescriptor);
    LatLng getPosition();
    boolean remove();
    String  	getSnippet();
    String getTitle();
    void setFixedPosition(LatLng latLng);
    void setRotation(float rotation);
    void setAlpha(float alpha);
    void setVisible(boolean visible);
    boolean isClickable();
    boolean isVisible();
    boolean isSameAs(Marker object);
    int getZIndex();
    boolean isInfoWindowEnabled();
    ArrayList getPoints();
    GeoPoint getStyle();
    void setPositionSilently(LatLng latLng);
    LatLng getDisplayPosition();
    Rect getBounds();
    void draw(Canvas canvas);
    int getWidth();
}
