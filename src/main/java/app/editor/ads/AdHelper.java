package app.editor.ads;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import app.ads.InterstitialLoader;
import app.effects.AppConfig;
import app.effects.share.ShareCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one helper for ads and bitmaps. Its ad members front the ad stand-in: no ad is ever
 * served, and a call that waits for an ad runs its callback at once.
 */
public final class AdHelper {
    public static InterstitialLoader interstitialAd;

    public static boolean shouldShowAds(Context context) {
        return AppConfig.showAds;
    }

    public static void showAd(Activity activity, Object adView, Object listener) {
    }

    public static void loadAds(Activity activity, Object adView, Object listener) {
    }

    public static void loadAd(Activity activity) {
    }

    public static void showBanner(Activity activity) {
    }

    public static void showInterstitial(Activity activity) {
    }

    public static boolean tryShowAd(Activity activity) {
        return false;
    }

    public static void runAfterEvent(Activity activity, String event, ShareCallback callback) {
        callback.onShare();
    }

    public static void showAdThen(Activity activity, String event, ShareCallback callback) {
        callback.onShare();
    }

    /**
     * Decodes the image no larger than needed and scales it to fit inside width by height.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int width, int height) throws IOException {
        return decode(context, uri, width, height, true);
    }

    /**
     * Decodes the image no larger than needed and shrinks it to fit inside maxWidth by maxHeight.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        return decode(context, uri, maxWidth, maxHeight, false);
    }

    private static Bitmap decode(Context context, Uri uri, float width, float height, boolean enlarge) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        if (scale == 1f || (scale > 1f && !enlarge)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The file path of a file uri, or the DATA column of a MediaStore content uri; null otherwise.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty();
    }

    public static i.d.a.h.a createRenderer(i.d.a.c.b type) {
        return new i.d.a.h.b();
    }
}
