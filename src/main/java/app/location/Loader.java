package app.location;

import e.ServerException;

import java.util.ArrayList;

/**
 * A map layer that loads its items in the background. What the view needs is queued in
 * requestQueue; a disk worker takes new items (ordinal 0) through filterCached, which hands back
 * the ones it did not find (ordinal -1) for the network worker to take through fetchMissing.
 */
public abstract class Loader<T, V> {
    public Object mapView;
    public RequestQueue requestQueue;
    /** What the network worker and the disk worker last handed back. */
    public ArrayList<V> loadedTiles;
    public ArrayList<V> pendingTiles;
    private Thread diskWorker;
    private Thread networkWorker;

    public Loader(Object mapView) {
        this.mapView = mapView;
    }

    public abstract void dispose();

    public abstract ArrayList<V> fetchMissing(ArrayList<T> items) throws ServerException;

    public abstract ArrayList<V> filterCached(ArrayList<T> items);

    public final synchronized void start() {
        if (diskWorker == null) {
            diskWorker = startWorker(true);
            networkWorker = startWorker(false);
        }
    }

    public final synchronized void stop() {
        if (diskWorker != null) {
            diskWorker.interrupt();
            networkWorker.interrupt();
            diskWorker = null;
            networkWorker = null;
        }
    }

    public final void show() {
        start();
    }

    public final void hide() {
        stop();
    }

    private Thread startWorker(final boolean fromDisk) {
        Thread worker = new Thread() {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    RequestQueue queue = requestQueue;
                    ArrayList batch = queue == null ? null : queue.take(fromDisk);
                    if (batch == null || batch.isEmpty()) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    try {
                        if (fromDisk) {
                            pendingTiles = filterCached(batch);
                            if (pendingTiles != null && queue != null) {
                                queue.add(pendingTiles);
                            }
                        } else {
                            loadedTiles = fetchMissing(batch);
                        }
                    } catch (Throwable t) {
                        ErrorLogger.reportError("Loader", fromDisk ? "filterCached" : "fetchMissing", t);
                    }
                }
            }
        };
        worker.start();
        return worker;
    }
}
