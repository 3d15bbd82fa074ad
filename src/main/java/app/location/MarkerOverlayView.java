/*
 * A View that keeps two z-ordered lists of map markers for a MapView2, answers touch hit-tests
 * against them and places an anchor above the chosen marker for the map's info window.
 * bringToFront, hitTest, clearAll and setSelectedOverlay lock on the view itself. refreshTask,
 * posted on the view's Handler, re-sorts both lists under the same lock before requesting a
 * redraw, so a sort cannot interleave with those methods. Screen positions come either from
 * map.toScreenPoint or from each marker's getBounds. The selectedOverlay recorded here is the
 * marker later passed to map.showInfoWindow.
 */
package app.location;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MarkerOverlayView extends View {
   /**
    * Both lists are sorted in place by zOrderComparator in ascending z order. hitTest therefore
    * walks overlays from the end, so the highest z is tested first.
    */
   public final ArrayList<MapMarker> items;
   public final ArrayList<Marker> overlays;
   public final Runnable refreshTask;
   public final MapView2 map;
   public final MarkerComparator zOrderComparator;
   /**
    * Incremented in bringToFront to stamp each item's order; that increment runs while holding the
    * view lock.
    */
   public volatile int sequence;
   /**
    * Horizontal centre and top edge of the bounds of the marker that was hit or shown last.
    */
   public Point anchorPoint;
   public final Handler handler;
   public Marker selectedOverlay;
   /**
    * The marker raised by setSelectedOverlay. savedZIndex holds its z from before it was raised,
    * so it can be restored when another marker is raised.
    */
   public Marker pendingOverlay;
   public float savedZIndex;

   public MarkerOverlayView(Context context, MapView2 map) {
      super(context, null);
      this.items = new ArrayList<>(8);
      this.overlays = new ArrayList<>(8);
      this.sequence = 0;
      this.zOrderComparator = new MarkerComparator();
      // The no-argument Handler binds to the constructing thread's Looper, so refreshTask runs on
      // that thread. Constructing the view on a thread without a Looper throws.
      this.handler = new Handler();
      // Re-sorts both lists by z-index and redraws the view.
      this.refreshTask = new Runnable() {
         private static short[] compareStrings = new short[]{
            -19764, -19744, -19727, -19762, -19721, -19740, -19725, -19731, -19744, -19720, -19768, -19732, -19744,
            -19738, -19740, -19753, -19736, -19740, -19722, -21466, -21459, -21468, -21461, -21470, -21472, -21494,
            -21453, -21472, -21449, -21463, -21468, -21444, -21492, -21461, -21471, -21472, -21443,};

         @Override
         public final void run() {
            // This lock is the view itself, so it excludes the view's synchronized methods.
            synchronized (MarkerOverlayView.this) {
               try {
                  MarkerOverlayView view = MarkerOverlayView.this;
                  Collections.sort(view.overlays, view.zOrderComparator);
                  Collections.sort(view.items, view.zOrderComparator);
                  // postInvalidate is used rather than invalidate, so the redraw request does not
                  // depend on which thread runs this task.
                  MarkerOverlayView.this.postInvalidate();
               } catch (Throwable e) {
                  // Failures are reported and swallowed, so a failed sort leaves the lists in
                  // whatever order they reached.
                  ErrorLogger.reportError(decode(0, 19, -19839), decode(19, 37, -21435), e);
               }
            }
         }

         private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];

            for (int index = 0; index < end - start; ++index) {
               chars[index] = (char)(compareStrings[start + index] ^ key);
            }

            return new String(chars);
         }
      };
      this.pendingOverlay = null;
      this.savedZIndex = 0.0F;
      new CopyOnWriteArrayList<>();
      this.map = map;
   }

   /**
    * Returns the first item, in iterator order and not z order, whose projected screen point falls
    * inside rect, or null if none does. point is overwritten as scratch output, and items with a
    * null position are skipped.
    */
   public final MapMarker findMarkerAt(Iterator<MapMarker> markerIterator, Rect rect, Point point) {
      while (markerIterator.hasNext()) {
         MapMarker marker = markerIterator.next();
         LatLng latLng = marker.getPosition();
         if (latLng != null) {
            map.toScreenPoint(latLng.latitude, latLng.longitude, point);
            if (rect.contains(point.x, point.y)) {
               return marker;
            }
         }
      }
      return null;
   }
   /**
    * Hides the info window if it belongs to this item, stamps a fresh order value and moves the
    * item to the end before sorting. Collections.sort is stable and the comparator looks only at
    * z, so the moved item stays last among items with equal z.
    */
   public final void bringToFront(OverlayItem item) {
      synchronized(this) {
         String method = new String(decode(0, 9, 2031));

         try {
            this.hideInfoIfSelected(item);
            item.order = this.sequence++;
            this.overlays.remove(item);
            this.overlays.add(item);
            Collections.sort(this.overlays, this.zOrderComparator);
         } catch (Throwable e) {
            ErrorLogger.reportError(decode(9, 28, 2524), method, e);
         }
      }
   }
   /**
    * Same search as findMarkerAt, but over Marker objects and using getDisplayPosition instead of
    * getPosition.
    */
   public final Marker findOverlayAt(Iterator<Marker> markerIterator, Rect rect, Point point) {
      while (markerIterator.hasNext()) {
         Marker marker = markerIterator.next();
         LatLng latLng = marker.getDisplayPosition();
         if (latLng != null) {
            map.toScreenPoint(latLng.latitude, latLng.longitude, point);
            if (rect.contains(point.x, point.y)) {
               return marker;
            }
         }
      }
      return null;
   }
   /**
    * Touch coordinates are truncated to int. The first overlay, scanning from the top z down,
    * whose bounds contain the touch sets anchorPoint and selectedOverlay, and the method returns
    * true. Null entries are skipped, and a miss leaves both fields unchanged.
    */
   public final boolean hitTest(MotionEvent motionEvent) {
      synchronized(this) {
         int idx = this.overlays.size();
         while (idx-- > 0) {
            Marker overlay = this.overlays.get(idx);
            if (overlay != null) {
               Rect bounds = overlay.getBounds();
               boolean contains = bounds.contains((int) motionEvent.getX(), (int) motionEvent.getY());
               if (contains) {
                  this.anchorPoint =
                     new Point(
                        bounds.left + overlay.getWidth() / 2, bounds.top);
                  this.selectedOverlay = overlay;
                  return contains;
               }
            }
         }
         return false;
      }
   }
   /**
    * Destroys every overlay before clearing that list, but clears items without destroying them.
    * The redraw is requested on the map, not on this view.
    */
   public final void clearAll() {
      synchronized(this) {
         String method = new String(decode(28, 33, 5342));

         try {
            if (this.overlays != null) {
               Iterator<Marker> iterator = this.overlays.iterator();

               while (iterator.hasNext()) {
                  Marker marker = iterator.next();
                  marker.destroy();
               }

               this.overlays.clear();
            }

            if (this.items != null) {
               this.items.clear();
            }

            this.map.postInvalidate();
         } catch (Throwable e) {
            ErrorLogger.reportError(decode(33, 52, 6528), method, e);
         }
      }
   }
   /**
    * Ignores null and the marker that is already raised. The previous marker gets savedZIndex back
    * only if its z still equals the lifted value, so a z changed in the meantime is kept.
    * removeCallbacks runs before postDelayed, so several selections within 5 ms lead to a single
    * re-sort.
    */
   public final void setSelectedOverlay(Marker marker) {
      synchronized(this) {
         if (marker != null && this.pendingOverlay != marker) {
            // The selected marker is lifted to the top z-index; the previous one gets its old value back.
            if (this.pendingOverlay != null
               && this.pendingOverlay.getZ() == 2.14748365E9F) {
               this.pendingOverlay.setZ(this.savedZIndex);
            }

            this.savedZIndex = marker.getZ();
            this.pendingOverlay = marker;
            this.pendingOverlay.setZ(2.14748365E9F);
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.postDelayed(this.refreshTask, 5L);
         }
      }
   }
   public final void showInfoWindow(Marker marker) {
      if (this.anchorPoint == null) {
         this.anchorPoint = new Point();
      }

      // anchorPoint and selectedOverlay are set on the calling thread without the view lock. The
      // posted task reads selectedOverlay only when it runs, so a newer selection made before then
      // is the one that gets shown.
      Rect bounds = marker.getBounds();
      this.anchorPoint =
         new Point(bounds.left + marker.getWidth() / 2, bounds.top);
      this.selectedOverlay = marker;

      try {
         this.map.uiHandler.post(new Runnable() {
            @Override
            public final void run() {
               try {
                  MarkerOverlayView view = MarkerOverlayView.this;
                  view.map.showInfoWindow(view.selectedOverlay);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         });
      } catch (Throwable e) {
         ErrorLogger.reportError(
            decode(52, 71, 6074), decode(71, 85, 1058), e);
      }
   }
   /**
    * Markers are matched by ID with equals, not by identity. The info window is hidden only when
    * the map has both a selected item and an info window.
    */
   public final void hideInfoIfSelected(Marker marker) {
      boolean selected = false;
      if (this.map.selectedItem != null
         && this.map.infoWindow != null
         && marker != null) {
         selected = this.map.selectedItem.getId().equals(marker.getId());
      }

      if (selected) {
         this.map.hideInfoWindow();
      }
   }

   /**
    * Removes every queued callback, refreshTask included, before clearAll, so a queued re-sort
    * does not run after teardown. Exceptions are reported and logged with their message but not
    * rethrown.
    */
   public final void destroy() {
      try {
         if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
         }

         this.clearAll();
      } catch (Exception e) {
         ErrorLogger.reportError(
            decode(85, 104, 2231), decode(104, 111, 3893), e);
         String message = decode(111, 141, 6816) + e.getMessage();
         Log.d(decode(141, 148, 2434), message);
      }
   }
   /**
    * Scans overlays for entries whose ID equals the selection's ID; with no selection, every entry
    * is skipped. A clickable selection ends the method at once. Otherwise anchorPoint is
    * recomputed from that entry's bounds and the map's info window is refreshed, and scanning
    * continues, so each matching entry triggers its own refresh.
    */
   public final void updateInfoWindowPosition() {
      Iterator<Marker> iterator = this.overlays.iterator();

      while (true) {
         Marker marker;
         do {
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               marker = iterator.next();
            } while (marker == null);
         } while (this.selectedOverlay == null
            || !this.selectedOverlay.getId().equals(marker.getId()));

         try {
            if (false) {
               throw (RemoteException) null;
            }
            if (this.selectedOverlay.isClickable()) {
               return;
            }
         } catch (RemoteException e) {
            ErrorLogger.reportError(
               decode(148, 167, 1606), decode(167, 183, 5563), e);
         }

         Rect bounds = marker.getBounds();
         this.anchorPoint =
            new Point(bounds.left + marker.getWidth() / 2, bounds.top);
         this.map.refreshInfoWindow();
      }
   }
   /**
    * Orders overlays by ascending getZ. The raw Comparator casts both arguments to Overlay, so
    * every list element must be an Overlay.
    */
   public static final class MarkerComparator implements Serializable, Comparator {
      private static short[] compareStrings = new short[]{
         13554, 13534, 13519, 13552, 13513, 13530, 13517, 13523, 13534, 13510, 13558, 13522, 13534, 13528, 13530,
         13545, 13526, 13530, 13512, 14247, 14251, 14249, 14260, 14245, 14262, 14241,};

      @Override
      public final int compare(Object obj1, Object obj2) {
         Overlay marker1 = (Overlay)obj1;
         Overlay marker2 = (Overlay)obj2;
         if(marker1 != null && marker2 != null) {
            try {
               // Null arguments, equal z values and exceptions from getZ all compare as 0. A NaN z
               // also compares equal to everything, because both tests are false.
               if(marker1.getZ() > marker2.getZ()) {
                  return 1;
               }

               if(marker1.getZ() < marker2.getZ()) {
                  return -1;
               }
            } catch (Throwable e) {
               ErrorLogger.reportError(decode(0, 19, 13503), decode(19, 26, 14276), e);
            }
         }

         return 0;
      }

      private static String decode(int start, int end, int key) {
         char[] chars = new char[end - start];

         for(int index = 0; index < end - start; ++index) {
            chars[index] = (char)(compareStrings[start + index] ^ key);
         }

         return new String(chars);
      }
   }

   // Decodes an XOR-encoded string from the table.
   private static String decode(int start, int end, int key) {
      // Each of the three decode methods reads only its own class's table, so index ranges refer
      // only to that class's table.
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(compareStrings[start + index] ^ key);
      }

      return new String(chars);
   }

   /**
    * Read only by the outer class's decode; the calls here use ranges from index 0 up to 183.
    */
   private static short[] compareStrings = new short[]{
      1934, 1931, 1931, 1954, 1934, 1949, 1924, 1930, 1949, 2449, 2493, 2476, 2451, 2474, 2489, 2478, 2480, 2493, 2469, 2453, 2481, 2493, 2491, 2489, 2442, 2485, 2489, 2475, 5309, 5298, 5307, 5311,
      5292, 6605, 6625, 6640, 6607, 6646, 6629, 6642, 6636, 6625, 6649, 6601, 6637, 6625, 6631, 6629, 6614, 6633, 6629, 6647, 6135, 6107, 6090, 6133,
      6092, 6111, 6088, 6102, 6107, 6083, 6131, 6103, 6107, 6109, 6111, 6124, 6099, 6111, 6093, 1105, 1098, 1101, 1109, 1131,
      1100, 1092, 1101, 1141, 1099, 1100, 1094, 1101, 1109, 2298, 2262, 2247, 2296, 2241, 2258, 2245, 2267, 2262, 2254, 2302,
      2266, 2262, 2256, 2258, 2273, 2270, 2258, 2240, 3921, 3920, 3910, 3905, 3930, 3911, 3916, 6893, 6849, 6864, 6895, 6870,
      6853, 6866, 6860, 6849, 6873, 6889, 6861, 6849, 6855, 6853, 6902, 6857, 6853, 6871, 6784, 6851, 6860, 6853, 6849, 6866,
      6784, 6853, 6866, 6866, 6863, 2531, 2543, 2531, 2546, 2499, 2546, 2539, 1547, 1575, 1590, 1545, 1584, 1571, 1588, 1578,
      1575, 1599, 1551, 1579, 1575, 1569, 1571, 1552, 1583, 1571, 1585, 5577, 5598, 5599, 5577, 5594, 5580, 5618, 5589, 5597, 5588,
      5612, 5586, 5589, 5599, 5588, 5580,};
}
