/*
 * Holds the common fields of a listed item (texts, category, flag, sort order, file locations,
 * creation time) and writes them to and reads them from a Parcel in one fixed order. Subclasses
 * such as ImageTemplate call these methods first and append their own fields, so inserting or
 * reordering a field here shifts every subclass's data.
 */
package com.ralsaza.asgas.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemInfo implements Parcelable {
  public String category;

  public long createdAt;

  public boolean enabled;
  public String fileUrl;
  public String filePath;

  public int sortOrder = 0;
  public String subtitle;
  public String title;

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
    dest.writeString(this.category);
    // The single boolean travels as a one-element array; the constructor reads it into an array of
    // length 1, and the two lengths must match for the read to succeed.
    dest.writeBooleanArray(new boolean[] {this.enabled});
    dest.writeInt(this.sortOrder);
    dest.writeString(this.filePath);
    dest.writeString(this.fileUrl);
    dest.writeLong(this.createdAt);
  }

  public int describeContents() {
    return 0;
  }

  public static final ItemInfo.ItemInfoCreator CREATOR = new ItemInfoCreator();

  public ItemInfo() {}

  public ItemInfo(Parcel parcel) {
    this.title = parcel.readString();
    this.subtitle = parcel.readString();
    this.category = parcel.readString();
    boolean[] arguments = new boolean[1];
    parcel.readBooleanArray(arguments);
    this.enabled = arguments[0];
    this.sortOrder = parcel.readInt();
    this.filePath = parcel.readString();
    this.fileUrl = parcel.readString();
    this.createdAt = parcel.readLong();
  }

  public static final class ItemInfoCreator implements Parcelable.Creator {
    public ItemInfo createFromParcel(Parcel parcel) {
      return new ItemInfo(parcel);
    }

    public ItemInfo[] newArray(int size) {
      return new ItemInfo[size];
    }

  }
}
