/*
 * Turns touch events on an ImageView into a transform matrix: one pointer drags, and two pointers
 * pinch-scale and rotate around their midpoint. Each gesture phase snapshots matrix into
 * savedMatrix, and every move rebuilds matrix from that snapshot plus the total change since the
 * phase began, so per-event rounding does not accumulate. The three compute helpers read pointers
 * 0 and 1 of the event. setMatrices seeds the transform, and the whole state, with each matrix as
 * nine floats, can be saved and restored through a Parcel.
 */
package com.ralsaza.asgas.multitouch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class MultiTouchHandler implements Parcelable, View.OnTouchListener {
  public Matrix matrix;
  public Matrix savedMatrix;
  public int mode;
  public PointF startPoint;
  public PointF midPoint;
  public float scale;
  public float rotation;
  public float previousRotation;
  public boolean dragging;
  public boolean scaleEnabled;
  public boolean rotateEnabled;
  public boolean translateEnabled;
  public float[] pointerValues;
  public float scaleBase;
  public Matrix scaleMatrix;
  public Matrix savedScaleMatrix;

  public float minimumAngle;
  public PointF lastPoint;
  public PointF anchorPoint;

  /**
   * Averages the first two pointers, e.g. (100,200) and (300,400) give (200,300). It writes into
   * the given point instead of allocating, and the event must hold at least two pointers.
   */
  public final void computeMidpoint(PointF point, MotionEvent event) {
    float x = event.getX(0) + event.getX(1);
    float y = event.getY(0) + event.getY(1);
    point.set(x / 2, y / 2);
  }

  /**
   * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0, e.g. a difference
   * of (0,10) gives 90. onTouch uses only the change in this angle since the second finger went
   * down.
   */
  public final float computeRotation(MotionEvent event) {
    double deltaX = (event.getX(0) - event.getX(1));
    double deltaY = (event.getY(0) - event.getY(1));
    double degree = Math.atan2(deltaY, deltaX);
    return (float) Math.toDegrees(degree);
  }

  /**
   * Straight-line distance between pointers 0 and 1, e.g. differences of 3 and 4 give 5.
   */
  public final float computeDistance(MotionEvent event) {
    float deltaX = event.getX(0) - event.getX(1);
    float deltaY = event.getY(0) - event.getY(1);
    return (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
  }

  /**
   * One finger moves the touched ImageView's image matrix; two fingers scale and rotate it around
   * their midpoint. Mode 1 is a drag, 2 a zoom, 0 neither.
   */
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Snapshot so that later moves are applied relative to the state at touch-down.
        savedMatrix.set(matrix);
        startPoint.set(event.getX(), event.getY());
        mode = 1;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // A second finger resets the baseline: the snapshot, start distance, start angle and pivot
        // are all taken now, so any drag so far is frozen into savedMatrix and the zoom continues
        // from it.
        savedMatrix.set(matrix);
        scaleBase = computeDistance(event);
        previousRotation = computeRotation(event);
        computeMidpoint(midPoint, event);
        mode = 2;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        // Lifting any finger ends the gesture; a finger still down does nothing until all fingers
        // lift and a new ACTION_DOWN starts a drag.
        mode = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        if (mode == 1) {
          matrix.set(savedMatrix);
          // Offset is measured from the touch-down point, e.g. down at (100,100) and now at
          // (130,90) translates the saved matrix by (30,-10).
          matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
        } else if (mode == 2) {
          matrix.set(savedMatrix);
          // E.g. fingers 200 apart at the start and 300 now give 1.5, applied about the fixed
          // midpoint, followed by a rotation by the angle change since the second finger went
          // down.
          scale = computeDistance(event) / scaleBase;
          matrix.postScale(scale, scale, midPoint.x, midPoint.y);
          rotation = computeRotation(event);
          matrix.postRotate(rotation - previousRotation, midPoint.x, midPoint.y);
        }
        break;
    }
    ((ImageView) view).setImageMatrix(matrix);
    // Returning true consumes ACTION_DOWN, which makes the view deliver the rest of the gesture to
    // this listener.
    return true;
  }

  public int describeContents() {
    return 0;
  }

  public static final MultiTouchHandler.MultiTouchHandlerCreator CREATOR = new MultiTouchHandlerCreator();

  /**
   * Fields first get the same defaults as the no-arg constructor, then are overwritten in exactly
   * the order writeToParcel writes them.
   */
  public MultiTouchHandler(Parcel parcel) {
    this.matrix = new Matrix();
    this.savedMatrix = new Matrix();
    this.startPoint = new PointF();
    this.midPoint = new PointF();
    this.scale = 1.0F;
    this.scaleEnabled = true;
    this.rotateEnabled = true;
    this.translateEnabled = true;
    this.scaleBase = 1.0F;
    this.scaleMatrix = new Matrix();
    this.savedScaleMatrix = new Matrix();
    this.minimumAngle = -1.0F;
    this.lastPoint = new PointF(0.0F, 0.0F);
    this.anchorPoint = new PointF(0.0F, 0.0F);
    // Each matrix is read as nine values and applied with setValues; readFloatArray needs the
    // written length to equal 9.
    float[] fl = new float[9];
    parcel.readFloatArray(fl);
    this.matrix = new Matrix();
    this.matrix.setValues(fl);
    fl = new float[9];
    parcel.readFloatArray(fl);
    this.savedMatrix = new Matrix();
    this.savedMatrix.setValues(fl);
    this.mode = parcel.readInt();
    Parcelable temp = parcel.readParcelable(PointF.class.getClassLoader());
    // A null point in the parcel throws NullPointerException instead of leaving the field null.
    if (temp == null) {
      throw new NullPointerException();
    }
    this.startPoint = (PointF)temp;
    temp = parcel.readParcelable(PointF.class.getClassLoader());
    if (temp == null) {
      throw new NullPointerException();
    }
    this.midPoint = (PointF)temp;
    this.scale = parcel.readFloat();
    this.rotation = parcel.readFloat();
    this.previousRotation = parcel.readFloat();
    boolean[] arguments = new boolean[4];
    parcel.readBooleanArray(arguments);
    this.dragging = arguments[0];
    this.scaleEnabled = arguments[1];
    this.rotateEnabled = arguments[2];
    this.translateEnabled = arguments[3];
    this.scaleBase = parcel.readFloat();
    fl = new float[9];
    parcel.readFloatArray(fl);
    this.scaleMatrix = new Matrix();
    this.scaleMatrix.setValues(fl);
    fl = new float[9];
    parcel.readFloatArray(fl);
    this.savedScaleMatrix = new Matrix();
    this.savedScaleMatrix.setValues(fl);
    this.minimumAngle = parcel.readFloat();
    temp = parcel.readParcelable(PointF.class.getClassLoader());
    if (temp == null) {
      throw new NullPointerException();
    }
    this.lastPoint = (PointF)temp;
    temp = parcel.readParcelable(PointF.class.getClassLoader());
    if (temp == null) {
      throw new NullPointerException();
    }
    this.anchorPoint = (PointF)temp;
  }

  public MultiTouchHandler() {
    this.matrix = new Matrix();
    this.savedMatrix = new Matrix();
    this.startPoint = new PointF();
    this.midPoint = new PointF();
    this.scale = 1.0F;
    this.scaleEnabled = true;
    this.rotateEnabled = true;
    this.translateEnabled = true;
    this.scaleBase = 1.0F;
    this.scaleMatrix = new Matrix();
    this.savedScaleMatrix = new Matrix();
    this.minimumAngle = -1.0F;
    this.lastPoint = new PointF(0.0F, 0.0F);
    this.anchorPoint = new PointF(0.0F, 0.0F);
  }

  /**
   * Copies the values into both the current and saved matrices, so later changes to the caller's
   * objects do not reach the handler and the next gesture starts from this transform.
   */
  public void setMatrices(Matrix matrix, Matrix scaleMatrix) {
    this.matrix.set(matrix);
    this.savedMatrix.set(matrix);
    this.scaleMatrix.set(scaleMatrix);
    this.savedScaleMatrix.set(scaleMatrix);
  }

  /**
   * startPoint, midPoint, lastPoint and anchorPoint must be non-null when saved, because the
   * Parcel constructor rejects a null for any of them.
   */
  public void writeToParcel(Parcel dest, int flags) {
    float[] fl = new float[9];
    this.matrix.getValues(fl);
    dest.writeFloatArray(fl);
    fl = new float[9];
    this.savedMatrix.getValues(fl);
    dest.writeFloatArray(fl);
    dest.writeInt(this.mode);
    dest.writeParcelable(this.startPoint, flags);
    dest.writeParcelable(this.midPoint, flags);
    dest.writeFloat(this.scale);
    dest.writeFloat(this.rotation);
    dest.writeFloat(this.previousRotation);
    dest.writeBooleanArray(new boolean[]{this.dragging, this.scaleEnabled, this.rotateEnabled, this.translateEnabled});
    dest.writeFloat(this.scaleBase);
    fl = new float[9];
    this.scaleMatrix.getValues(fl);
    dest.writeFloatArray(fl);
    fl = new float[9];
    this.savedScaleMatrix.getValues(fl);
    dest.writeFloatArray(fl);
    dest.writeFloat(this.minimumAngle);
    dest.writeParcelable(this.lastPoint, flags);
    dest.writeParcelable(this.anchorPoint, flags);
  }

  public static final class MultiTouchHandlerCreator implements Parcelable.Creator {
    public MultiTouchHandler createFromParcel(Parcel parcel) {
      return new MultiTouchHandler(parcel);
    }

    public MultiTouchHandler[] newArray(int size) {
      return new MultiTouchHandler[size];
    }
  }
}
