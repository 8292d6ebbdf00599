/*
 * Robolectric tests that drive two screens through their views. The first starts ShareActivity
 * with an image URI in the extra, clicks share, checks the chooser that opens and then clicks
 * back. The second presses back on ColorSplashActivity and answers the leave dialog with no, then
 * with yes.
 */
package com.ralsaza.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.ralsaza.asgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareAndSplashTest {

    @Test
    public void shareActivitySharesSavedImageAndGoesBack() throws Exception {
        // The Uri built here is the one the EXTRA_STREAM check below compares with. Only its
        // string form goes into the extra, so the activity has to parse it back into an equal Uri.
        Uri uri = Uri.fromFile(MainFramesTest.photo("saved.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("uriImage", uri.toString());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        // getNextStartedActivity returns the intent that the click started. The share button must
        // therefore start a chooser that wraps the send intent, not the send intent itself.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // This is checked before back is clicked, so the finish seen afterwards can only come from
        // the back click.
        assertFalse(share.isFinishing());
        share.findViewById(R.id.iv_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void colorSplashLeaveDialogNoStaysYesLeaves() {
        ColorSplashActivity splash = Robolectric.buildActivity(ColorSplashActivity.class).setup().get();
        splash.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        // The second back press shows a new dialog, because the first was dismissed. The latest
        // dialog is fetched again, since clicking on the old one would test nothing.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }
}
