/*
 * Lets listeners hear about navigation bar changes, with each callback arriving on the main thread
 * because the observer is built on a main-looper Handler. Listeners go into a list that is created
 * on first add and never holds the same listener twice. On each change, the flags from g_2.a(null)
 * choose one boolean, and that value goes to each registered listener. A shared instance lives in
 * the nested holder class.
 */
package com.gyf.immersionbar;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * <p>导航栏监听者</p>
 */
public final class NavigationBarObserver extends ContentObserver {

    public static final int b = 0;

    /**
     * Null until the first listener is added, so onChange and the remove method both check for
     * null before using it.
     */
    public ArrayList<OnNavigationBarListener> a;

    public NavigationBarObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public void addOnNavigationBarListener(OnNavigationBarListener listener) {
        if (listener == null) {
            return;
        }
        if (a == null) {
            a = new ArrayList<>();
        }
        // The contains check keeps a listener from being added twice, and so from being notified
        // twice for one change.
        if (!a.contains(listener)) {
            a.add(listener);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // When there are no listeners, it returns before querying any state.
        if (a == null || a.isEmpty()) return;

        g_2.a state = g_2.a(null);
        boolean show;

        // If flag a is false, listeners get true; if a is true and b is false, they get false.
        if (state.a) {
            if (state.b) {
                throw null;
            }
            show = false;
        } else {
            show = true;
        }

        for (OnNavigationBarListener listener : a) {
            listener.a(show);
        }
    }

    public void removeOnNavigationBarListener(OnNavigationBarListener listener) {
        if (listener == null || a == null) return;
        a.remove(listener);
    }

    /**
     * <p>{@link NavigationBarObserver}实例对象容器</p>
     */
    public static final class a {
        /**
         * Built when the holder class is first loaded, so every caller of p_2-style holders shares
         * this one observer.
         */
        public static final NavigationBarObserver a = new NavigationBarObserver();
    }
}
