package com.teltevo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device info collector runs only up to its first encoded string, whose table is empty: the
 * receiver stops there, the battery reading gives nothing and the dispatcher sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectorTest {

    @Test
    public void eachPartStopsAtItsEmptyStringTable() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue("the receiver is registered for network changes",
                shadowOf(app).hasReceiverForIntent(change));
        NetworkChangeReceiver receiver = (NetworkChangeReceiver) shadowOf(app).getReceiversForIntent(change).get(0);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> receiver.onReceive(app, change));

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        BatteryReader.appContext = app;
        assertNull(new BatteryReader().read());

        MessageDispatcher.post(app, 101, (obj, arg1) -> { }, "message");
        assertNull(MessageDispatcher.handler);
    }
}
