/*
 * Drives a FallbackLocator from messages on an Android Handler, in one of two modes fixed at
 * construction by type. In mode 0 the message code picks a command: setting options, adding or
 * removing a listener, starting, requesting a location, stopping or destroying, with msg.obj
 * carrying the option or listener where one is needed. Any other mode handles only code 1, passing
 * msg.obj to the locator as a location result. Each handled code catches Throwable and logs it
 * through Logger2 with tag and message strings decoded from an XOR table, so no failure propagates
 * out of handleMessage to the Looper.
 */
package app.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.autonavi.amap.mapcore2d.Inner_3dMap_location;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationListener;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationOption;

public final class TaskHandler extends Handler {
    /**
     * The current working mode.
     */
    public final int type;

    /**
     * Public and non-final, so callers can swap the locator; the mode-1 path checks it for null,
     * while in mode 0 a null value throws inside a branch and that branch's catch logs it.
     */
    public FallbackLocator listener;

    /**
     * Binds to the given looper; only type 0 enables the command codes, any other value limits the
     * handler to result dispatch.
     */
    public TaskHandler(Looper looper, FallbackLocator fallbackLocator, int type) {
        super(looper);
        this.type = type;
        this.listener = fallbackLocator;
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one;
     * type is fixed at 1, the result-dispatch mode.
     */
    public TaskHandler(FallbackLocator fallbackLocator) {
        super();
        this.type = 1;
        this.listener = fallbackLocator;
    }

    @Override
    public void handleMessage(Message msg) {
        // The outer switch selects on the construction-time mode, not the message, so the same
        // code means different things in the two modes.
        switch (type) {
            case 0:
                final int what = msg.what;
                switch (what) {
                    case 1001:
                        try {
                            FallbackLocator fallbackLocator = listener;
                            // A msg.obj of another type throws ClassCastException here, which the
                            // catch below logs, leaving the locator's options as they were.
                            Inner_3dMap_locationOption opt = (Inner_3dMap_locationOption) msg.obj;
                            fallbackLocator.setOptions(opt);
                        } catch (Throwable t) {
                            // Every outer catch in mode 0 shares the tag slice 185 to 204 with key
                            // 29443 and differs only in its message slice.
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(168, 185, 24704), t);
                        }
                        break;

                    case 1002:
                        try {
                            FallbackLocator fallbackLocator = listener;
                            Inner_3dMap_locationListener observer = (Inner_3dMap_locationListener) msg.obj;
                            fallbackLocator.addListener(observer);
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(149, 168, 31292), t);
                        }
                        break;

                    case 1003:
                        try {
                            FallbackLocator fallbackLocator = listener;
                            Inner_3dMap_locationListener observer = (Inner_3dMap_locationListener) msg.obj;
                            try {
                                // Removal happens only for a non-null observer already in the
                                // list, so a repeated or unknown removal changes nothing.
                                if ((observer != null) &&
                                        !fallbackLocator.listeners.isEmpty() && fallbackLocator.listeners.contains(observer)) {
                                    fallbackLocator.listeners.remove(observer);
                                }

                                // This check runs even when nothing was removed, so a 1003 with a
                                // null observer and no listeners still stops location.
                                if (fallbackLocator.listeners.isEmpty()) {
                                    fallbackLocator.stopLocation();
                                }
                            } catch (Throwable e) {
                                // The inner catches use a separate tag slice, 0 to 18, telling
                                // failures inside the locator logic apart from the outer ones.
                                Logger2.logError(decodeString(0, 18, 27957), decodeString(107, 127, 30363), e);
                            }
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(127, 149, 26856), t);
                        }
                        break;

                    case 1004:
                        try {
                            FallbackLocator fallbackLocator = listener;
                            try {
                                // The started flag makes a second 1004 a no-op; return leaves
                                // handleMessage directly, which has the same effect as break here.
                                if (fallbackLocator.started) {
                                    return;
                                }
                                // The flag is set before the request goes out, so a 1004 arriving
                                // during the send already sees the locator as started.
                                fallbackLocator.started = true;
                                // Asks the locator to send code 1005 with no object and a 0L
                                // delay; 1005 is the code that the next case maps to
                                // requestLocation.
                                fallbackLocator.sendMessage(null, 1005, 0L);
                            } catch (Throwable e) {
                                Logger2.logError(decodeString(0, 18, 27957), decodeString(71, 86, 25291), e);
                            }
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(86, 107, 26116), t);
                        }
                        break;

