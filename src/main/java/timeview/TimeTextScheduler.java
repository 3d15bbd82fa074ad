package timeview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps text views showing a running clock: each view shows its start time plus the time passed
 * since it was scheduled, in its pattern, refreshed every second. Scheduling a view again replaces
 * its clock.
 */
public class TimeTextScheduler {

    public static TimeTextScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TextView, Runnable> tasks = new WeakHashMap<>();

    public static synchronized TimeTextScheduler getInstance() {
        if (instance == null) {
            instance = new TimeTextScheduler();
        }
        return instance;
    }

    /**
     * @param appendWeek  also show the weekday of the running time
     * @param weekOnNewLine put that weekday on a line of its own instead of after a space
     */
    public void scheduleUpdates(long startTime, TextView textView, String pattern, boolean appendWeek,
                                boolean weekOnNewLine) {
        Runnable old = tasks.remove(textView);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        long scheduledAt = SystemClock.elapsedRealtime();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                long now = startTime + SystemClock.elapsedRealtime() - scheduledAt;
                String text = TimeUtils.millis2String(now, pattern);
                if (appendWeek) {
                    text += (weekOnNewLine ? "\n" : " ") + WeekFormatter.INSTANCE.getWeekTime(now);
                }
                textView.setText(text);
                handler.postDelayed(this, 1000);
            }
        };
        tasks.put(textView, task);
        task.run();
    }
}
