/*
 * Finds the launcher activity through the package manager rather than by name, so the test follows
 * the manifest. The intent that the launcher starts is reused to build the menu, whose decor view
 * is drawn into an ARGB bitmap using native graphics. The launch intent is then replayed on the
 * exit screen.
 */
package com.renvevik.lovepercentagescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as README's start command runs it: the launcher opens the menu, which is rendered to
 * target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheMenuOnFirstLaunch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup() runs create, start and resume, so the launcher's shadow records any activity it
        // starts during those callbacks.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Takes the first recorded start; if nothing was started this is null and the next line
        // throws a NullPointerException rather than failing an assertion.
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MenuLove_Scanner.class.getName(), opened.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(MenuLove_Scanner.class, opened).setup().get();
        // isShown is true only when the view and every ancestor are visible and the view is
        // attached to a window.
        for (int id : new int[]{R.id.privacy, R.id.fingermatch, R.id.photomatch, R.id.shareapp}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        View screen = menu.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/menu.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Menu screen rendered to " + png);

        // a later launch stays on the exit screen
        Activity again = Robolectric.buildActivity(Exit_LoveScanner.class, launch).setup().get();
        // null means the exit screen started no other activity during setup.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
