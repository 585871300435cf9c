/*
 * Runs as a Robolectric test with native graphics. It resolves the launcher activity through the
 * package manager and builds it, then lets the main looper run for two seconds so that activity
 * can request its successor. It then builds that successor from the recorded intent. The decor
 * view is measured and laid out at a fixed 480 by 800 pixels, walked to print its texts, and drawn
 * into a bitmap saved as PNG. The order matters: the second screen is only known once the first
 * has idled long enough to start it, and drawing needs the layout pass first.
 */
package com.braretro.islamic.abdallah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does (README): the manifest's launcher, then the screen it hands over to.
 * Prints the texts that screen shows and writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sets the firebase.root and quran.url properties, starts the local file server and sets
        // Constants.QuranUrl, so all of these are in place before any screen is created.
        TestSupport.startStandIns();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Cairo")); // a phone in the default city
        // The same query a launcher makes, MAIN plus LAUNCHER limited to this package, so the
        // manifest decides which activity starts first.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flags are 0; if the manifest declared no launcher activity this returns null and the
        // next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setup() drives create, start, resume and visible, so the first screen runs its own
        // start-up code.
        Activity splash = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Advances the paused main looper's clock by two seconds and runs the delayed posts that
        // fall due, so a screen that hands over after a delay gets to do so.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Robolectric records started activities instead of launching them; this is null if
        // nothing was started within those two seconds.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The recorded intent is passed on so the next screen receives the same extras it would on
        // a device.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = main.getWindow().getDecorView();
        // No real display lays out the window here, so an exact measure and layout are forced;
        // without them the views have zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Screen: " + main.getClass().getName());
        printTexts(root);
        // The bitmap matches the layout size, and native graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Depth-first in child order. The visibility check runs before recursion, so an INVISIBLE or
     * GONE group is skipped with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and TextView subclasses such as Button are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
