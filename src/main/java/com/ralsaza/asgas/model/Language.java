/*
 * Pairs a language code with its display name and parcels the two strings in that order. Instances
 * are only built from a Parcel, directly or through CREATOR, since no other constructor exists.
 */
package com.ralsaza.asgas.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Language implements Parcelable {
  public String code;
  public String displayName;

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.code);
    dest.writeString(this.displayName);
  }

  public int describeContents() {
    return 0;
  }

  public static final LanguageCreator CREATOR = new LanguageCreator();

  public Language(Parcel parcel) {
    this.code = parcel.readString();
    this.displayName = parcel.readString();
  }

  public static final class LanguageCreator implements Parcelable.Creator {
    public Language createFromParcel(Parcel parcel) {
      return new Language(parcel);
    }

    public Language[] newArray(int size) {
      return new Language[size];
    }
  }
}