                    case 1005:
                        try {
                            // listener is dereferenced without a null check, and a resulting
                            // NullPointerException is caught and logged like any other failure.
                            listener.requestLocation();
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(52, 71, 26111), t);
                        }
                        break;

                    case 1006:
                        try {
                            listener.stopLocation();
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(32, 52, 19080), t);
                        }
                        break;

                    case 1007:
                        try {
                            listener.destroy();
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(185, 204, 29443), decodeString(18, 32, 19149), t);
                        }
                        break;

                    default:
                        break;
                }
                break;
            default:
                // Hands a location result over to the locator.
                if (msg.what == 1) {
                    if (listener != null) {
                        try {
                            listener.dispatchLocation((Inner_3dMap_location) msg.obj);
                        } catch (Throwable t) {
                            Logger2.logError(decodeString(204, 223, 26213), decodeString(223, 245, 28559), t);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds end - start chars by XORing each table entry in the range with v; for example (204,
     * 223, 26213) gives the 19-char tag used for dispatch failures.
     */
    private static String decodeString(int start, int end, int v) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ v);
        }
        return new String(chars);
    }

    /**
     * Slices are read as [start, end) ranges from 0 up to 245 with a separate key for each, so the
     * bounds used in handleMessage depend on this exact order and length.
     */
    private static short[] encodedStrings = {28024, 27988, 27973, 28025, 27994, 27990, 27988, 27969, 27996, 27994, 27995, 28024, 27988, 27995, 27988, 27986, 27984, 27975, 19084, 19086, 19097, 19076, 19074, 19075, 19090, 19081, 19080, 19102, 19097, 19103, 19074, 19092, 19145, 19147, 19164, 19137, 19143, 19142, 19159, 19163, 19164, 19143, 19160, 19159, 19140, 19143, 19147, 19145, 19164, 19137, 19143, 19142, 26046, 26044, 26027, 26038, 26032, 26033, 26016, 26040, 26042, 26027, 26016, 26035, 26032, 26044, 26046, 26027, 26038, 26032, 26033, 25263, 25252, 25240, 25279, 25258, 25273, 25279, 25223, 25252, 25256, 25258, 25279, 25250, 25252, 25253, 26181, 26183, 26192, 26189, 26187, 26186, 26203, 26199, 26192, 26181, 26198, 26192, 26203, 26184, 26187, 26183, 26181, 26192, 26189, 26187, 26186, 30463, 30452, 30414, 30453, 30441, 30462, 30460, 30450, 30440, 30447, 30462, 30441, 30423, 30450, 30440, 30447, 30462, 30453, 30462, 30441, 26793, 26795, 26812, 26785, 26791, 26790, 26807, 26810, 26797, 26789, 26791, 26814, 26797, 26807, 26788, 26785, 26811, 26812, 26797, 26790, 26797, 26810, 31357, 31359, 31336, 31349, 31347, 31346, 31331, 31343, 31353, 31336, 31331, 31344, 31349, 31343, 31336, 31353, 31346, 31353, 31342, 24769, 24771, 24788, 24777, 24783, 24782, 24799, 24787, 24773, 24788, 24799, 24783, 24784, 24788, 24777, 24783, 24782, 29504, 29551, 29546, 29542, 29549, 29559, 29506, 29536, 29559, 29546, 29548, 29549, 29515, 29538, 29549, 29543, 29551, 29542, 29553, 26150, 26121, 26124, 26112, 26123, 26129, 26167, 26112, 26134, 26128, 26121, 26129, 26157, 26116, 26123, 26113, 26121, 26112, 26135, 28637, 28618, 28636, 28634, 28611, 28635, 28624, 28611, 28608, 28620, 28622, 28635, 28614, 28608, 28609, 28624, 28617, 28614, 28609, 28614, 28636, 28615};

}
