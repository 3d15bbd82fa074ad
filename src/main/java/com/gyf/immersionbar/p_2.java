/*
 * Finds or creates a headless SupportRequestBarManagerFragment for each support FragmentManager.
 * Each new instance is cached in map d until the main-thread handler clears that entry. Before it
 * creates one, it removes leftover fragments of that type that have no tag or whose tag contains a
 * decoded marker. It then adds the new fragment under the caller's tag and posts message 2, so
 * handleMessage drops the cache entry. Messages 1 to 4 clear one key from maps c, d, e and f in
 * that order. A single instance is held in the nested holder class.
 */
package com.gyf.immersionbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

/**
 * <p>无UI碎片管理类</p>
 */
public final class p_2 implements Handler.Callback {

    private static short[] encodedChars = {201, 832, 794, 783, 777, 832, 768, 769, 794, 801, 768, 770, 791, 832};
    public final String a = h_2.class.getName().concat(decodeString(0, 1, 231));
    public final HashMap c = new HashMap();
    public final HashMap d = new HashMap();
    public final HashMap e = new HashMap();
    public final HashMap f = new HashMap();
    /**
     * The handler uses the main looper and this object as its callback, so all cache removals in
     * handleMessage run on the main thread.
     */
    public final Handler b = new Handler(Looper.getMainLooper(), this);

    /**
     * <p>根据FragmentManager获取SupportRequestBarManagerFragment对象</p>
     *
     * @param supportFragmentManager androidx中support包的FragmentManager
     * @param tag                androidx中support包的Fragment标志
     */
    public final SupportRequestBarManagerFragment a(FragmentManager supportFragmentManager, String tag) {
        // Looking up by tag first means a fragment already attached by an earlier, executed
        // transaction is reused and nothing else happens.
        SupportRequestBarManagerFragment supportRequestFragment = (SupportRequestBarManagerFragment) supportFragmentManager.findFragmentByTag(tag);
        if (supportRequestFragment == null) {
            // commitAllowingStateLoss only schedules the add. Until that transaction runs,
            // findFragmentByTag still returns null, so map d keeps a second call in that gap from
            // creating a duplicate fragment.
            supportRequestFragment = (SupportRequestBarManagerFragment) d.get(supportFragmentManager);
            if (supportRequestFragment == null) {
                //移除残留的旧碎片
                for (Fragment fragment : supportFragmentManager.getFragments()) {
                    if (fragment instanceof SupportRequestBarManagerFragment) {
                        String tag2 = fragment.getTag();
                        if (tag2 == null) {
                            // A fragment of this type with no tag cannot be found by tag later, so
                            // it is removed as a leftover.
                            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        } else if (tag2.contains(decodeString(1, 14, 878))) {
                            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                    }
                }
                supportRequestFragment = new SupportRequestBarManagerFragment();
                d.put(supportFragmentManager, supportRequestFragment);
                supportFragmentManager.beginTransaction().add(supportRequestFragment, tag).commitAllowingStateLoss();
                // The message is queued on the main thread after the commit is scheduled, so d
                // keeps the entry until the handler runs and the tag lookup can take over.
                b.obtainMessage(2, supportFragmentManager).sendToTarget();
            }
        }
        return supportRequestFragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled = true;
        // Each code clears one key from its own map: 1 uses c, 2 uses d, 3 uses e and 4 uses f. An
        // unknown code returns false, which lets the Handler's own handleMessage process it.
        switch (msg.what) {
            case 1:
                android.app.FragmentManager fragmentManager = (android.app.FragmentManager) msg.obj;
                c.remove(fragmentManager);
                break;
            case 2:
                FragmentManager supportFragmentManager = (FragmentManager) msg.obj;
                d.remove(supportFragmentManager);
                break;
            case 3:
                String tag = (String) msg.obj;
                e.remove(tag);
                break;
            case 4:
                String name = (String) msg.obj;
                f.remove(name);
                break;
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Builds end minus start chars, each one being encodedChars[start + i] XORed with key. For
     * example, (0, 1, 231) reads only element 0. If end is less than start, creating the array
     * fails; if end goes past the table, indexing fails.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(arr);
    }

    /**
     * p_2对象容器
     */
    public static final class a {
        /**
         * Created when the holder class is first loaded, so every caller shares one set of caches
         * and one handler.
         */
        public static final p_2 a = new p_2();
    }
}
