/*
 * Describes an image placed on a multi-touch canvas: its Uri, overlay and border styling, lock and
 * edit flags and bounds, on top of the transform state inherited from MultiTouchEntity.
 * writeToParcel writes the base block through super and then its own fields. The Parcel
 * constructor reads both blocks itself, so its sequence must follow MultiTouchEntity.writeToParcel
 * and then this class's writeToParcel exactly. selectable, zIndex, borderPaint and shadowDrawable
 * are not parceled and keep their initializer values on a restored instance.
 */
package com.ralsaza.asgas.multitouch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ImageEntity extends MultiTouchEntity
{
    public Uri imageUri;
    public boolean selectable;
    public int zIndex;
    public double minimumScale = 0.25D;
    public int overlayColor = -1;
    public boolean locked;
    public boolean editable = true;
    public int borderColor = Color.GREEN;
    public float borderWidth = 3.0F;
    public RectF bounds = new RectF();
    /**
     * Final and created by initializers, so every instance, including one restored from a Parcel,
     * gets its own fresh paint and drawable.
     */
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.TRANSPARENT, Color.GRAY});

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();

    }

    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.minimumScale);
        dest.writeParcelable(this.imageUri, flags);
        dest.writeInt(this.overlayColor);
        // locked and editable travel as a two-element array that the constructor reads back into
        // an array of length 2; adding a flag means changing both sides.
        dest.writeBooleanArray(new boolean[]{this.locked, this.editable});
        dest.writeInt(this.borderColor);
        dest.writeFloat(this.borderWidth);
        dest.writeParcelable(this.bounds, flags);
    }

    public int describeContents()
    {
        return 0;
    }

    public static final ImageEntity.ImageEntityCreator CREATOR = new ImageEntityCreator();

    public ImageEntity(Parcel parcel) {
        // Base entity fields, in the order MultiTouchEntity.writeToParcel writes them.
        boolean[] arguments = new boolean[3];
        parcel.readBooleanArray(arguments);

        super.visible = arguments[0];
        super.flipHorizontal = arguments[1];
        super.flipVertical = arguments[2];

        super.screenLeft = parcel.readInt();
        super.screenTop = parcel.readInt();
        super.screenRight = parcel.readInt();
        super.screenBottom = parcel.readInt();

        super.positionX = parcel.readFloat();
        super.positionY = parcel.readFloat();
        super.rotation = parcel.readFloat();
        super.scaleFactor = parcel.readFloat();

        super.pivotX = parcel.readFloat();
        super.pivotY = parcel.readFloat();

        super.width = parcel.readFloat();
        super.height = parcel.readFloat();
        super.depth = parcel.readFloat();

        super.touchX = parcel.readFloat();
        super.touchY = parcel.readFloat();

        super.startX = parcel.readFloat();
        super.startY = parcel.readFloat();

        super.endX = parcel.readFloat();
        super.endY = parcel.readFloat();

        super.layer = parcel.readInt();
        // layer is the last base field, so from here on the reads follow this class's own
        // writeToParcel.
        this.minimumScale = parcel.readDouble();

        // imageUri and bounds may have been written as null, in which case readParcelable returns
        // null; the supplied class loaders must be able to load Uri and RectF.
        this.imageUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.overlayColor = parcel.readInt();

        boolean[] arguments2 = new boolean[2];
        parcel.readBooleanArray(arguments2);
        this.locked = arguments2[0];
        this.editable = arguments2[1];

        this.borderColor = parcel.readInt();
        this.borderWidth = parcel.readFloat();

        this.bounds = parcel.readParcelable(RectF.class.getClassLoader());
    }

    public static final class ImageEntityCreator implements Parcelable.Creator {
        public ImageEntity createFromParcel(Parcel parcel) {
            return new ImageEntity(parcel);
        }

        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    }
}
