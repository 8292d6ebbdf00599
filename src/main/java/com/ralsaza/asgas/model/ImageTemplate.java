/*
 * Carries an image template's metadata across a Parcel: the ItemInfo fields first, then a language
 * count and optional Language array, then size and three strings. writeToParcel and the Parcel
 * constructor must keep the same order, and CREATOR is what the framework calls to rebuild an
 * instance.
 */
package com.ralsaza.asgas.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageTemplate extends ItemInfo
{
    public Language[] languages;
    public long size;
    public String thumbnailName;
    public String previewPath;
    public String sourceUrl;

    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // The count goes first so the reader knows whether a typed array follows.
        int languageCount = 0;
        Language[] languages = this.languages;
        // A null array and an empty one both write a count of 0, and the reader then leaves
        // languages null, so an empty array comes back as null.
        if (languages != null) {
            if (languages.length > 0) {
                languageCount = languages.length;
            }
        }

        dest.writeInt(languageCount);
        if (languages != null && languageCount > 0) {
            dest.writeTypedArray(languages, flags);
        }

        dest.writeLong(this.size);
        dest.writeString(this.thumbnailName);
        dest.writeString(this.previewPath);
        dest.writeString(this.sourceUrl);
    }

    public int describeContents() {
        return 0;
    }

    public static final ImageTemplate.ImageTemplateCreator CREATOR = new ImageTemplateCreator();

    public ImageTemplate() {
    }

    /**
     * Reads the superclass block first through super(parcel), mirroring writeToParcel, which calls
     * super before writing its own fields.
     */
    public ImageTemplate(Parcel parcel) {
        super(parcel);
        int languageCount = parcel.readInt();
        if (languageCount > 0) {
            this.languages = new Language[languageCount];
            // readTypedArray fills the preallocated array, so its length must equal the count that
            // was written.
            parcel.readTypedArray(this.languages, Language.CREATOR);
        }

        this.size = parcel.readLong();
        this.thumbnailName = parcel.readString();
        this.previewPath = parcel.readString();
        this.sourceUrl = parcel.readString();
    }

    public static final class ImageTemplateCreator implements Parcelable.Creator {
        public ImageTemplate createFromParcel(Parcel parcel) {
            return new ImageTemplate(parcel);
        }

        public ImageTemplate[] newArray(int size) {
            return new ImageTemplate[size];
        }

    }
}
