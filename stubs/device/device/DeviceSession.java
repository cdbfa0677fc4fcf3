/*
 * Runs the app from its launcher activity and plays a script of commands. After each command it
 * settles the main looper and opens any activities and services the app started. Unlike a phone,
 * every screen and service is built in this one process through its Robolectric controller, and a
 * failing command only prints its error while the script goes on.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: runs the app under Robolectric (its host here) from the manifest's launcher
 * intent and plays a session script, one command a line (see README). The device keeps its
 * storage (shared preferences, external files, granted permissions) in device.data between
 * sessions, as a phone keeps an installed app's data; deleting that folder is a clean install.
 * Run through stubs/start.sh, which also starts the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceSession.AffinityShadow.class)
public class DeviceSession {

    /** Notes finishAffinity, which on a phone closes all the app's screens, not just the top one. */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        static boolean closeAll;

        @Implementation
        @Override
        protected void finishAffinity() {
            closeAll = true;
            super.finishAffinity();
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Service> services = new ArrayList<>();
    private Application app;
    private File data;
    private android.net.NetworkInfo network;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Frames come as the clock moves on, as on a phone, so a running animation (a marquee)
        // can't keep the looper busy at one instant.
        ShadowChoreographer.setPaused(true);
        data = new File(System.getProperty("device.data", "target/device"));
        File storage = new File(data, "storage");
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // getExternalFilesDir and the public folders live there too, so the app's files stay.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        restorePreferences();
        File granted = new File(data, "granted");
        if (granted.exists()) shadowOf(app).grantPermissions(Files.readAllLines(granted.toPath()).toArray(new String[0]));
        // Apps on this phone: WhatsApp (its chat links open in it); no Play Store, so binding to
        // its in-app review service fails.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter chat = new IntentFilter(Intent.ACTION_VIEW);
        chat.addCategory(Intent.CATEGORY_DEFAULT);
        chat.addDataScheme("https");
        chat.addDataAuthority("api.whatsapp.com", null);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, chat);
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        String model = System.getProperty("device.model", "");
        if (!model.isEmpty()) {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", model);
            ReflectionHelpers.setStaticField(Build.class, "BRAND", model);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(launch);
        try {
            for (String line : Files.readAllLines(new File(System.getProperty("device.script")).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    command(line);
                } catch (Throwable t) {
                    System.out.println("! " + t);
                }
                settle();
            }
        } finally {
            savePreferences();
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        if (stack.isEmpty() && !w[0].equals("start") && !w[0].equals("wait")) throw new IllegalStateException("the app is closed");
        Activity a = stack.isEmpty() ? null : current();
        switch (w[0]) {
            case "tap": {
                View v = find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0, View.class);
                // A touch on a view that is not clickable goes to its nearest clickable parent.
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (!v.performClick()) System.out.println("(no click listener on " + w[1] + ")");
                break;
            }
            case "type":
                ((EditText) find(w[1], 0, EditText.class)).setText(w.length > 2 ? w[2] : "");
                break;
            case "item":
                item(find(w[1], 0, View.class), Integer.parseInt(w[2]));
                break;
            case "menu":
                menu(a, id(w[1]));
                break;
            case "back":
                a.onBackPressed();
                break;
            case "dialog": {
                Dialog d = ShadowDialog.getLatestDialog();
                int which = w[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                        : w[1].equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
                View b = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                        : ((android.app.AlertDialog) d).getButton(which);
                b.performClick();
                break;
            }
            case "grant": {
                ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
                shadowOf(app).grantPermissions(r.requestedPermissions);
                Files.write(new File(data, "granted").toPath(), (String.join("\n", r.requestedPermissions) + "\n").getBytes(StandardCharsets.UTF_8),
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
                int[] results = new int[r.requestedPermissions.length];
                // The result array is left all zero, which is PERMISSION_GRANTED, so every
                // requested permission counts as granted. On a phone the user may allow some and
                // deny others.
                a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
                break;
            }
            case "network": {
                // on|off: the phone's connection as the app sees it (off as in airplane mode).
                android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
                if (network == null) network = cm.getActiveNetworkInfo();
                shadowOf(cm).setActiveNetworkInfo(w[1].equals("off") ? null : network);
                break;
            }
            case "wait":
                // Polls every 50 ms of wall time and moves the looper on by however far its clock
                // has fallen behind. Waiting 1.5 s therefore moves the device clock by 1.5 s even
                // when a pass runs slow.
                long start = System.currentTimeMillis(), end = start + (long) (Double.parseDouble(w[1]) * 1000);
                long clock = SystemClock.uptimeMillis();
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    settle();
                    // The device's clock keeps up with the wall clock, however busy the machine.
                    long behind = (Math.min(System.currentTimeMillis(), end) - start) - (SystemClock.uptimeMillis() - clock);
                    if (behind > 0) ShadowLooper.idleMainLooper(behind, TimeUnit.MILLISECONDS);
                }
                break;
            case "start": {
                String rest = line.substring(6).trim();
                String[] parts = rest.split("\\s+");
                String name = parts[0].contains(".") ? parts[0] : app.getPackageName() + ".activity." + parts[0];
                Intent i = new Intent().setClassName(app.getPackageName(), name);
                for (int k = 1; k < parts.length; k++) {
                    String[] kv = parts[k].split("=", 2);
                    i.putExtra(kv[0], kv[1]);
                }
                if (app.getPackageManager().resolveActivity(i, 0) == null) throw new IllegalArgumentException("not registered: " + name);
                open(i);
                break;
            }
            case "screen":
                screen(a);
                break;
            case "shot":
                shot(a, new File(w[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    /** Idles the main looper, then moves to activities and services the app has started. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(service intent for another app: " + next.getAction() + " " + next.getPackage() + ")");
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                services.add(Robolectric.buildService(c, next).create().startCommand(0, services.size() + 1).get());
                System.out.println("(service " + c.getSimpleName() + " started)");
            } catch (ClassNotFoundException e) {
                System.out.println("(service not found " + next + ")");
            }
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(intent for another app: " + next.getAction() + " " + next.getDataString() + ")");
                continue;
            }
            open(next);
        }
        if (AffinityShadow.closeAll) {
            AffinityShadow.closeAll = false;
            // Every activity on the stack is finished here and popped by the loop below. On a
            // phone, finishAffinity finishes only the calling activity and those below it in its
            // task that share its affinity.
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.close();
            if (stack.isEmpty()) System.out.println("(the app is closed)");
            else if (!stack.peek().get().isFinishing()) {
                // The activity uncovered by a pop is restarted and resumed, as on a phone. A
                // result the popped activity set is not delivered to it here, whereas Android
                // would call onActivityResult.
                stack.peek().restart().resume();
                System.out.println("(back to " + current().getClass().getSimpleName() + ")");
            }
        }
        // One frame's time, so that a screen just shown is laid out.
        ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
    }

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.peek().pause();
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent);
            stack.push(ctl);
            try {
                ctl.setup();
            } catch (RuntimeException | LinkageError e) {
                if (c.getName().startsWith(app.getPackageName())) throw e;
                // A library's screen that can't run on this host (Razorpay's checkout): left out.
                stack.pop();
                if (!stack.isEmpty()) stack.peek().resume();
                android.os.Bundle extras = intent.getExtras();
                if (extras != null) extras.keySet();
                System.out.println("(" + c.getName() + " can't run here: " + (e.getCause() != null ? e.getCause() : e)
                        + (extras != null ? "; its intent: " + extras : "") + ")");
                return;
            }
            if (stack.size() > 1) {
                ActivityController<? extends Activity> prev = stack.toArray(new ActivityController[0])[1];
                if (!prev.get().isFinishing()) prev.stop();
            }
            System.out.println("(now " + c.getSimpleName() + ")");
        } catch (ClassNotFoundException e) {
            System.out.println("(activity not found " + intent + ")");
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }

    /** The n-th shown view of that kind with that id, in the showing dialog first, then in the activity. */
    private View find(String name, int n, Class<? extends View> kind) {
        int id = id(name);
        List<View> hits = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), id, kind, hits);
        collect(current().getWindow().getDecorView(), id, kind, hits);
        if (hits.size() <= n) throw new IllegalArgumentException("no shown view " + name + (n > 0 ? " " + n : ""));
        return hits.get(n);
    }

    private void collect(View v, int id, Class<? extends View> kind, List<View> hits) {
        if (!v.isShown()) return;
        if (v.getId() == id && kind.isInstance(v)) hits.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, kind, hits);
        }
    }

    private void item(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(av.getChildAt(position - av.getFirstVisiblePosition()), position, av.getItemIdAtPosition(position));
            return;
        }
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(position);
        // The list is measured 1080 wide and at most 1920 tall, then laid out in its old bounds,
        // so the scrolled-to row gets a view holder now. A phone would lay it out on the next
        // frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new IllegalArgumentException("no item " + position);
        // The click goes to the first view in the row, searched depth first, that has a click
        // listener, not to the spot a finger would touch.
        View target = clickable(h.itemView);
        if (target == null) throw new IllegalArgumentException("item " + position + " has no click listener");
        target.performClick();
    }

    private View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private void menu(Activity a, int id) {
        List<View> navs = new ArrayList<>();
        collectNav(a.getWindow().getDecorView(), navs);
        for (View n : navs) {
            MenuItem mi = ((NavigationView) n).getMenu().findItem(id);
            if (mi != null) {
                ((NavigationView) n).getMenu().performIdentifierAction(id, 0);
                return;
            }
        }
        if (!shadowOf(a).clickMenuItem(id)) System.out.println("(menu item not handled)");
    }

    private void collectNav(View v, List<View> out) {
        if (v instanceof NavigationView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectNav(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void screen(Activity a) {
        System.out.println("activity: " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog:");
            print(d.getWindow().getDecorView(), "  ");
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? safeName(v.getId()) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (text != null && text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
            text = "(hint) " + ((EditText) v).getHint();
        }
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && !text.isEmpty() ? " \"" + text.replace("\n", "\\n") + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private String safeName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    private void shot(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        // The picture is always drawn at 1080 by 1920, whatever screen is configured. A showing
        // dialog is drawn 90% wide and centred onto the same bitmap, whereas a phone draws it in
        // its own window.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            dv.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            Canvas c = new Canvas(bitmap);
            c.translate(w / 20f, (h - dv.getMeasuredHeight()) / 2f);
            dv.draw(c);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture in " + file + ")");
    }

    /** Shared preferences of the app, kept as one properties file a preferences name. */
    private void restorePreferences() throws Exception {
        File[] files = new File(data, "prefs").listFiles();
        if (files == null) return;
        for (File f : files) {
            Properties p = new Properties();
            try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
                p.load(in);
            }
            SharedPreferences.Editor e = app.getSharedPreferences(f.getName(), Context.MODE_PRIVATE).edit();
            for (String k : p.stringPropertyNames()) {
                String v = p.getProperty(k);
                int colon = v.indexOf(':');
                String type = v.substring(0, colon), value = v.substring(colon + 1);
                if (type.equals("i")) e.putInt(k, Integer.parseInt(value));
                else if (type.equals("l")) e.putLong(k, Long.parseLong(value));
                else if (type.equals("b")) e.putBoolean(k, Boolean.parseBoolean(value));
                else if (type.equals("f")) e.putFloat(k, Float.parseFloat(value));
                else e.putString(k, value);
            }
            e.commit();
        }
    }

    private void savePreferences() throws Exception {
        File dir = new File(data, "prefs");
        dir.mkdirs();
        File shared = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        String[] names = shared.list();
        if (names == null) return;
        for (String n : names) {
            String name = n.replaceAll("\\.xml$", "");
            Properties p = new Properties();
            for (Map.Entry<String, ?> en : app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                Object v = en.getValue();
                // Each value is saved with a one-letter type before a colon, so an int 3 becomes
                // i:3 and restorePreferences can put it back with the matching setter. Any type
                // not listed here is written as s.
                String type = v instanceof Integer ? "i" : v instanceof Long ? "l" : v instanceof Boolean ? "b" : v instanceof Float ? "f" : "s";
                p.setProperty(en.getKey(), type + ":" + v);
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                p.store(out, null);
            }
        }
    }
}
