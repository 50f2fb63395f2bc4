package com.torrino.zhuanzhuan.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the program": launches the manifest's LAUNCHER activity (or -Dlaunch.activity=fqcn),
 * applies -Dlaunch.qualifiers (e.g. w411dp-h891dp-xxhdpi), lets the main looper's clock run so that
 * timed steps and server replies happen, follows the activities it starts, prints each view tree,
 * clicks the views named in -Dlaunch.clicks=id1,id2:n (id:n = n-th child of id) and saves a PNG of every screen to
 * target/screens/. Not named *Test, so plain `mvn test` skips it; run it with LaunchMain (exec:exec).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String qualifiers = System.getProperty("launch.qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers); // e.g. w411dp-h891dp-xxhdpi
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
            name = found.get(0).activityInfo.name;
        }
        Activity activity = follow(start(Class.forName(name).asSubclass(Activity.class), null));
        // each click: an id name, or id:n for the n-th child of that view (e.g. ll_tab:1)
        for (String click : System.getProperty("launch.clicks", "").split(",")) {
            if (click.isEmpty()) continue;
            String[] parts = click.split(":");
            int resId = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
            View v = activity.findViewById(resId);
            if (v != null && parts.length > 1) v = ((ViewGroup) v).getChildAt(Integer.parseInt(parts[1]));
            if (v == null) throw new IllegalStateException("no view " + click);
            System.out.println("click " + click);
            v.performClick();
            activity = follow(activity);
        }
    }

    private int step;

    /** Lets the activity settle, prints and saves it, and goes on with each activity it starts. */
    private Activity follow(Activity a) throws Exception {
        while (true) {
            Intent next = settle(a);
            snapshot(a, step++);
            if (next == null) {
                return a;
            }
            a = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    /**
     * Runs the main looper's clock for up to 8 s of app time (in real time too, for server replies),
     * until the activity starts another one; returns that intent, or null.
     */
    private static Intent settle(Activity a) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static Activity start(Class<? extends Activity> cls, Intent intent) throws Exception {
        System.out.println("=== start " + cls.getName());
        Activity a = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent))
                .setup().get();
        return a;
    }

    private static void snapshot(Activity a, int step) throws Exception {
        View root = a.getWindow().getDecorView();
        dump(root, 0);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/launch-" + step + "-" + a.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out.getPath() + " " + root.getWidth() + "x" + root.getHeight());
    }

    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
