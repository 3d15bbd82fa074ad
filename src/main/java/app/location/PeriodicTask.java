package app.location;

import android.os.Handler;
import android.os.Looper;

/**
 * An abstract class that runs a task periodically using a Handler and Thread.
 * Subclasses must implement the onTick, onComplete, and onCancel methods.
 * The task runs for a specified duration (durationMs) or indefinitely if durationMs is -1.
 */
public abstract class PeriodicTask{
    public int durationMs = 0;
    public final int intervalMs;
    public int elapsed = 0;
    public boolean running = false, done = true;
    public final Ticker ticker = new Ticker();
    public abstract void onTick();
    public abstract void onComplete();
    public abstract void onCancel();
    public Handler handler = null;
    /**
     * Constructor for the task.
     *
     * @param eventMillis Duration of the task in milliseconds (-1 for infinite)
     * @param sleepMillis Interval between ticks in milliseconds
     */
    public PeriodicTask(int eventMillis, int sleepMillis){
        this.durationMs = eventMillis;
        this.intervalMs = sleepMillis;
    }
    /**
     * Starts the periodic task, or posts another tick if it is already running.
     */
    public final void start(){
        // State is reset only on the first start. Calling start while running posts an extra
        // ticker, so ticks can then run more than once per interval.
        if(!running){
            handler = new Handler(Looper.getMainLooper());
            running = true;
            done = false;
            elapsed = 0;
        }
        if(handler != null)
            handler.post(ticker);
    }
    class Ticker implements Runnable {
        public final void run() {
            // elapsed counts intervals, not measured time. With durationMs 1000 and intervalMs
            // 300, ticks run at 300, 600 and 900, and 1200 completes.
            elapsed += intervalMs;
            if (durationMs != -1 && elapsed > durationMs) {
                running = false;
                done = true;
            }
            // Finishing by duration sets done and calls onComplete. Clearing running from outside
            // leaves done false and calls onCancel.
            if (!running) {
                if(handler != null)
                    handler.removeCallbacks(this);
                handler = null;
                if (done) onComplete();
                else onCancel();
                return;
            }
            long t = System.currentTimeMillis();
            onTick();
            // The next tick is posted with a delay that pads the tick to intervalMs on
            // the main looper thread.
            t = System.currentTimeMillis() - t;
            if(handler != null)
                handler.postDelayed(ticker, Math.max(0, intervalMs - t));
        }
    private static short[] stringTable = { -24726, -24763, -24766, -24762, 
                                           -24727, -24758, -24744, -24754, 
                                           -24460, -24461, -24472};
    private static String decode(int start, int end, int key) {
       char[] result = new char[end - start];
       for (int i = 0; i < end - start; i++) {
           result[i] = (char)(stringTable[start + i] ^ key);
       }
       return new String(result);
        }
    }
}
