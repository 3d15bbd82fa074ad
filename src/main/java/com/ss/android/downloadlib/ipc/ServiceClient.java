/*
 * Keeps one shared binding to a remote download service found by an intent action, and forwards
 * download requests to it. On first use, bind reads the action, the service package and the caller
 * package from the JSON config, then resolves a single matching service through
 * createServiceIntent and starts an asynchronous bind. send dispatches at once when connected, or
 * queues the request while a bind is pending. The connection callbacks drain that queue and notify
 * listeners under the shared lock, and release unbinds and drops both the listeners and the queue.
 */
package com.ss.android.downloadlib.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.socialbase.appdownloader.helper.ParamResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ServiceClient {

    private static String servicePackage = "";

    private static String serviceAction = "";

    private static String packageName = "";

    /**
     * Source table for decrypt: each entry XORed with a per-call key gives one character of a
     * config key name.
     */
    private static short[] encoded;

    private static volatile ServiceClient serviceClient;

    private Context appContext;

    private boolean enabled;

    private boolean autoBind;

    public ServiceInterface service;

    /**
     * Volatile so isBinding sees the latest value across threads; it is true from just before
     * bindService until a connection callback arrives.
     */
    private volatile boolean binding;

    /**
     * Holds requests made while a bind is pending; flushPending drains it once connected, and
     * release clears it without invoking callbacks.
     */
    private final List<Pair<DownloadRequest, ResultCallback>> pendingRequests;

    public final List<ServiceListener> listeners;

    private final ServiceConnection serviceConnection;

    static {
        encoded = new short[]{307, 7650, 5468, 7536};
    }

    private ServiceClient() {
        enabled = true;
        autoBind = false;
        binding = false;
        pendingRequests = new ArrayList<Pair<DownloadRequest, ResultCallback>>();
        listeners = new ArrayList<ServiceListener>();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // send takes the same lock while it checks the service and queues, so a request is
                // either sent directly or queued before this flush, never left behind.
                synchronized (lock) {
                    setBinding(false);
                    ServiceClient.this.service = ServiceInterface.ServiceStub.asInterface(service);
                    flushPending();
                    for (Iterator<ServiceListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                        ServiceClient.ServiceListener listener = iterator.next();
                        listener.onConnected();
                    }

                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (lock) {
                    setBinding(false);
                    // With the service cleared, the next send that finds no bind in progress calls
                    // bind again, which rebinds with the stored context and autoBind flag.
                    ServiceClient.this.service = null;
                    for (Iterator<ServiceListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                        ServiceClient.ServiceListener listener = iterator.next();
                        listener.onDisconnected();
                    }

                }
            }
        };
        // Used by send as the default target package; nothing in this class assigns it any other
        // value.
        fallbackName = "";
        lock = new Object();
    }

    private String fallbackName;

    public static ServiceClient getInstance() {

        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (serviceClient == null) {
            synchronized (ServiceClient.class) {
                if (serviceClient == null) {
                    serviceClient = new ServiceClient();
                }
            }
        }

        return serviceClient;
    }

    public final Object lock;

    public boolean isBinding() {
        return binding;
    }

    /**
     * Unbinds when a connection is live or pending. Listeners and queued requests are dropped either
     * way, and the queued callbacks are never invoked.
     */
    public void release() {
        // unbindService throws IllegalArgumentException for a connection that was never bound,
        // hence the guard.
        if (service != null || isBinding()) {
            appContext.unbindService(serviceConnection);
            service = null;
            setBinding(false);
        }
        listeners.clear();
        pendingRequests.clear();
    }

    public void flushPending() {
        Pair<DownloadRequest, ResultCallback> pair;
        for (Iterator<Pair<DownloadRequest, ResultCallback>> iterator = pendingRequests.iterator(); iterator.hasNext(); ) {
            pair = iterator.next();
            try {
                // A RemoteException is logged and the loop moves on, so one failing request does
                // not stop the rest; the queue is cleared afterwards either way.
                service.send(pair.first, pair.second);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        }
        pendingRequests.clear();
    }

    public boolean bind(Context context, boolean autoBind) {
        // Config is read only while the action is still empty, so an empty configured action
        // causes a re-read on every call.
        if (TextUtils.isEmpty(serviceAction)) {
            JSONObject config = DownloadConfigHolder.getJsonConfig();
            String replaceKey = config.optString(ServiceClient
                    .decrypt(0, 1, 320));
            serviceAction = ParamResolver.resolve(config.optString(ServiceClient
                    .decrypt(1, 2, 7571)), replaceKey);
            servicePackage = ParamResolver.resolve(config.optString(ServiceClient
                    .decrypt(2, 3, 5417)), replaceKey);
            packageName = ParamResolver.resolve(config.optString(ServiceClient
                    .decrypt(3, 4, 7431)), replaceKey);
        }
        this.autoBind = autoBind;
        // With no context, only the config and the autoBind flag are updated and the call still
        // reports success.
        if (context == null) {
            return true;
        }
        appContext = context.getApplicationContext();
        // When the config gives no caller package, the host app's own package is used.
        if (TextUtils.isEmpty(packageName)) {
            packageName = appContext.getPackageName();
        }
        // Avoids a second bindService while bound or while a bind is pending.
        if (service != null || isBinding()) {
            return true;
        }
        Intent intent = createServiceIntent(context);
        if (intent == null) {
            return false;
        }
        // The flag is set before bindService so a concurrent send queues instead of binding again,
        // and it is reset on failure because no callback will follow.
        setBinding(true);
        // 33 is BIND_AUTO_CREATE (1) combined with BIND_WAIVE_PRIORITY (32).
        boolean bindingResult = appContext.bindService(intent, serviceConnection, 33);
        if (!bindingResult) {
            setBinding(false);
        }
        return bindingResult;
    }

    public Intent createServiceIntent(Context context) {
        Intent explicitIntent = null;
        Intent implicitIntent = new Intent();
        implicitIntent.setAction(serviceAction);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentServices(implicitIntent, 0);
        // Exactly one service must answer the action; with zero or several matches this returns
        // null and bind fails.
        if (resolveInfos == null || resolveInfos.size() != 1) {
            return null;
        }
        for (ResolveInfo resolveInfo : resolveInfos) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            String packageName = serviceInfo.packageName;
            String clz = serviceInfo.name;
            // The single match is used only if it comes from servicePackage; otherwise the result
            // stays null.
            if (servicePackage.equals(packageName)) {
                ComponentName componentName = new ComponentName(packageName, clz);
                explicitIntent = new Intent(implicitIntent);
                explicitIntent.setComponent(componentName);
            }
        }

        return explicitIntent;
    }

    public void send(DownloadRequest request, ResultCallback callback) {
        synchronized (lock) {
            // The caller package is overwritten on every send, whatever the request already held.
            request.callerPackage = packageName;
            if (TextUtils.isEmpty(request.targetPackage)) {
                request.targetPackage = fallbackName;
            }
            ServiceInterface service = this.service;
            if (service != null) {
                try {
                    service.send(request, callback);
                } catch (RemoteException exceptionCaught) {
                    exceptionCaught.printStackTrace();
                }
            } else if (isBinding() || bind(appContext, autoBind)) {
                pendingRequests.add(Pair.create(request, callback));
            }
        }
    }


    public void setBinding(boolean isBinding) {
        binding = isBinding;
    }

    /**
     * Builds a string of length end - start whose i-th char is encoded[start + i] XOR key; each
     * call in bind takes one entry with its own key.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        int next = 0;
        while (true) {
            int index = next;
            if (index >= end - start) {
                return new String(chars);
            }
            chars[index] = (char) (encoded[start + index] ^ key);
            next = index + 1;
        }
    }

    /**
     * onConnected fires after the queued requests are flushed; onDisconnected fires after the
     * service reference is cleared.
     */
    public interface ServiceListener {
        void onConnected();

        void onDisconnected();
    }
}
