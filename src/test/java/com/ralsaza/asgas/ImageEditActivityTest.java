/*
 * Exercises ImageEditActivity on a solid-colour 60×40 PNG and checks results by reading the
 * displayed bitmap at pixel (5,5) within ±1 per channel. open writes the PNG to the cache dir,
 * passes its URI as "image_uri" and idles the main looper. AsyncTasks run inline, so every effect
 * is finished once idle returns. tool() picks from the six-entry tool list and tap() clicks
 * RecyclerView rows. Filter, blend, adjust and HSL each compute from the picture as it was when
 * the tool opened, so edits stack across tools but not within one. Sticker and text layers are
 * added as children of frame_layout, above child 0, and save writes them into the PNG.
 */
package com.ralsaza.asgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.sticker.StickerView2;
import app.photo.editor.view.StickerView;
import app.photo.editor.view.TextItemView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImageEditActivityTest {
    private static final int PHOTO = Color.rgb(100, 150, 200);
    private ImageEditActivity activity;

    @Before
    public void runTasksAtOnce() {
        // Runs AsyncTask work on the calling thread instead of a background executor, so
        // assertions never see a half-finished effect.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String pngUri(String name, int color) throws Exception {
        // 60×40 is upscaled for display. At 320 px wide the height becomes 40 × 320 / 60 ≈ 213,
        // the value the crop test checks.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private void open(int color) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("image_uri", pngUri("photo.png", color));
        activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Scrolling and idling first gets the row bound and laid out. Otherwise
     * findViewHolderForAdapterPosition can return null for an off-screen row.
     */
    private void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void tool(int position) {
        tap(view(R.id.list_tools), position);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void slide(int id, int progress) {
        ((SeekBar) view(id)).setProgress(progress);
        idle();
    }

    /**
     * Assumes img_main holds a BitmapDrawable. Any other drawable throws ClassCastException.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) view(R.id.img_main)).getDrawable()).getBitmap();
    }

    /**
     * A ±1 tolerance per channel absorbs rounding. Sampling a single pixel works because every
     * test picture is one flat colour.
     */
    private void assertShown(int r, int g, int b) {
        int p = shown().getPixel(5, 5);
        String got = Color.red(p) + "," + Color.green(p) + "," + Color.blue(p);
        assertTrue("expected " + r + "," + g + "," + b + " got " + got, Math.abs(Color.red(p) - r) <= 1
                && Math.abs(Color.green(p) - g) <= 1 && Math.abs(Color.blue(p) - b) <= 1);
    }

    @Test
    public void opensPhotoAndEachToolShowsItsPanel() throws Exception {
        open(PHOTO);
        assertEquals(320, shown().getWidth());
        assertShown(100, 150, 200);
        int[] panels = {R.id.ll_crop, R.id.ll_filter, R.id.ll_effect, R.id.ll_adjust, R.id.ll_hsl, R.id.ll_layers};
        // Tools 0–5 map in order to the six panels. Exactly the chosen panel is VISIBLE, the rest
        // GONE, and selectedTool follows.
        for (int t = 0; t < 6; t++) {
            tool(t);
            for (int p = 0; p < 6; p++) {
                assertEquals("tool " + t + " panel " + p, p == t ? View.VISIBLE : View.GONE, view(panels[p]).getVisibility());
            }
            assertEquals(t, activity.selectedTool);
        }
    }

    @Test
    public void filterPresetScalesChannelsFromThePictureAtToolOpen() throws Exception {
        // Preset 1 gives (255,150,160), matching red ×1.2 clipped at 255 and blue ×0.8. Preset 3
        // shows blue back at 200, so presets apply to the original, not to each other. Preset 5 is
        // ×0.6 on all channels: 220→132, 150→90, 200→120.
        open(Color.rgb(220, 150, 200));
        RecyclerView presets = view(R.id.list_presets);
        tap(presets, 1);
        assertShown(255, 150, 160);
        tap(presets, 3);
        assertShown(255, 135, 200);
        tap(presets, 5);
        assertShown(132, 90, 120);
        assertEquals(0.6f, ImageEditActivity.presetRed, 0f);
    }

    @Test
    public void blendModesComputeEachChannel() throws Exception {
        open(PHOTO);
        tool(2);
        RecyclerView modes = view(R.id.list_blend);
        // One expected colour per blend mode, in list order, against the default overlay on PHOTO.
        int[][] expected = {{78, 58, 39}, {222, 192, 211}, {156, 128, 167}, {100, 100, 50}, {200, 150, 200}, {100, 50, 150}};
        for (int m = 0; m < expected.length; m++) {
            tap(modes, m);
            assertShown(expected[m][0], expected[m][1], expected[m][2]);
        }
    }

    @Test
    public void effectOverlayCanBeChosenOrPickedFromGallery() throws Exception {
        open(PHOTO);
        tool(2);
        click(R.id.btn_overlays);
        RecyclerView overlays = view(R.id.list_options);
        assertEquals(View.VISIBLE, overlays.getVisibility());
        // Choosing an overlay hides the option list again.
        tap(overlays, 1);
        assertEquals(View.GONE, overlays.getVisibility());
        tap(view(R.id.list_blend), 0);
        assertShown(23, 94, 172);

        click(R.id.btn_overlay_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result's URI becomes the overlay. Mode 4 then gives the per-channel maximum
        // of photo and overlay: max(100,0)=100, max(150,255)=255, max(200,128)=200.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(pngUri("overlay.png", Color.rgb(0, 255, 128)))));
        assertTrue(activity.useCustomOverlay);
        tap(view(R.id.list_blend), 4);
        assertShown(100, 255, 200);
    }

    @Test
    public void adjustSliderRecomputesFromThePictureAtToolOpen() throws Exception {
        open(PHOTO);
        tool(3);
        // The slider opens at 90. Both checked positions match adding (progress − 50) × 2.55 to
        // each channel and clipping at 255: 90 gives +102 → (202,252,255), and 60 gives +25.5 →
        // (126,176,226).
        assertEquals(90, ((SeekBar) view(R.id.seekbar_adjust1)).getProgress());
        assertShown(202, 252, 255);
        slide(R.id.seekbar_adjust1, 60);
        assertShown(126, 176, 226);
        ((ViewGroup) view(R.id.ll_adjust_options)).getChildAt(1).performClick();
        idle();
        assertShown(94, 154, 214);
    }

    @Test
    public void editsStackAcrossTools() throws Exception {
        open(PHOTO);
        // Preset 1 then blend 3 gives (120,100,50). Adjust at 50 adds nothing, and HSL opens on
        // the current bitmap object itself, so the colour carries through unchanged.
        tap(view(R.id.list_presets), 1);
        tool(2);
        tap(view(R.id.list_blend), 3);
        assertShown(120, 100, 50);
        tool(3);
        slide(R.id.seekbar_adjust1, 50);
        assertShown(120, 100, 50);
        tool(4);
        assertSame(activity.getCurrentBitmap(), activity.hslSourceBitmap);
        assertShown(120, 100, 50);
    }

    @Test
    public void hslSlidersRecolourThePictureAtToolOpen() throws Exception {
        open(Color.rgb(255, 0, 0));
        tool(4);
        assertShown(255, 0, 0);
        // Moving hue turns pure red into pure green. Brightness 50 halves it to 128, and
        // saturation 0 leaves grey at that level on every channel.
        slide(R.id.seekbar_hue, 300);
        assertShown(0, 255, 0);
        slide(R.id.seekbar_brightness, 50);
        assertShown(0, 128, 0);
        slide(R.id.seekbar_saturation, 0);
        assertShown(128, 128, 128);
    }

    @Test
    public void cropApplyMakesTheCroppedPictureCurrent() throws Exception {
        open(PHOTO);
        tap(view(R.id.list_presets), 1);
        // The crop tool starts from the edited picture, so the result keeps preset 1's colour
        // (100×1.2, 150, 200×0.8) = (120,150,160).
        tool(0);
        CropImageView crop = view(R.id.cropImageView);
        float[] corner = {0, 0};
        // The image's top-left corner is mapped into view coordinates, then dragged 100 px right,
        // which narrows the crop frame but keeps its height. After apply the picture is under 320
        // wide, still 213 high, and it is the current bitmap.
        crop.getImageMatrix().mapPoints(corner);
        long t = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, corner[0] + 100, corner[1], 0));
        click(R.id.btn_crop_apply);
        assertTrue(shown().getWidth() < 320);
        assertEquals(213, shown().getHeight());
        assertSame(shown(), activity.getCurrentBitmap());
        assertShown(120, 150, 160);
    }

    @Test
    public void stickerDialogAddsThePickedSticker() throws Exception {
        open(PHOTO);
        tool(5);
        click(R.id.btn_add_sticker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Category 1, sticker 2 is a solid (255,87,34) picture. Picking it closes the dialog and
        // adds the sticker as frame child 1.
        tap(dialog.findViewById(R.id.list_category), 1);
        tap(dialog.findViewById(R.id.list_sticker), 2);
        assertFalse(dialog.isShowing());
        FrameLayout frame = view(R.id.frame_layout);
        StickerView sticker = (StickerView) frame.getChildAt(1);
        Bitmap picked = ((BitmapDrawable) ((ImageView) sticker.mainView).getDrawable()).getBitmap();
        assertEquals(Color.rgb(255, 87, 34), picked.getPixel(32, 32));
        // The sticker's child 2 mirrors the image (rotationY −180). Its child 1 removes the whole
        // sticker, leaving only the photo.
        sticker.getChildAt(2).performClick();
        assertEquals(-180f, sticker.mainView.getRotationY(), 0f);
        sticker.getChildAt(1).performClick();
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void textDialogAddsTheStyledText() throws Exception {
        open(PHOTO);
        tool(5);
        click(R.id.btn_add_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_input)).setText("Hello");
        // Colour row 2 is 0xFFE53935. The added text takes that colour, the entered string and the
        // typeface the input had after font row 1 was chosen.
        tap(dialog.findViewById(R.id.list_color), 2);
        tap(dialog.findViewById(R.id.list_font), 1);
        EditText input = dialog.findViewById(R.id.edit_text_input);
        dialog.findViewById(R.id.btn_text_add).performClick();
        assertFalse(dialog.isShowing());
        TextItemView item = (TextItemView) ((FrameLayout) view(R.id.frame_layout)).getChildAt(1);
        assertEquals("Hello", item.getTv_main().getText().toString());
        assertEquals(0xFFE53935, item.getTv_main().getCurrentTextColor());
        assertSame(input.getTypeface(), item.getTv_main().getTypeface());
    }

    /**
     * Uses the category the dialog opens on.
     */
    private void addSticker(int position) {
        click(R.id.btn_add_sticker);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.list_sticker), position);
    }

    @Test
    public void saveWritesThePngWithItsLayersAndOpensCreations() throws Exception {
        open(PHOTO);
        tool(5);
        addSticker(0);
        click(R.id.btn_add_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_input)).setText("Hello");
        tap(dialog.findViewById(R.id.list_color), 2);
        dialog.findViewById(R.id.btn_text_add).performClick();
        FrameLayout frame = view(R.id.frame_layout);
        StickerView sticker = (StickerView) frame.getChildAt(1);
        TextItemView text = (TextItemView) frame.getChildAt(2);
        // Moves the text 150 px right, so the pixel scan below shifts by the same amount.
        text.setX(150);
        idle();
        click(R.id.btn_save);
        // Save writes one Asgas_<digits>.png under AsgasPhotos in external storage, then opens
        // MyCreationActivity.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "AsgasPhotos").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Asgas_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        View image = sticker.mainView;
        int cx = image.getWidth() / 2;
        int stickerColor = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(cx, cx);
        // The sticker's centre pixel must appear at the same frame position in the PNG, so the
        // file is read in frame coordinates. cx is used for both axes of the sticker bitmap.
        assertEquals(stickerColor, png.getPixel(image.getLeft() + cx, image.getTop() + image.getHeight() / 2));
        int textPixels = 0;
        View label = text.mainView;
        for (int x = 150 + label.getLeft(); x < 150 + label.getRight(); x++) {
            for (int y = label.getTop(); y < label.getBottom(); y++) {
                if (png.getPixel(x, y) == 0xFFE53935) textPixels++;
            }
        }
        // More than 20 pixels of the exact text colour inside the moved label bounds shows the
        // text was drawn into the file.
        assertTrue("text pixels: " + textPixels, textPixels > 20);
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After saving, the sticker's child 1 is VISIBLE.
        assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());
    }

    /**
     * Each event shares its down time and is followed by an idle, so queued layout work runs
     * between steps.
     */
    private static void touch(View target, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    private static void drag(View target, float x, float y, float dx, float dy) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(target, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void theLowerOfTwoLayersCanBeDraggedAndDeleted() throws Exception {
        open(PHOTO);
        tool(5);
        addSticker(0);
        addSticker(1);
        FrameLayout frame = view(R.id.frame_layout);
        StickerView2 lower = (StickerView2) frame.getChildAt(1);
        StickerView2 upper = (StickerView2) frame.getChildAt(2);
        // A point 5 px inside the upper sticker's picture. The first drag moves only that sticker,
        // by −70 on both axes.
        float x = upper.mainView.getLeft() + 5, y = upper.mainView.getTop() + 5;
        drag(frame, x, y, -70, -70);
        assertEquals(-70f, upper.getX(), 0f);
        assertEquals(0f, lower.getX(), 0f);
        // The upper layer still covers this point, beside its own picture.
        drag(frame, x, y, 100, 60);
        assertEquals(100f, lower.getX(), 0f);
        assertEquals(60f, lower.getY(), 0f);
        View delete = lower.getChildAt(1);
        // The lower sticker's control at index 1, offset by its (100,60) move. Down and up on it
        // remove that sticker, so upper moves to index 1 with its position kept.
        touch(frame, MotionEvent.ACTION_DOWN, 100 + delete.getLeft() + 2, 60 + delete.getTop() + 2);
        touch(frame, MotionEvent.ACTION_UP, 100 + delete.getLeft() + 2, 60 + delete.getTop() + 2);
        assertEquals(2, frame.getChildCount());
        assertSame(upper, frame.getChildAt(1));
        assertEquals(-70f, upper.getY(), 0f);
    }

    @Test
    public void backDialogExitsOpensOtherAppOrStays() throws Exception {
        open(PHOTO);
        // Stay and other-app close the dialog without finishing, and exit finishes. Only the
        // other-app button starts the Play Store view checked after the loop.
        for (int button : new int[]{R.id.btn_stay, R.id.btn_other_app, R.id.btn_exit}) {
            click(R.id.btn_back);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(button == R.id.btn_exit, activity.isFinishing());
        }
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }
}
