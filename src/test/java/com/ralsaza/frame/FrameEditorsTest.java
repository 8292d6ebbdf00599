/*
 * Tests the two frame editors, PixLabActivity2 and FramEffects, each of which reads its photo from
 * a static sourceBitmap set before launch. checkEditor drives one editor end to end. It checks the
 * frame strip's size and the frame shown after a tap. It waits for the filter strip's adapter,
 * switches tabs and checks the filter thumbnails and their effect on the shown photo. Last, it
 * saves: a PNG lands in AsgasPhotos, its path is inserted into MediaStore through a test provider,
 * and the returned URI is handed to ShareActivity. A third test checks that both editors close
 * when no photo was set.
 */
package com.ralsaza.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralsaza.asgas.R;

import app.effects.adapter.FilterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorsTest {
    /**
     * One opaque colour fills the whole photo, so any pixel can be compared exactly before and
     * after a filter.
     */
    private static final int COLOR = 0xFFC86432;

    // 128 px square: the screens' 128 px thumbnail then needs no scaling.
    private static Bitmap photo() {
        int[] colors = new int[128 * 128];
        Arrays.fill(colors, COLOR);
        return Bitmap.createBitmap(colors, 128, 128, Bitmap.Config.ARGB_8888);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // The "FromMain" extra set to "Gallery" matches what MainFrames passes when it opens an
        // editor for a gallery photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("FromMain", "Gallery");
        // visible() attaches the window and lays out the views, which gives the canvas the width
        // the saved image is later checked against.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void tap(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480x200 creates view holders. Without this,
        // findViewHolderForAdapterPosition would return null for the tapped position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int shownPixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Frames strip, filter strip (Normal first, then the effects) and save-then-share of one editor. */
    private static void checkEditor(Activity editor, int frames, String framePrefix) throws Exception {
        RecyclerView frameList = editor.findViewById(R.id.recyclerPIXStyle);
        RecyclerView filterList = editor.findViewById(R.id.recyclerForegroundFilter);
        ImageView frame = editor.findViewById(R.id.main_frame);
        ImageView photo = editor.findViewById(R.id.iv_mov);
        assertEquals(frames, frameList.getAdapter().getItemCount());
        tap(frameList, 2);
        // Adapter positions start at 0 while frame resources are numbered from 1, so position 2
        // should show prefix + 3. getIdentifier returns 0 for an unknown name, and that would fail
        // the match.
        int third = editor.getResources().getIdentifier(framePrefix + 3, "drawable", editor.getPackageName());
        assertEquals(third, shadowOf(frame.getDrawable()).getCreatedFromResId());

        // The filter adapter is attached later, not during setup. This loop polls up to 300 times,
        // about three seconds, sleeping and idling the main looper until the adapter appears.
        for (int i = 0; i < 300 && filterList.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((TabLayout) editor.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(View.VISIBLE, filterList.getVisibility());
        assertEquals(View.GONE, frameList.getVisibility());
        FilterAdapter filters = (FilterAdapter) filterList.getAdapter();
        // There are five entries, Normal plus four effects.
        assertEquals(5, filters.getItemCount());
        assertEquals("Normal", filters.items.get(0).name);
        assertEquals("Grayscale", filters.items.get(1).name);
        // The Normal thumbnail keeps the photo colour because the 128 px photo needs no rescaling
        // that could blend pixels.
        assertEquals(COLOR, filters.items.get(0).thumbnail.getPixel(0, 0));
        assertEquals(Color.rgb(124, 124, 124), filters.items.get(1).thumbnail.getPixel(0, 0));
        tap(filterList, 1);
        // Applying Grayscale changes the shown photo to the same gray as its thumbnail. Tapping
        // Normal then restores the original colour.
        assertEquals(Color.rgb(124, 124, 124), shownPixel(photo));
        tap(filterList, 0);
        assertEquals(COLOR, shownPixel(photo));

        // Registers MediaStoreProvider under the MediaStore authority so the save's insert with a
        // file path succeeds and returns id 7.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Running AsyncTask work inline lets the save finish during the click, and idling the
        // looper then runs anything it posted to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.iv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "AsgasPhotos").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Asgas_") && saved[0].getName().endsWith(".png"));
        View canvas = editor.findViewById(R.id.rel_pix);
        // The saved image is as wide as the rel_pix canvas view, so the save captures the canvas
        // at its laid-out size.
        assertEquals(canvas.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        ShadowContentResolver.InsertStatement insert =
                shadowOf(editor.getContentResolver()).getInsertStatements().get(0);
        // The insert records the saved file's absolute path in the DATA column.
        assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the inserted row's URI as a string: the external images URI with
        // the provider's id 7 appended.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", share.getStringExtra("uriImage"));
    }

    /** The device's MediaStore as older Android has it: it takes a file path (_data), which Robolectric's refuses. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert returns id 7 appended to the given URI, which the share assertion expects.
         * The other operations do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 7); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pixLabShowsFortyOneFramesFiltersPhotoAndSavesForSharing() throws Exception {
        // The editor reads this static photo while it is being created, so it must be set before
        // open.
        PixLabActivity2.sourceBitmap = photo();
        PixLabActivity2 pix = open(PixLabActivity2.class);
        checkEditor(pix, 41, "effectpro_");
    }

    @Test
    public void frameEffectsShowNineteenFramesFiltersPhotoAndSavesForSharing() throws Exception {
        FramEffects.sourceBitmap = photo();
        checkEditor(open(FramEffects.class), 19, "effectfram_");
    }

    @Test
    public void editorsCloseWithoutPhoto() {
        // With no photo in either static field, each editor finishes during setup.
        PixLabActivity2.sourceBitmap = null;
        FramEffects.sourceBitmap = null;
        assertTrue(open(PixLabActivity2.class).isFinishing());
        assertTrue(open(FramEffects.class).isFinishing());
    }
}
