/*
 * Opens one activity inside Robolectric and records its screen as text and as an image. main hands
 * the class to JUnit so the runner can build the Android environment. launch then builds the
 * intent from system properties, starts the activity, pumps the main looper while responses
 * arrive, and reads the window. The recursive dump prints each view tree, and one Canvas collects
 * the decor and every showing dialog drawn over it.
 */
package com.talneria.onemore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talneria.onemore.server.ShopServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Starts the app" without asserting anything: starts the shop's API server stand-in, points the
 * app at it, launches the activity named by -Dlaunch.activity (the manifest's launcher by default)
 * with the extras of -Dlaunch.extras (name=value,...), prints the visible view tree with any dialog
 * on top of it, and writes launch.png.
 * Run: mvn -B -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        // Exit status is 0 only when the test passed, so a launch that throws fails the exec step.
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Called for its side effect only, before the activity is built; the result is discarded.
        ShopServer.shared();
        String name = System.getProperty("launch.activity", "com.talneria.onemore.Ui.login.WelcomeActivity");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.talneria.onemore", name));
        // Pairs are separated by commas: "id=12,title=abc" gives int id 12 and string title "abc".
        // An unset property splits to one empty entry, which is skipped because it has no "=".
        // Split with limit 2 keeps "q=a=b" as value "a=b".
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv.length == 2) {
                // An optional minus followed by digits becomes an int extra; a value beyond int
                // range makes parseInt throw.
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // let the first requests come back from the server
        for (int i = 0; i < 20; i++) {
            // Runs the posted main-thread work, then sleeps so responses from other threads can
            // arrive: 20 rounds of 100 ms, about 2 s in all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Runs what was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Launched " + name + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, "  ");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The shown list also keeps dismissed dialogs, hence the isShowing check; each showing
        // dialog gets its own dimming layer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View view = dialog.getWindow().getDecorView();
            System.out.println("Dialog on top (" + view.getWidth() + "x" + view.getHeight() + ")");
            dump(view, "  ");
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            canvas.save();
            // Centres the dialog: a 1080x1920 decor and a 900x600 dialog give an offset of (90,
            // 660). save and restore keep the shift from reaching the next dialog.
            canvas.translate((decor.getWidth() - view.getWidth()) / 2f, (decor.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        String png = System.getProperty("user.dir") + "/launch.png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /**
     * Prints one line per visible view and recurses with two more spaces of indent; an INVISIBLE
     * or GONE view is skipped together with its whole subtree.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no resource entry makes the lookup throw, so it prints as its number.
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
