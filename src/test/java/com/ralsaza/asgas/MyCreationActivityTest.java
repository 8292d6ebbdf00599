/*
 * Checks MyCreationActivity against files placed directly in the AsgasPhotos folder of external
 * storage. save creates empty files with set modification times to fix the order. grid idles the
 * main looper before reading creation_grid, so the adapter has been filled. press taps a button on
 * the latest AlertDialog and idles again. The tests cover newest-first listing that skips the text
 * file, opening the viewer, delete confirmation, and the empty-folder notice.
 */
package com.ralsaza.asgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyCreationActivityTest {

    /**
     * Creates the folder if needed and an empty file whose last-modified time is the given value
     * in milliseconds.
     */
    private static File save(String name, long time) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "AsgasPhotos");
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    private static RecyclerView grid(MyCreationActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.creation_grid);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstAndTapOpensViewer() throws Exception {
        // Times 1, 2 and 3 million order the images. notes.txt is newest but is left out of the
        // list, and so is not an image entry.
        File old = save("Asgas_1.png", 1_000_000L), newest = save("Asgas_3.jpg", 3_000_000L);
        File middle = save("Asgas_2.png", 2_000_000L);
        save("notes.txt", 4_000_000L);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        assertEquals(Arrays.asList(newest, middle, old), ((MyCreationActivity.CreationAdapter) grid.getAdapter()).items);
        // Position 1 is the middle file. The viewer receives its plain path, not a URI, and the
        // list screen finishes.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.creation_image).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(middle.getPath(), next.getStringExtra("image_uri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksFirstNoKeepsYesRemoves() throws Exception {
        File old = save("Asgas_1.png", 1_000_000L), newest = save("Asgas_2.png", 2_000_000L);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        // Position 0 is the newest file. The negative button closes the dialog and deletes
        // nothing, and the positive button deletes the file and drops it from both the adapter and
        // the grid.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creation_delete).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(newest.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creation_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        assertEquals(Arrays.asList(old), ((MyCreationActivity.CreationAdapter) grid.getAdapter()).items);
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void emptyFolderShowsNoticeWhoseButtonLeaves() {
        // With no files, a notice dialog shows at once. Its positive button finishes the screen.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
