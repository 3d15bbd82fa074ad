/*
 * Lazily produces a shared object by loading a class whose name is decrypted at run time and
 * calling one of its static methods, then caches the result in a static field. getInstance does
 * the loading under the class monitor. When the call yields null off the main thread, it posts a
 * retry to the main looper and waits up to 5 seconds for that task to notify. setInstance stores
 * an object directly, and later getInstance calls then return it without reflection.
 */
package com.bytedance.pangle.nativelib;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

/**
 * 通过反射加载一个类并缓存其静态方法返回的对象。
 */
public class ReflectInstanceHolder {

    /**
     * Loaded at most once while it stays non-null, so later retries reuse it. The main-thread task
     * also reads it through getTargetClass.
     */
    private static Class targetClass;
    /**
     * Written by getInstance, by the main-thread task and by setInstance. Any non-null value stops
     * all further loading.
     */
    private static Object instance;

    /**
     * Overwrites any cached object, including with null, which makes the next getInstance load
     * again. It returns the value just stored.
     */
    public static Object setInstance(Object instance1) {
        instance = instance1;
        return instance;
    }

    public static Class getTargetClass() {
        return targetClass;
    }

    /**
     * 获取缓存的对象，未取到且不在主线程时，切到主线程再取一次并最多等待 5 秒
     */
    public static final Object getInstance() {
        // Fast path: once a value is cached, the method returns it without taking the lock.
        if (ReflectInstanceHolder.instance == null) {
            try {
                synchronized (ReflectInstanceHolder.class) {
                    // Checked again under the lock, so two threads that both saw null do not both
                    // load.
                    if (ReflectInstanceHolder.instance == null) {
                        if (ReflectInstanceHolder.targetClass == null) {
                            // The class name is decrypted from table slice [0, 26) with key 5076.
                            // A lookup failure throws into the outer catch and leaves targetClass
                            // null.
                            ReflectInstanceHolder.targetClass = Class.forName(decrypt(0, 26, 5076));
                        }
                        // The static method name comes from slice [26, 47). A null return is
                        // cached as null and leads to the main-thread retry below.
                        ReflectInstanceHolder.instance = MethodUtils.invokeStaticMethod(targetClass, decrypt(26, 47, 6572));
                    }

                    // On the main thread nothing is posted and null is returned at once, since a
                    // task posted to the main looper could not run while this thread waited.
                    if (ReflectInstanceHolder.instance == null && Looper.myLooper() != Looper.getMainLooper()) { // 不在主线程
                        // The class object serves both as the monitor this method already holds
                        // and as the one the posted task notifies.
                        final Object lock = ReflectInstanceHolder.class;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            // Separate table read only by this task's own decrypt, for its method
                            // name and log texts.
                            private final short[] encryptedStrings = {
                                    -21482, -21504, -21497, -21497, -21488, -21477, -21503, -21452, -21482, -21503, -21476, -21501,
                                    -21476, -21503, -21492, -21471, -21475, -21497, -21488, -21484, -21487, -20979, -20942, -20958,
                                    -20956, -20984, -20953, -20938, -20935, -20944, -20933, -20942, -18756, -18786, -18807, -18796,
                                    -18805, -18796, -18807, -18812, -18775, -18795, -18801, -18792, -18788, -18791, -18763, -18792,
                                    -18799, -18803, -18792, -18801, -18723, -18800, -18788, -18796, -18797, -18723, -18799, -18798,
                                    -18798, -18803, -18792, -18801, -18723, -18796, -18797, -18805, -18798, -18794, -18792, -18723,
                                    -18786, -18808, -18801, -18801, -18792, -18797, -18807, -18756, -18786, -18807, -18796, -18805,
                                    -18796, -18807, -18812, -18775, -18795, -18801, -18792, -18788, -18791, -18723, -18789, -18788,
                                    -18796, -18799, -18792, -18791, -18733
                            };

                            @Override
                            public final void run() {
                                try {
                                    // Runs on the main thread, reusing the class from
                                    // getTargetClass. The method name is decrypted from this
                                    // task's table, slice [0, 21).
                                    ReflectInstanceHolder.instance = MethodUtils.invokeStaticMethod(ReflectInstanceHolder.getTargetClass(),
                                            decrypt(0, 21, -21387));
                                } catch (Exception e) {
                                    // A failure is reported, and the cached value stays null.
                                    ZeusLogger.errReport(decrypt(21, 32, -20905), decrypt(32, 101, -18691), e);
                                } finally {
                                    // notify runs in finally, so the waiting caller is woken
                                    // whether the call succeeded or threw. It cannot enter the
                                    // monitor until the caller's wait has released it.
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            }

                            // Same XOR scheme as the outer helper, but over this task's table:
                            // each short in [i, j) is XORed with k, so the result has j - i chars.
                            private String decrypt(int i, int j, int k) {
                                char[] encryptedChars = new char[j - i];
                                for (int index = 0; index < (j - i); ++index) {
                                    encryptedChars[index] = (char) (k ^ encryptedStrings[i + index]);
                                }
                                return new String(encryptedChars);
                            }
                        });
                        // If the posted task has already stored a value, waiting is skipped. The
                        // task notifies under the class lock, so its notify cannot happen before
                        // the wait starts.
                        if (ReflectInstanceHolder.instance == null) {
                            synchronized (lock) {
                                try {
                                    // The wait is bounded at 5000 ms. Waiting releases the class
                                    // lock, so the posted task and other callers of getInstance
                                    // can proceed meanwhile.
                                    lock.wait(5000L);
                                } catch (InterruptedException e) {
                                    // An interrupt ends the wait early and is only reported. The
                                    // method then returns whatever the field holds, possibly null.
                                    ZeusLogger.errReport(decrypt(47, 58, 6367), decrypt(58, 129, 6944), e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from loading or invoking is reported and swallowed, so callers
                // receive null instead of an exception.
                ZeusLogger.errReport(decrypt(129, 140, 5365), decrypt(140, 190, 4136), e);
            }
        }
        // Null if every attempt failed or the 5 second wait ran out before the task stored a
        // value.
        return instance;
    }

    /**
     * Decodes the half-open slice [i, j) of the static table by XORing each short with k. For
     * example, (47, 58, 6367) yields 11 chars. A range outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decrypt(int i, int j, int k) {
        char[] encryptedChars = new char[j - i];
        for (int index = 0; index < (j - i); ++index) {
            encryptedChars[index] = (char) (k ^ encryptedStrings[i + index]);
        }
        return new String(encryptedChars);
    }

    /**
     * Concatenated encrypted texts addressed by the slices passed to decrypt. The slices are
     * contiguous, so inserting or removing entries shifts every later offset.
     */
    private static short[] encryptedStrings = {
            5045, 5050, 5040, 5030, 5051, 5053, 5040, 5114, 5045, 5028, 5028, 5114, 5013, 5047, 5024, 5053, 5026, 5053, 5024, 5037, 4992, 5052, 5030, 5041, 5045, 5040, 6607, 6617, 6622, 6622, 6601, 6594,
            6616, 6637, 6607, 6616, 6597, 6618, 6597, 6616, 6613, 6648, 6596, 6622, 6601, 6605, 6600, 6277, 6330, 6314, 6316, 6272, 6319, 6334, 6321, 6328, 6323, 6330, 7009, 6979, 6996, 6985, 6998, 6985,
            6996, 7001, 7028, 6984, 6994, 6981, 6977, 6980, 7016, 6981, 6988, 6992, 6981, 6994, 6912, 6979, 6997, 6994, 6994, 6981, 6990, 6996, 7009, 6979, 6996, 6985, 6998, 6985, 6996, 7001,
            7028, 6984, 6994, 6981, 6977, 6980, 6912, 6985, 6990, 6996, 6981, 6994, 6994, 6997, 6992, 6996, 6981, 6980, 7013, 7000, 6979, 6981, 6992, 6996, 6985, 6991, 6990, 6912, 6982, 6977,
            6985, 6988, 6981, 6980, 6926, 5295, 5264, 5248, 5254, 5290, 5253, 5268, 5275, 5266, 5273, 5264, 4201, 4171, 4188, 4161, 4190, 4161, 4188, 4177, 4220, 4160,
            4186, 4173, 4169, 4172, 4192, 4173, 4164, 4184, 4173, 4186, 4104, 4171, 4189, 4186, 4186, 4173, 4166, 4188, 4201, 4171, 4188, 4161, 4190, 4161,
            4188, 4177, 4220, 4160, 4186, 4173, 4169, 4172, 4104, 4174, 4169, 4161, 4164, 4173, 4172, 4102
    };

}
