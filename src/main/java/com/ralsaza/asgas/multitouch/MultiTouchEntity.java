/*
 * Abstract base for on-screen items that can be moved, scaled, rotated and flipped by touch,
 * holding their screen bounds, transform values and gesture coordinates. writeToParcel flattens
 * the flags and these numbers in a fixed order. There is no reading constructor here, so
 * subclasses such as ImageEntity read the same sequence back themselves, and subclasses also
 * supply draw.
 */
package com.ralsaza.asgas.multitouch;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTouchEntity implements Parcelable{
  public int layer;
  public int screenLeft;
  public int screenTop;
  public int screenRight;
  public int screenBottom;
  public boolean flipHorizontal;
  public boolean flipVertical;
  public boolean visible;
  public float scaleFactor;
  public float rotation;
  public float positionX;
  public float positionY;
  public float pivotX;
  public float pivotY;
  public float width;
  public float height;
  public float depth;
  public float touchX;
  public float touchY;
  public float startX;
  public float startY;
  public float endX;
  public float endY;
  /**
   * transformMatrix, pointBuffer and touchPoints are not parceled; the no-arg constructor gives
   * each instance fresh ones.
   */
  public Matrix transformMatrix;
  public float[] pointBuffer;
  public List<PointF> touchPoints;

  public void writeToParcel(Parcel dest, int flags) {
    // Order is visible, flipHorizontal, flipVertical, then four ints, fifteen floats and layer
    // last; any change must be mirrored in every subclass's Parcel constructor.
    dest.writeBooleanArray(new boolean[]{this.visible, this.flipHorizontal, this.flipVertical});
    dest.writeInt(this.screenLeft);
    dest.writeInt(this.screenTop);
    dest.writeInt(this.screenRight);
    dest.writeInt(this.screenBottom);
    dest.writeFloat(this.positionX);
    dest.writeFloat(this.positionY);
    dest.writeFloat(this.rotation);
    dest.writeFloat(this.scaleFactor);
    dest.writeFloat(this.pivotX);
    dest.writeFloat(this.pivotY);
    dest.writeFloat(this.width);
    dest.writeFloat(this.height);
    dest.writeFloat(this.depth);
    dest.writeFloat(this.touchX);
    dest.writeFloat(this.touchY);
    dest.writeFloat(this.startX);
    dest.writeFloat(this.startY);
    dest.writeFloat(this.endX);
    dest.writeFloat(this.endY);
    dest.writeInt(this.layer);
  }

  public abstract void draw(Canvas canvas);

  public int describeContents() {
    return 0;
  }

  /**
   * Also runs implicitly before ImageEntity's Parcel constructor, so visible true and layer 1 are
   * the starting values there until the parcel overwrites them.
   */
  public MultiTouchEntity() {
    this.visible = true;
    this.layer = 1;
    this.transformMatrix = new Matrix();
    this.pointBuffer = new float[2];
    this.touchPoints = new ArrayList();
  }
}
