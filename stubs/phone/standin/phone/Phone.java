// Stand-in for the phone: runs the real app in Robolectric and lets a person drive it from standard input.
// Commands: tap <id>, tap <list id> <position>, type <id> <text>, back, wait <seconds>, launch, network off,
// network on, push <title> | <text>, pull <id>.
// After each one it prints the screen's texts and saves screens/NNN-<Activity>.png. Started by stubs/phone/start.sh.
package standin.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;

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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Phone.Affinity.class)
public class Phone {
    private static final String EOF = new String("EOF");

    /** Marks the activity that called finishAffinity(): the phone then also closes the ones below it. */
    @Implements(Activity.class)
    public static class Affinity extends ShadowActivity {
        static volatile Activity caller;
        @RealObject private Activity real;

        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            caller = real;
        }
    }

    /** One activity on the back stack, with the intent and request code it was started with. */
    private static class Screen {
        final ActivityController<? extends Activity> ctl;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> ctl, Intent intent, int requestCode) {
            this.ctl = ctl;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private File shots;
    private int shotNo, logsSeen;
    private Toast toastSeen;
    private long clock = System.currentTimeMillis();
    private Bitmap screen; // one frame, drawn again each step: a new bitmap per step would hold native memory
    private Canvas canvas;
    private final Set<Notification> notificationsSeen = new HashSet<>();

    @Test
    public void run() throws Exception {
        try {
            standin.server.StandinServer.start();
        } catch (Exception e) {
            System.out.println("(stand-in server not started here: " + e + "; using the running one)");
        }
        // On a phone (a Dalvik VM) Retrofit hands its replies to the main thread, not to OkHttp's threads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        // As on a phone, the window draws itself when invalidated and view animations advance as it draws
        // (their end is what, say, a pull to refresh waits for).
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                "com.tellevik.firebaseinitprovider");
        shots = new File(System.getProperty("user.dir"), "screens");
        shots.mkdirs();
        for (File f : shots.listFiles((d, n) -> n.endsWith(".png"))) f.delete();

        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l; (l = in.readLine()) != null; ) input.add(l);
            } catch (Exception ignored) {
            }
            input.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();

        launch();
        settle(1000);
        show("launch");
        for (String line; (line = input.poll(50, TimeUnit.MILLISECONDS)) != EOF; ) {
            line = line == null ? "" : line.trim();
            try {
                if (line.isEmpty()) step();
                else run(line);
            } catch (Throwable t) {
                crash(t);
            }
            if (!line.isEmpty()) show(line);
        }
    }

    private void run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity top = top();
        String command = w.length > 1 || w[0].matches("back|launch") ? w[0] : "";
        if (top == null && !command.matches("launch|network|push")) throw new IllegalArgumentException("no activity: the app is closed (launch opens it)");
        switch (command) {
            case "launch":
                if (top != null) throw new IllegalArgumentException("the app is already open");
                launch();
                break;
            case "tap":
                View v = find(w[1]);
                if (w.length > 2) v = item(v, Integer.parseInt(w[2].trim()));
                touch(v);
                break;
            case "type":
                View f = find(w[1]);
                if (!(f instanceof EditText)) throw new IllegalArgumentException(w[1] + " is not a text field");
                f.requestFocus();
                ((EditText) f).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else top.onBackPressed();
                break;
            case "wait":
                settle((long) (Double.parseDouble(w[1]) * 1000));
                return;
            case "network":
                if (!w[1].matches("on|off")) throw new IllegalArgumentException("network on or network off");
                network(w[1].equals("on"));
                break;
            case "push":
                push(line.substring(4).split("\\|", 2));
                break;
            case "pull":
                pull(find(w[1]));
                break;
            default:
                System.out.println("?? commands: tap <id>, tap <list id> <position>, type <id> <text>, back, wait <seconds>,"
                        + " launch, network off, network on, push <title> | <text>, pull <id>");
                return;
        }
        settle(1500);
    }

    /** Runs the app for at least ms milliseconds of real time, longer while activities keep changing. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (step()) end = Math.max(end, System.currentTimeMillis() + 1000);
            Thread.sleep(50);
        }
        step();
    }

    /** Lets the main looper catch up with real time, then starts, finishes and resumes activities as Android would. */
    private boolean step() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        boolean changed = false;
        for (boolean again = true; again; ) {
            again = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                started.add(0, r);
            }
            shadowOf(app).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult r : started) again |= start(r.intent, r.requestCode);
            // Every screen below the caller of finishAffinity() is closed, whatever its affinity;
            // Android closes only those below it in the same task that share its affinity.
            int affinity = -1;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).ctl.get() == Affinity.caller) affinity = i;
            Affinity.caller = null;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < affinity || stack.get(i).ctl.get().isFinishing()) {
                    finish(i);
                    again = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            changed |= again;
        }
        if (top() != null) frame(top().getWindow().getDecorView()); // the display draws a frame: scrolls move on
        return changed;
    }

    /** Starts the app's launcher activity, as its icon does; the app's stored data stays. */
    private void launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }

    /** Connects or disconnects every network the phone has: both the active one and the list of all change. */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network n : cm.getAllNetworks()) {
            // Only the state each NetworkInfo reports changes here and no network callback is
            // called, unlike Android, which tells registered callbacks when a network is lost or
            // comes back.
            shadowOf(cm.getNetworkInfo(n)).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        System.out.println("(network " + (on ? "on" : "off") + ")");
    }

    /** Hands a message with a notification payload to the app's messaging service, as FCM does on arrival. */
    private void push(String[] message) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "phone-" + SystemClock.uptimeMillis())
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", message[0].trim())
                .putExtra("gcm.n.body", message.length > 1 ? message[1].trim() : "");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(event, 0);
        if (service == null) throw new IllegalArgumentException("the app has no messaging service");
        try {
            Class<? extends Service> cls = Class.forName(service.serviceInfo.name).asSubclass(Service.class);
            ((FirebaseMessagingService) Robolectric.buildService(cls, event).create().get()).handleIntent(receive);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger put on the view and drawn 300dp down, as the touch screen would deliver it. */
    private void pull(View v) {
        finger(v, 10, 300 * app.getResources().getDisplayMetrics().density, 20);
    }

    private boolean start(Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        if (c == null) c = intent.resolveActivity(app.getPackageManager());
        // An intent that resolves to another package, or to nothing, is only printed here; on a
        // phone the other app's activity would open, or startActivity would throw
        // ActivityNotFoundException when nothing resolves.
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("(opens outside the app: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : "") + ")");
            return false;
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.stopped) below.ctl.pause();
        try {
            Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
            System.out.println("-> " + cls.getSimpleName());
        } catch (Throwable t) {
            crash(t);
        }
        if (below != null && !below.stopped) {
            below.ctl.stop();
            below.stopped = true;
        }
        return true;
    }

    /** Closes stack[i]; when it was on top, hands its result to the one below and brings that one back. */
    private void finish(int i) {
        Screen s = stack.remove(i);
        boolean top = i == stack.size();
        if (top && !s.stopped) s.ctl.pause();
        Screen under = top && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
        if (under != null) {
            if (under.stopped) under.ctl.restart();
            under.stopped = false;
            if (s.requestCode >= 0) {
                ShadowActivity child = shadowOf(s.ctl.get());
                shadowOf(under.ctl.get()).receiveResult(s.intent, child.getResultCode(), child.getResultIntent());
            }
            under.ctl.resume();
        }
        if (!s.stopped) s.ctl.stop();
        s.ctl.destroy();
        System.out.println("<- " + s.ctl.get().getClass().getSimpleName() + " closed");
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).ctl.get();
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The view with this resource name: a shown one first (ids repeat in lists and pages). */
    private View find(String name) {
        int id = name.contains(":") ? app.getResources().getIdentifier(name, null, null)
                : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + name);
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View v : all) if (v.getId() == id && onScreen(v)) return v;
        View v = root().findViewById(id);
        if (v == null) throw new IllegalArgumentException(name + " is not on this screen");
        return v;
    }

    private View item(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            if (h == null) throw new IllegalArgumentException("no item " + position + " in this list");
            return h.itemView;
        }
        return ((ViewGroup) list).getChildAt(position);
    }

    /** A finger tap at the centre of the view, as the touch screen would deliver it. */
    private void touch(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        finger(v, v.getHeight() / 2f, 0, 0);
    }

    /**
     * Puts a finger on the view where it is drawn (turned or not), across its middle and top pixels below its
     * top, draws it down by the given pixels in that many moves (16 ms apart) and lifts it, as the touch screen
     * delivers it.
     */
    private void finger(View v, float top, float down, int moves) {
        Rect shown = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown)) throw new IllegalArgumentException("that view is not shown");
        float x = shown.exactCenterX(), y = shown.top + top;
        long t = SystemClock.uptimeMillis();
        // Event times step 16 ms apart, but the events go out back to back, with only the main
        // looper idled between them; on a phone they arrive spread over real time.
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, x, y + down * Math.min(i, moves) / Math.max(1, moves), 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private String name(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return app.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "-";
        }
    }

    /** Prints what the screen shows and saves a picture of it. */
    private void show(String command) throws Exception {
        Activity top = top();
        System.out.println("== " + command + " => " + (top == null ? "(app closed)" : top.getClass().getSimpleName()));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toastSeen) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toastSeen = toast;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (notificationsSeen.add(n)) System.out.println("  notification: " + notificationText(n));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        for (; logsSeen < logs.size(); logsSeen++) System.out.println("  FirebaseAuth: " + logs.get(logsSeen).msg);
        if (top == null) return;
        List<View> all = new ArrayList<>();
        collect(top.getWindow().getDecorView(), all);
        if (dialog() != null) collect(root(), all);
        Set<String> taps = new LinkedHashSet<>();
        for (View v : all) {
            if (!onScreen(v)) continue;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                CharSequence s = t.getText();
                if (t.getTransformationMethod() != null && !(t instanceof EditText)) s = t.getTransformationMethod().getTransformation(s, t);
                String kind = v instanceof EditText ? " [field]" : v.isClickable() ? " [button]" : "";
                if (s.length() > 0 || v instanceof EditText) {
                    String label = v.getId() == View.NO_ID ? "" : name(v) + kind + ": ";
                    System.out.println("  " + label + s.toString().replace('\n', ' ')
                            + (s.length() == 0 && t.getHint() != null ? "(hint: " + t.getHint() + ")" : ""));
                }
                if (t.getError() != null) System.out.println("  error on " + name(v) + ": " + t.getError());
            } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                System.out.println("  list " + name(v) + ": " + ((RecyclerView) v).getAdapter().getItemCount() + " items");
            } else if (v.hasOnClickListeners() && v.getId() != View.NO_ID) {
                taps.add(name(v));
            }
        }
        if (!taps.isEmpty()) System.out.println("  tappable: " + String.join(" ", taps));
        View d = top.getWindow().getDecorView();
        Bitmap b = frame(d);
        if (dialog() != null) {
            View dv = root();
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog is always centred over the activity on a dimmed frame, whereas on Android
            // its window is placed by its gravity and layout attributes.
            canvas.translate((d.getWidth() - dv.getWidth()) / 2f, (d.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File f = new File(shots, String.format("%03d-%s.png", ++shotNo, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: screens/" + f.getName());
    }

    /** The notification's title and text: the standard ones, or the texts of its custom layout. */
    private String notificationText(Notification n) {
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE), text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title != null || n.contentView == null) return title + " | " + text;
        List<View> all = new ArrayList<>();
        collect(n.contentView.apply(app, new FrameLayout(app)), all);
        List<String> texts = new ArrayList<>();
        for (View v : all) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return String.join(" | ", texts);
    }

    /** Draws the view into the phone's one frame, made again only when the screen's size changes. */
    private Bitmap frame(View d) {
        int w = Math.max(1, d.getWidth()), h = Math.max(1, d.getHeight());
        if (screen == null || screen.getWidth() != w || screen.getHeight() != h) {
            screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(screen);
        }
        screen.eraseColor(0);
        d.draw(canvas);
        return screen;
    }

    private void crash(Throwable t) {
        if (t instanceof NumberFormatException
                || t instanceof IllegalArgumentException && t.getStackTrace()[0].getClassName().startsWith("standin.phone")) {
            System.out.println("?? " + t.getMessage());
            return;
        }
        System.out.println("!! " + t);
        StackTraceElement[] st = t.getStackTrace();
        for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("!!   at " + st[i]);
        if (t.getCause() != null && t.getCause() != t) crash(t.getCause());
    }
}
