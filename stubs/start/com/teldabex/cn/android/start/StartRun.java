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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the device (run by Start): launches the manifest's launcher activity, plays the
 * activity manager (starts the activities and services the app asks for, brings finished ones
 * down, runs the main looper with its clock moving in real time) until the launcher has handed
 * on to the main screen, then plays the steps of -Dstart.steps=FILE, one a line:
 * <pre>
 *   tap ID_NAME [N]       click the (N-th, from 1) shown view with that id, or its clickable parent
 *   type ID_NAME text...  set the text of that view
 *   back                  the back key (to a shown dialog first)
 *   wait MILLIS           let the app run
 *   screenshot NAME       target/screenshots/NAME.png
 * </pre>
 * After the start and each step it prints the foreground activity and the texts on screen.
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

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("START " + launcher);
        open(launch);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end
                && (top() == null || top().activity().getClass().getName().equals(launcher))) {
            run(100);
        }
        run(SETTLE * 2);
        print("start");

        String steps = System.getProperty("start.steps", "");
        if (!steps.isEmpty()) {
            for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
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

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": {
                View v = find(w[1], w.length > 2 ? Integer.parseInt(w[2].trim()) : 1);
                while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v != null) {
                    v.performClick();
                }
                break;
            }
            case "type": {
                View v = find(w[1], 1);
                if (v instanceof TextView) {
                    ((TextView) v).setText(w.length > 2 ? w[2] : "");
                } else if (v != null) {
                    System.out.println("  (#" + w[1] + " takes no text)");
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
                run(Long.parseLong(w[1]));
                break;
            case "screenshot":
                screenshot(w[1]);
                break;
            default:
                System.out.println("  (unknown step: " + line + ")");
        }
    }

    /** Lets the app run for about ms milliseconds of real time, the main looper's clock with it. */
    private void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pump();
        } while (System.currentTimeMillis() < end);
    }

    /** Starts what the app asked for and takes finished activities off the stack. */
    private void pump() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
        }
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
                if (wasTop && top() != null && !top().resumed) {
                    top().controller.restart().start().resume();
                    top().resumed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                System.out.println("  (to another app: " + intent + ")");
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        ActivityInfo info;
        try {
            info = pm.getActivityInfo(cn, 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("  (not in the manifest: " + cn.getClassName() + ")");
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("  (not in this build: " + cn.getClassName() + ")");
            return;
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
                    return;
                }
            }
        }
        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup()));
        if (below != null) {
            below.controller.stop();
        }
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

    private View find(String idName, int nth) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        List<View> found = new ArrayList<>();
        Dialog d = shownDialog();
        if (d != null) {
            collect(d.getWindow().getDecorView(), id, found);
        }
        if (found.isEmpty() && top() != null) {
            collect(top().activity().getWindow().getDecorView(), id, found);
        }
        if (id == 0 || found.size() < nth) {
            System.out.println("  (no shown view #" + idName + (nth > 1 ? " " + nth : "") + ")");
            return null;
        }
        return found.get(nth - 1);
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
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
        System.out.flush();
    }

    /** The shown texts, and the ids of shown clickable views (what a step can tap). */
    private void dump(View v, String indent) {
        if (!v.isShown()) {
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

    private void screenshot(String name) throws Exception {
        if (top() == null) {
            System.out.println("  (nothing on screen)");
            return;
        }
        View decor = top().activity().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        Dialog d = shownDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        File out = new File("target/screenshots", name + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  SCREENSHOT " + out.getPath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }
}
