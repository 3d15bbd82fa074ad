/*
 * Holds pending Tile2 items for worker threads. replaceItems and add append items under the object
 * lock and release one semaphore permit, while take hands out at most one matching item per call
 * through pollItems. Push requests take items whose ordinal is 0, others take negative ordinals,
 * and any other ordinal stays queued.
 */
package app.location;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public final class RequestQueue {
    public final LinkedList<Tile2> items = new LinkedList<Tile2>();
    /**
     * Starts with no permits; each replaceItems adds one and take gives back what it acquired, so
     * after the first add take no longer blocks.
     */
    public final Semaphore semaphore = new Semaphore(0, false);
    public boolean enabled = true;

    /**
     * Removes the first non-null matching item from the head; with ordinals [3, -1, 0] a push call
     * takes index 2 and any other call takes index 1. No match gives an empty list, and any thrown
     * error gives null.
     */
    public final synchronized ArrayList pollItems(boolean isPushRequest) {
        LinkedList<Tile2> linkedList = this.items;
        if (linkedList == null) {
            return null;
        }

        int size = 0;
        try {
            size = linkedList.size();
            // at most one item is taken per call
            int limit = size > 0 ? 1 : size;
            ArrayList arrayList = new ArrayList(limit);
            int count = 0;
            for (int i = 0; i < size; i++) {
                Tile2 candidate = this.items.get(i);
                if (candidate != null) {
                    final int ordinal = candidate.ordinal;
                    if (isPushRequest) {
                        if (ordinal == 0) {
                            arrayList.add(candidate);
                            this.items.remove(i);
                            size--;
                            i--;
                            count++;
                        }
                    } else if (ordinal < 0) {
                        arrayList.add(candidate);
                        this.items.remove(i);
                        size--;
                        i--;
                        count++;
                    }
                    if (count >= limit) {
                        break;
                    }
                }
            }

            return arrayList;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Appends without clearing the existing items.
     */
    public final void add(ArrayList arrayList) {
        replaceItems(arrayList, false);
    }

    public final ArrayList<Tile2> take(boolean isPushRequest) {
        final Semaphore semaphore = this.semaphore;
        LinkedList<Tile2> linkedList = this.items;
        // An empty queue returns null at once instead of waiting.
        if (linkedList == null || linkedList.size() == 0) {
            return null;
        } else {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }

            ArrayList<Tile2> arrayList = null;
            try {
                // With enabled false, take still waits and returns its permit but hands out
                // nothing.
                if (enabled) {
                    arrayList = pollItems(isPushRequest);
                }
            } catch (Throwable ignored) {
            }
            semaphore.release();
            return arrayList;
        }
    }

    public final synchronized void replaceItems(ArrayList arrayList, boolean clearFirst) {
        final LinkedList<Tile2> linkedList = this.items;
        if (linkedList == null) {
            return;
        }
        if (clearFirst) {
            linkedList.clear();
        }
        this.items.addAll(arrayList);
        semaphore.release();
    }
}
