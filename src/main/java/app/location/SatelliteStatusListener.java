/*
 * Keeps GnssTracker.usedSatelliteCount equal to the number of satellites used in the current fix,
 * reporting to the tracker passed to the constructor. Each status update recounts from zero and
 * stopping resets the count to 0. onFirstFix and onStarted only read the static
 * GnssTracker.lastLocation into a local.
 */
package app.location;

import android.location.GnssStatus;
import android.os.Build;

import com.amap.api.location.AMapLocation;

public final class SatelliteStatusListener extends GnssStatus.Callback {

  public SatelliteStatusListener(GnssTracker tracker) {
    super();
    this.tracker = tracker;
  }

  public final GnssTracker tracker;


  @Override
  public final void onFirstFix(int ttffMillis) {
    AMapLocation lastFix = GnssTracker.lastLocation;
  }
  private static String decode(int from, int end, int code) {
    char[] parameters = new char[end-from];
    for( int i=0;i<end-from;i++){
    parameters[i] = (char) (charTable[from+i] ^ code);
    }
    return new String(parameters);
    }
  private static short[] charTable = { -23120, -23161, -23164, -23109, -23144, -23148, -23146, -23165, -23138, -23144, -23143, -23128, -23120, -23143, -23164, -23164, -23530, -23551, -23550, -23538, -23532, -23545, -23532, -23521, -23547, -23538, -23550, -23536, -23547, -23532, -23523, -23523, -23528, -23547, -23532, -23538, -23550, -23547, -23536, -23547, -23548, -23550};

  @Override
  public final void onSatelliteStatusChanged(GnssStatus status) {
    GnssTracker tracker = this.tracker;
    int usedCount = 0;
    try {
      // A null status or an SDK below 24 leaves the count at 0. Example: 12 satellites, 7 of them
      // usedInFix, stores 7.
      if (!(status == null) && Build.VERSION.SDK_INT >= 24) {
        int satelliteCount = status.getSatelliteCount();
        for (int index = 0; index < satelliteCount; index++) {
          if (status.usedInFix(index)) {
            usedCount++;
          }
        }
      }
    } catch (final Throwable e) {
      // keeps the number of used satellites counted so far
      Logger2.logError(decode(0, 16, -23049), decode(16, 42, -23471), e);
    }
    tracker.usedSatelliteCount = usedCount;
    return;
  }

  @Override
  public final void onStarted() {
    AMapLocation lastFix = GnssTracker.lastLocation;
  }

  @Override
  public final void onStopped() {
    // A stopped receiver reports zero used satellites until the next status update.
    tracker.usedSatelliteCount = 0;
  }

}
