/*
 * AppStart uses AppTestBase's open and idle, so its screens are built and drained the same way the
 * tests build them. It follows at most one started intent, then draws the shown window's view tree
 * through a Canvas into a bitmap and writes that out.
 */
package com.obvelin.shivchalisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on Robolectric, its host here: starts the manifest's launcher activity, lets
 * the splash's delay pass, and reports the screen that then shows, with a picture of it in
 * target/screen.png. Not a test: it asserts nothing. Run it with
 * mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent carries the launcher activity's class name, which the private open
        // below turns into a class, so no activity type is fixed here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(intent);
        // HomeTest shows that 2500 ms is the exact wait after which the splash starts the home
        // screen.
        idle(2500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next activity is opened only when the launcher finished and started one, so a
        // launcher that stays up is pictured itself, and only one hop is followed.
        if (activity.isFinishing() && next != null) {
            activity = open(next);
        }
        View screen = activity.getWindow().getDecorView();
        // Width and height come from the layout pass run when open made the activity visible; a
        // zero size would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so the file goes under the directory Maven runs the test from.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getClass().getName() + ": " + file.getAbsolutePath());
    }

    /** The activity that the intent names, whichever it is. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity; the typed
        // open then checks the intent's class name once more.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
