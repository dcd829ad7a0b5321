/*
 * Exercises the menu and exit screens under Robolectric. This covers the privacy page, sharing the
 * app, and the storage permission request behind both match buttons, with its settings dialog on
 * denial. It also covers back navigation with the startOnce1 flag, and the exit screen's ad list
 * when online and offline. The permission state is set per test through the application shadow, so
 * a test that grants storage takes a different path through the same buttons. next is reused by
 * the other test classes.
 */
package com.renvevik.lovepercentagescanner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menu's jobs: privacy page, sharing the app, the storage permission gate, and the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Both storage permissions in the order the menu requests them; assertArrayEquals compares
     * them in order.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * Each call takes the next started intent off Robolectric's queue, so repeated clicks are
     * checked one at a time. It throws if nothing was started.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private MenuLove_Scanner menu() {
        return Robolectric.buildActivity(MenuLove_Scanner.class).setup().get();
    }

    /**
     * The privacy button shows the WebView with the policy page. Back then only hides the page
     * (INVISIBLE) and starts no screen.
     */
    @Test
    public void privacyPageShowsAndBackHidesIt() {
        MenuLove_Scanner menu = menu();
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
        WebView page = menu.findViewById(R.id.webView_face);
        menu.findViewById(R.id.privacy).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://privacy-policy.example/view/sample-apps", shadowOf(page).getLastLoadedUrl());
        menu.onBackPressed();
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * The share button opens a chooser around a plain-text send whose text holds the store link
     * with this package id.
     */
    @Test
    public void shareAppSendsTheStoreLink() {
        MenuLove_Scanner menu = menu();
        menu.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.renvevik.lovepercentagescanner"));
    }

    /**
     * With no permissions granted, each match button requests both storage permissions with code
     * 200, and Robolectric records that as a started permissions activity. The last menu is then
     * fed permission results by hand.
     */
    @Test
    public void deniedStorageIsRequestedAndADenialOffersSettings() {
        MenuLove_Scanner menu = null;
        for (int button : new int[]{R.id.fingermatch, R.id.photomatch}) {
            menu = menu();
            menu.findViewById(button).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
            assertEquals(200, request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        }

        // Everything granted: no dialog appears.
        menu.onRequestPermissionsResult(200, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Any single denial, whether first or second, brings up the "Need Permissions" dialog.
        menu.onRequestPermissionsResult(200, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        // The negative button dismisses the dialog and starts nothing; idle lets the posted
        // dismissal run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.onRequestPermissionsResult(200, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        // The positive button opens this app's details page in the system settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.renvevik.lovepercentagescanner", settings.getDataString());
    }

    /**
     * With storage granted, the first back opens the names screen rather than the exit. Each match
     * button opens its own screen. readFlag defaults to true, so false shows that startOnce1 has
     * been stored, and after that back opens the exit screen.
     */
    @Test
    public void grantedStorageOpensBothMatchesAndBackThenOffersExit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MenuLove_Scanner menu = menu();
        menu.onBackPressed();
        assertEquals(EnterNames_Love.class.getName(), next(menu));
        menu.findViewById(R.id.photomatch).performClick();
        assertEquals(PhotoMatching.class.getName(), next(menu));
        menu.findViewById(R.id.fingermatch).performClick();
        assertEquals(EnterNames_Love.class.getName(), next(menu));
        assertFalse(new Utils_Lovecanner().readFlag(menu, "startOnce1"));
        menu.onBackPressed();
        assertEquals(Exit_LoveScanner.class.getName(), next(menu));
    }

    /**
     * Creating the exit screen starts the menu straight away. With Robolectric's default connected
     * network, the ad list is visible.
     */
    @Test
    public void exitScreenAnswersYesNoAndIgnoresBack() {
        Exit_LoveScanner exit = Robolectric.buildActivity(Exit_LoveScanner.class).setup().get();
        assertEquals(MenuLove_Scanner.class.getName(), next(exit));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.recyclerView_lovescanner).getVisibility());
        // Back is ignored: the screen does not finish.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // "No" opens the menu, while "yes" finishes the screen.
        exit.findViewById(R.id.no).performClick();
        assertEquals(MenuLove_Scanner.class.getName(), next(exit));
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());

        // With no active network, a newly created exit screen hides the ad list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Exit_LoveScanner offline = Robolectric.buildActivity(Exit_LoveScanner.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.recyclerView_lovescanner).getVisibility());
    }
}
