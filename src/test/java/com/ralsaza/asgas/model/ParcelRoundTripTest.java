/*
 * Round-trips the app's Parcelable model classes through a Parcel and compares fields. roundTrip
 * writes a value, rewinds the parcel, rebuilds the value with the class's CREATOR and asserts the
 * read consumed exactly the bytes written. That size check catches a writer and reader that
 * disagree on field count or order. Language and ImageEntity have no setters in use here, so they
 * are first read from hand-written parcels laid out in their read order. MultiTouchHandler is
 * checked both for its saved gesture state and for its midpoint, angle and distance helpers.
 */
package com.ralsaza.asgas.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.ralsaza.asgas.multitouch.ImageEntity;
import com.ralsaza.asgas.multitouch.MultiTouchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /**
     * The cast to T is unchecked; each caller picks T to match the CREATOR it passes.
     */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = (T) creator.createFromParcel(parcel);
        // If the reader took fewer or more fields than the writer wrote, the read position would
        // stop short of or run past the data size.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    /**
     * Builds a Language by writing its code and then its display name, the order its CREATOR reads
     * them in, as the assertions on "fr" and "French" confirm.
     */
    private static Language language(String code, String name) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.setDataPosition(0);
        return (Language) Language.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void itemInfoAndTemplates() {
        ItemInfo item = new ItemInfo();
        item.title = "Spring";
        item.subtitle = "Frames";
        item.category = "season";
        item.enabled = true;
        item.sortOrder = 3;
        item.filePath = "/a.png";
        item.fileUrl = "https://example.com/a.png";
        // Subtitle and file path are set as well, so the size check covers them even though they
        // are not compared.
        ItemInfo info = roundTrip(item, ItemInfo.CREATOR);
        assertEquals("Spring", info.title);
        assertEquals("season", info.category);
        assertTrue(info.enabled);
        assertEquals(3, info.sortOrder);
        assertEquals("https://example.com/a.png", info.fileUrl);

        ImageTemplate template = new ImageTemplate();
        template.createdAt = 42L;
        template.languages = new Language[]{language("en", "English"), language("fr", "French")};
        template.size = 99L;
        template.thumbnailName = "thumb";
        template.sourceUrl = "src";
        ImageTemplate copy = roundTrip(template, ImageTemplate.CREATOR);
        assertEquals(42L, copy.createdAt);
        assertEquals(2, copy.languages.length);
        assertEquals("fr", copy.languages[1].code);
        assertEquals("French", copy.languages[1].displayName);
        assertEquals(99L, copy.size);
        assertEquals("thumb", copy.thumbnailName);
        // previewPath was never set, and a null string comes back as null.
        assertNull(copy.previewPath);
        assertEquals("src", copy.sourceUrl);

        template.languages = new Language[0];
        // A zero-length languages array does not survive as empty: it comes back as null.
        assertNull(((ImageTemplate) roundTrip(template, ImageTemplate.CREATOR)).languages);
        // A new TemplateItem starts with an empty pieces list rather than null.
        assertTrue(new TemplateItem().pieces.isEmpty());
    }

    @Test
    public void imageEntity() {
        // The fields follow ImageEntity's read order: three flags, four ints, fifteen floats, the
        // layer, the minimum scale, the image URI, the overlay colour, two more flags, the border
        // colour and width, and the bounds. Each float is i/2, so the 1st is 0.5 (positionX), the
        // 3rd 1.5 (rotation), the 4th 2.0 (scaleFactor) and the 15th 7.5 (endY). The 4th int, 4,
        // is screenBottom.
        Parcel parcel = Parcel.obtain();
        parcel.writeBooleanArray(new boolean[]{false, true, false});
        for (int i = 1; i <= 4; i++) parcel.writeInt(i);
        for (int i = 1; i <= 15; i++) parcel.writeFloat(i / 2f);
        parcel.writeInt(5);
        parcel.writeDouble(0.5);
        parcel.writeParcelable(Uri.parse("file:///sdcard/a.png"), 0);
        parcel.writeInt(0xFF00FF00);
        parcel.writeBooleanArray(new boolean[]{true, false});
        parcel.writeInt(0xFFFF0000);
        parcel.writeFloat(4f);
        parcel.writeParcelable(new RectF(1, 2, 3, 4), 0);
        parcel.setDataPosition(0);
        // Reading once and then round-tripping checks that createFromParcel and writeToParcel
        // agree on the same layout.
        ImageEntity copy = roundTrip((ImageEntity) ImageEntity.CREATOR.createFromParcel(parcel), ImageEntity.CREATOR);

        assertFalse(copy.visible);
        assertTrue(copy.flipHorizontal);
        assertEquals(4, copy.screenBottom);
        assertEquals(0.5f, copy.positionX, 0f);
        assertEquals(1.5f, copy.rotation, 0f);
        assertEquals(2f, copy.scaleFactor, 0f);
        assertEquals(7.5f, copy.endY, 0f);
        assertEquals(5, copy.layer);
        assertEquals(0.5, copy.minimumScale, 0);
        assertEquals("file:///sdcard/a.png", copy.imageUri.toString());
        assertEquals(0xFF00FF00, copy.overlayColor);
        assertTrue(copy.locked);
        assertFalse(copy.editable);
        assertEquals(0xFFFF0000, copy.borderColor);
        assertEquals(4f, copy.borderWidth, 0f);
        assertEquals(new RectF(1, 2, 3, 4), copy.bounds);
    }

    @Test
    public void multiTouchHandlerStateAndGeometry() {
        MultiTouchHandler handler = new MultiTouchHandler();
        Matrix matrix = new Matrix();
        matrix.setTranslate(10, 20);
        Matrix scale = new Matrix();
        scale.setScale(2, 3);
        // The first matrix becomes savedMatrix and the second scaleMatrix: translate (10, 20)
        // comes back as MTRANS_Y 20, and scale (2, 3) as MSCALE_Y 3.
        handler.setMatrices(matrix, scale);
        handler.mode = 2;
        handler.midPoint.set(5, 6);
        handler.rotation = 30f;
        handler.dragging = true;
        handler.rotateEnabled = false;
        handler.anchorPoint = new PointF(7, 8);
        MultiTouchHandler copy = roundTrip(handler, MultiTouchHandler.CREATOR);
        float[] values = new float[9];
        copy.savedMatrix.getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0f);
        copy.scaleMatrix.getValues(values);
        assertEquals(3f, values[Matrix.MSCALE_Y], 0f);
        assertEquals(2, copy.mode);
        assertEquals(new PointF(5, 6), copy.midPoint);
        assertEquals(30f, copy.rotation, 0f);
        assertTrue(copy.dragging);
        assertFalse(copy.rotateEnabled);
        // translateEnabled is left at its default and still reads true after the copy.
        assertTrue(copy.translateEnabled);
        assertEquals(new PointF(7, 8), copy.anchorPoint);

        // Pointer 0 is at (10, 10) and pointer 1 stays at (0, 0). That gives a midpoint of (5, 5)
        // and a distance of sqrt(10² + 10²) = sqrt(200). The equal 10 and 10 offsets give a
        // 45-degree angle.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 10;
        coords[0].y = 10;
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        PointF mid = new PointF();
        handler.computeMidpoint(mid, event);
        assertEquals(new PointF(5, 5), mid);
        assertEquals(45f, handler.computeRotation(event), 1e-4f);
        assertEquals((float) Math.sqrt(200), handler.computeDistance(event), 1e-4f);
    }
}
