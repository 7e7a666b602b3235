package com.teldabex.cn.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the device (run by Start): launches the manifest's launcher activity, plays the
 * activity manager (starts the activities and services the app asks for in the order asked, brings
 * finished ones down and hands what they set with setResult to their opener's onActivityResult,
 * runs the main looper with its clock moving in real time and draws the window as it runs) until
 * the launcher has handed on to the main screen, then plays the steps of -Dstart.steps=FILE (or of
 * standard input with -Dstart.steps=-), one a line, each read as it comes. VIEW is a view's id
 * name, or "TEXT" in quotes: a view showing that text; [N] takes the N-th such view (from 1).
 * <pre>
 *   tap VIEW [N]          a finger's touch on the middle of a view: what lies there gets it (a
 *                         pager's shown page, a list's row)
 *   type VIEW text...     set the text of that view
 *   enter VIEW [N]        the keyboard's action key (search, done ...) on that field
 *   scroll VIEW [N]       bring a view below the fold (or scrolled off) fully on screen; one
 *                         that a list has not made yet: the shown lists and scroll views scroll
 *                         on step by step (the looper running) until it shows or they end
 *   swipe VIEW left|right|up|down [N]   a finger's drag and fling across that view (at least a
 *                         third of the window: up/down on a list's row scrolls the list)
 *   back                  the back key (to a shown dialog first)
 *   wait MILLIS           let the app run
 *   screenshot NAME       target/screenshots/NAME.png
 *   relaunch              close the app (every screen) and launch it again on the same app data
 * </pre>
 * After the start and each step (and the window's layout and draw after it) it prints the
 * foreground activity and the texts in its window (the app's own toasts among them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartRun {
    private static final long SETTLE = Long.getLong("start.settle", 1000);

    /** An activity on the stand-in's back stack. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        boolean resumed = true;
        /** Who started it for a result (startActivityForResult), and its request code. */
        Screen opener;
        int requestCode = -1;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private CharSequence lastToast;
    private int toastsPrinted;
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String launcher = launch();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end
                && (top() == null || top().activity().getClass().getName().equals(launcher))) {
            run(100);
        }
        run(SETTLE * 2);
        print("start");

        String steps = System.getProperty("start.steps", "");
        if (!steps.isEmpty()) {
            // line by line as they come, so a step can answer what an earlier one printed
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    steps.equals("-") ? System.in : new FileInputStream(steps), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    step(line);
                    run(SETTLE);
                } catch (Exception | LinkageError e) {
                    // the app's own failure: shown, and the next step goes on from there
                    System.out.println("  STEP FAILED: " + e);
                    e.printStackTrace(System.out);
                }
                print(line);
            }
        }
    }

    /** Opens the manifest's launcher activity, as the device's launcher does. */
    private String launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("START " + launch.getComponent().getClassName());
        open(launch);
        return launch.getComponent().getClassName();
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        // the view a step names (ID_NAME, or "TEXT" in quotes), then the rest of the line
        String rest = w.length > 1 ? w[1] : "";
        String name = rest.startsWith("\"") && rest.indexOf('"', 1) > 0
                ? rest.substring(0, rest.indexOf('"', 1) + 1) : rest.split("\\s+", 2)[0];
        String arg = rest.substring(name.length()).trim();
        switch (w[0]) {
            case "tap": {
                View v = find(name, arg.isEmpty() ? 1 : Integer.parseInt(arg), true);
                if (v != null) {
                    // a finger on the middle of its shown part: what lies there gets the touch
                    Rect r = new Rect();
                    v.getGlobalVisibleRect(r);
                    long down = SystemClock.uptimeMillis();
                    touch(v.getRootView(), down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
                    touch(v.getRootView(), down, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
                }
                break;
            }
            case "type": {
                View v = find(name, 1, true);
                if (v instanceof TextView) {
                    ((TextView) v).setText(arg);
                } else if (v != null) {
                    System.out.println("  (" + name + " takes no text)");
                }
                break;
            }
            case "enter": {
                View v = find(name, arg.isEmpty() ? 1 : Integer.parseInt(arg), true);
                if (v instanceof TextView) {
                    int action = ((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    ((TextView) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                }
                break;
            }
            case "scroll": {
                int nth = arg.isEmpty() ? 1 : Integer.parseInt(arg);
                // a row the list has not made yet: the lists scroll on as a finger would, step by step
                List<View> found;
                for (int i = 0; i < 100 && (found = views(name, false)) != null && found.size() < nth && scrollOn(); i++) {
                    run(100);
                }
                View v = find(name, nth, false);
                if (v != null) {
                    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                }
                break;
            }
            case "swipe": {
                String[] a = arg.split("\\s+");
                View v = find(name, a.length > 1 ? Integer.parseInt(a[1]) : 1, true);
                if (v != null) {
                    swipe(v, a[0]);
                }
                break;
            }
            case "back": {
                Dialog d = shownDialog();
                if (d != null) {
                    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (top() != null) {
                    top().activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "wait":
                run(Long.parseLong(name));
                break;
            case "screenshot":
                screenshot(name);
                break;
            case "relaunch": {
                // the app closed (every screen finished; the process and its data stay, as on a
                // device), then launched again: the launch ad shows after the logo's 2 s
                for (Screen s : stack) {
                    s.activity().finish();
                }
                Dialog d = shownDialog();
                if (d != null) {
                    d.dismiss();
                }
                run(SETTLE);
                launch();
                run(SETTLE * 2);
                break;
            }
            default:
                System.out.println("  (unknown step: " + line + ")");
        }
    }

    /**
     * A finger's fling across the shown part of a view: a row's slide-delete, a pager's pictures, a
     * list's scroll. The drag goes 0.6 of the view, at least a third of the window (a list's row is
     * short), well past the touch slop, so that a list takes it and the row's click is cancelled.
     */
    private void swipe(View v, String direction) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View root = v.getRootView();
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        float w = Math.max(0.6f * r.width(), root.getWidth() / 3f);
        float h = Math.max(0.6f * r.height(), root.getHeight() / 3f);
        float dx = direction.equals("left") ? -w : direction.equals("right") ? w : 0;
        float dy = direction.equals("up") ? -h : direction.equals("down") ? h : 0;
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            touch(root, down, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(root, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Lets the app run for about ms milliseconds of real time, the main looper's clock with it; what
     * the app started opens before the looper runs, so each turn ends with the window laid out.
     */
    private void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            pump();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (top() != null) {
                draw();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts what the app asked for and takes finished activities off the stack. */
    private void pump() throws Exception {
        Screen opener = top();
        if (opener != null) {
            // what the app started since the last pump, taken newest first, opened in the order started
            List<IntentForResult> started = new ArrayList<>();
            IntentForResult f;
            while ((f = shadowOf(opener.activity()).getNextStartedActivityForResult()) != null) {
                started.add(0, f);
            }
            for (IntentForResult s : started) {
                Screen opened = open(s.intent);
                if (opened != null && s.requestCode >= 0) {
                    opened.opener = opener;
                    opened.requestCode = s.requestCode;
                }
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (s.activity().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (s.resumed) {
                    s.controller.pause();
                }
                s.controller.stop().destroy();
                stack.remove(i);
                boolean restart = wasTop && top() != null && !top().resumed && !top().activity().isFinishing();
                if (restart) {
                    top().controller.restart();
                }
                // what it set with setResult goes back to its opener, before the opener resumes
                if (s.opener != null && stack.contains(s.opener)) {
                    shadowOf(s.opener.activity()).callOnActivityResult(s.requestCode,
                            shadowOf(s.activity()).getResultCode(), shadowOf(s.activity()).getResultIntent());
                }
                if (restart) {
                    top().controller.resume();
                    top().resumed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Screen open(Intent intent) throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                System.out.println("  (to another app: " + intent + ")");
                return null;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        ActivityInfo info;
        try {
            info = pm.getActivityInfo(cn, 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("  (not in the manifest: " + cn.getClassName() + ")");
            return null;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("  (not in this build: " + cn.getClassName() + ")");
            return null;
        }
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.activity().getClass() == cls && !s.activity().isFinishing()
                        && (i == stack.size() - 1 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
                    for (int j = i + 1; j < stack.size(); j++) {
                        stack.get(j).activity().finish();
                    }
                    s.controller.newIntent(intent);
                    return s;
                }
            }
        }
        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Screen opened = new Screen(Robolectric.buildActivity(cls, intent).setup());
        stack.add(opened);
        if (below != null) {
            below.controller.stop();
        }
        return opened;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        System.out.println("  (service " + cls.getName() + ")");
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The nth shown view named ID_NAME or "TEXT" (showing that text); onScreen: inside the window. */
    private View find(String name, int nth, boolean onScreen) {
        List<View> found = views(name, onScreen);
        if (found == null || found.size() < nth) {
            System.out.println("  (no shown view " + (name.startsWith("\"") ? "" : "#") + name + (nth > 1 ? " " + nth : "") + ")");
            return null;
        }
        return found.get(nth - 1);
    }

    /** The shown views named ID_NAME or "TEXT", a shown dialog's first; null for an unknown id. */
    private List<View> views(String name, boolean onScreen) {
        String text = name.startsWith("\"") ? name.substring(1, name.length() - 1) : null;
        int id = text != null ? 0 : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0 && text == null) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0 && text == null) {
            return null;
        }
        List<View> found = new ArrayList<>();
        Dialog d = shownDialog();
        if (d != null) {
            collect(d.getWindow().getDecorView(), id, text, onScreen, found);
        }
        if (found.isEmpty() && top() != null) {
            collect(top().activity().getWindow().getDecorView(), id, text, onScreen, found);
        }
        return found;
    }

    /** One step on (half its height) down each shown list and scroll view; false when all are at their end. */
    private boolean scrollOn() {
        List<View> lists = new ArrayList<>();
        Dialog d = shownDialog();
        if (d != null) {
            scrollables(d.getWindow().getDecorView(), lists);
        }
        if (top() != null) {
            scrollables(top().activity().getWindow().getDecorView(), lists);
        }
        boolean moved = false;
        for (View c : lists) {
            if (c instanceof AbsListView && ((AbsListView) c).canScrollList(1)) {
                ((AbsListView) c).scrollListBy(c.getHeight() / 2);
                moved = true;
            } else if (!(c instanceof AbsListView) && c.canScrollVertically(1)) {
                c.scrollBy(0, c.getHeight() / 2);
                moved = true;
            }
        }
        return moved;
    }

    private static void scrollables(View v, List<View> out) {
        if (!shown(v, true)) {
            return;
        }
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView || v instanceof NestedScrollView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollables(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void collect(View v, int id, String text, boolean onScreen, List<View> out) {
        if (!shown(v, onScreen)) {
            return;
        }
        if (text == null ? v.getId() == id
                : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, text, onScreen, out);
            }
        }
    }

    /** Shown, and (onScreen) inside the window: not on a pager's other page, nor below the fold. */
    private static boolean shown(View v, boolean onScreen) {
        return v.isShown() && (!onScreen || v.getGlobalVisibleRect(new Rect()));
    }

    private void print(String step) {
        Screen s = top();
        System.out.println("== " + step + " -> "
                + (s == null ? "(no activity: the app has closed)" : s.activity().getClass().getName()));
        if (s != null) {
            dump(s.activity().getWindow().getDecorView(), "  ");
        }
        Dialog d = shownDialog();
        if (d != null) {
            System.out.println("  [dialog]");
            dump(d.getWindow().getDecorView(), "    ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  [toast] " + toast);
            lastToast = toast;
        }
        // the app's own toasts (ToastUtil) show a view of their own
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            View view = toasts.get(toastsPrinted).getView();
            if (view != null) {
                StringBuilder texts = new StringBuilder();
                texts(view, texts);
                System.out.println("  [toast]" + texts);
            }
        }
        System.out.flush();
    }

    /** The shown texts, and the ids of shown clickable views (what a step can tap). */
    private void dump(View v, String indent) {
        if (!shown(v, true)) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + id + "\"" + ((TextView) v).getText() + "\"");
        } else if (v.isClickable() && !id.isEmpty()) {
            System.out.println(indent + id + "(tap)");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    /** The texts in a view that is not in a window (a toast's own). */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(' ').append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Lays out (where a view asked for it) and draws the window and a shown dialog over it, as the
     * device does each frame as the looper runs: a pager's page change and a scroll move on in draw.
     */
    private Bitmap draw() {
        View decor = top().activity().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        if (decor.isLayoutRequested() && decor.getWidth() > 0) {
            decor.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
        }
        if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(frame);
        decor.draw(canvas);
        Dialog d = shownDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // where its window's gravity puts it (a bottom sheet at the bottom), else centred
            int gravity = d.getWindow().getAttributes().gravity;
            Rect at = new Rect();
            Gravity.apply(gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity, dv.getWidth(), dv.getHeight(), new Rect(0, 0, w, h), at);
            canvas.translate(at.left, at.top);
            dv.draw(canvas);
        }
        return frame;
    }

    private void screenshot(String name) throws Exception {
        if (top() == null) {
            System.out.println("  (nothing on screen)");
            return;
        }
        Bitmap bmp = draw();
        File out = new File("target/screenshots", name + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  SCREENSHOT " + out.getPath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }
}
