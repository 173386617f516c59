package com.velvoto.ballq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the Android system around the app under Robolectric (for the start command and the tests):
 * opens the manifest's launcher, brings up each activity the app starts, runs the services it
 * starts (and ends those that stop themselves), delivers ACTION_TIME_TICK each minute and lets the
 * main looper run while replies come from the stand-in server.
 */
public final class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Activity> reached = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private long nextTick = SystemClock.uptimeMillis() + 60000;
    private int startId;

    /** Starts the manifest's launcher activity as the home screen does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The activities brought up so far, in order. */
    public List<Activity> reached() {
        return reached;
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> c) {
        ServiceController<? extends Service> sc = services.get(c);
        return sc == null ? null : (T) sc.get();
    }

    /** Intents for other apps (camera, gallery, crop): none is installed, a test answers them. */
    public List<Intent> outside() {
        return outside;
    }

    /** Lets time pass (delayed posts, the minute ticks), in short steps so replies come in between. */
    public void advance(Duration d) {
        long end = SystemClock.uptimeMillis() + d.toMillis();
        while (SystemClock.uptimeMillis() < end) {
            long left = end - SystemClock.uptimeMillis();
            step(Math.min(left > 10000 ? 1000 : 100, left));
        }
    }

    /** Runs the looper (clock still) until the condition holds; false after about 10 s. */
    public boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            step(0);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass, as a user waits, until no spinner under root turns (about 100 s at most). */
    public void settle(View root) {
        for (int i = 0; i < 1000 && refreshing(root); i++) {
            step(100);
        }
    }

    private static boolean refreshing(View v) {
        if (v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing()) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (refreshing(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Ends the run as the system ends a process: every screen and service is destroyed. */
    public void close() {
        for (ActivityController<? extends Activity> ac : stack) {
            if (!ac.get().isFinishing()) {
                ac.get().finish();
            }
            ac.pause().stop().destroy();
        }
        stack.clear();
        for (ServiceController<? extends Service> sc : services.values()) {
            sc.destroy();
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back as the system sends it: the key to the screen on top, which is closed if it finishes. */
    public void back() {
        current().onBackPressed();
        step(0);
    }

    private void step(long millis) {
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            Thread.sleep(millis > 0 ? 2 : 10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (SystemClock.uptimeMillis() >= nextTick) {
            nextTick += 60000;
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        runServices();
        followActivities();
    }

    private void runServices() {
        for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                e.getValue().destroy();
                services.remove(e.getKey());
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> c = classOf(intent, Service.class);
            ServiceController<? extends Service> sc = services.get(c);
            if (sc == null) {
                sc = Robolectric.buildService(c, intent).create();
                services.put(c, sc);
            }
            sc.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void followActivities() {
        // finished screens go; the one now on top comes back
        boolean top = false;
        for (ActivityController<? extends Activity> ac : new ArrayList<>(stack)) {
            if (ac.get().isFinishing()) {
                top |= ac == stack.peek();
                stack.remove(ac);
                ac.pause().stop().destroy();
            }
        }
        if (top && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.peek().pause().stop();
            }
            open(intent);
        }
    }

    private Intent nextStarted() {
        Intent i = shadowOf(app).getNextStartedActivity();
        for (ActivityController<? extends Activity> ac : stack) {
            if (i == null) {
                i = shadowOf(ac.get()).getNextStartedActivity();
            }
        }
        return i;
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(classOf(intent, Activity.class), intent).setup();
        stack.push(ac);
        reached.add(ac.get());
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> classOf(Intent intent, Class<T> base) {
        try {
            return (Class<? extends T>) Class.forName(intent.getComponent().getClassName()).asSubclass(base);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    /** The text of the views on screen, in layout order. */
    public static List<String> visibleText(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
