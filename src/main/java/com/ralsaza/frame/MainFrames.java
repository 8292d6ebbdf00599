/*
 * Lets the user pick one of two effects, then a photo from the gallery or the camera, and passes
 * that photo to the screen for the chosen effect. Tapping an effect tile records the effect type,
 * checks camera and storage permissions, and shows a chooser dialog. The gallery or camera result
 * returns through onActivityResult, which resolves imageUri and calls openCrop. The
 * PIX_LAB_EFFECT2 path goes through a crop screen and back into onActivityResult before its editor
 * opens. The FRAMES_EFFECT2 path loads the photo straight into a static bitmap on the frames
 * screen, scaled to the static frame size that onCreate computes.
 */
package com.ralsaza.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralsaza.asgas.R;

import app.editor.ads.AdHelper;
import app.effects.EffectFrameActivity;
import app.effects.AppConfig;
import app.effects.share.ShareEvents;
import app.effects.share.ShareCallback;
import app.effects.tools.files.TempFiles;

import java.io.File;
import java.io.IOException;

public class MainFrames extends EffectFrameActivity {
    /**
     * Set in onCreate from the display size and read by openCrop as the scaling bounds, so
     * onCreate must run before any photo is handed to the frames screen.
     */
    public static int frameHeight;
    public static int frameWidth;

    /**
     * Holds the photo currently being processed: the gallery URI, the camera file URI, or, after
     * cropping, the cropped URI.
     */
    public Uri imageUri;
    /**
     * Filled when the camera item is tapped. The camera writes to this file rather than returning
     * data, so onActivityResult reads the photo back from this path.
     */
    public String cameraImagePath;
    public String imagePath;
    public LinearLayout pixLabLayout, frameEffectLayout;
    public ImageView backButton;
    /**
     * Set by the tile tap before the dialog opens. It decides both whether the dialog appears and
     * which screen openCrop starts.
     */
    public EffectType effectType = EffectType.PIX_LAB_EFFECT2;
    /**
     * startPhotoSelection and openCrop act only on PIX_LAB_EFFECT2 and FRAMES_EFFECT2; the other
     * values make both do nothing here.
     */
    public enum EffectType {
        PIX_LAB_EFFECT2,
        FRAMES_EFFECT2,
        FRAME_EFFECT,
        MY_PHOTOS
    }

    public void openCrop() {
        Intent intent;
        int i;
        // PIX_LAB_EFFECT2 goes to the crop screen for a result under code 4. onActivityResult then
        // picks up "croppedUri" and opens the editor.
        if (this.effectType == EffectType.PIX_LAB_EFFECT2) {

            intent = new Intent(this, CropPhotoActivity.class);
            intent.putExtra("cropUri", this.imageUri.toString());
            i = 4;
        } else if (this.effectType == EffectType.FRAMES_EFFECT2) {
            // FRAMES_EFFECT2 skips cropping: each temp file is removed and written again with a
            // null argument, and the scaled bitmap is stored statically before FramEffects starts.
            // Any exception is only logged, and no screen opens.
            try {
                TempFiles.remove(this, "temp_croped_bitmap.png");
                TempFiles.write(this, null, "temp_croped_bitmap.png");
                TempFiles.remove(this, "temp_croped_mask_bitmap.png");
                TempFiles.write(this, null, "temp_croped_mask_bitmap.png");
                FramEffects.sourceBitmap = AdHelper.loadScaledBitmap(this, this.imageUri, frameWidth, frameHeight);
                intent = new Intent(this, FramEffects.class);
                intent.putExtra("FromMain", getString(R.string.txt_gallery));
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
        startActivityForResult(intent, i);
    }

    public void showSelectPhotoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_select_photo);
        // The dialog can't be dismissed by back or an outside tap, so it closes only through the
        // cancel button or after a source is chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Integer division runs before the multiply, so the width steps in tens of pixels. For
        // example, 1080 gives 10 * 90 = 972, and 1079 gives 10 * 90 = 900.
        window.setLayout((displayMetrics.widthPixels / 100) * 90,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout camera_item = dialog.findViewById(R.id.camera_item);
        LinearLayout gallery_item = dialog.findViewById(R.id.gallery_item);
        ImageView cancel = dialog.findViewById(R.id.cancel);
        gallery_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_select_picture)), 3);

                // The dismiss is guarded so it runs only while the dialog is still shown and the
                // activity is not finishing.
                if (dialog.isShowing() && !MainFrames.this.isFinishing()) {
                    dialog.dismiss();
                }

            }
        });
        camera_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Context applicationContext = MainFrames.this.getApplicationContext();
                File folder = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/com.ralsaza.asgas/CamPic/");
                // Any existing file with the same name is deleted and recreated empty, so every
                // capture reuses one file and overwrites the previous photo.
                folder.mkdirs();
                File photoFile = null;
                try {
                    photoFile = new File(folder, MainFrames.this
                            .getString(R.string.app_folder));
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    photoFile.createNewFile();
                    cameraImagePath = photoFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext,
                        "com.ralsaza.asgas.provider", photoFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The capture starts only if some app can handle it. The dialog is dismissed
                // either way.
                if (intent.resolveActivity(
                        MainFrames.this.getApplicationContext().getPackageManager()) != null) {
                    startActivityForResult(intent, 2);
                }
                if (dialog.isShowing() && !isFinishing()){

                    dialog.dismiss();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Request codes: 2 = camera, 3 = gallery, 4 = crop result
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Assigned inside the camera branch's condition; short-circuit evaluation means it is set
        // only when the path check passes.
        File file;
        super.onActivityResult(requestCode, resultCode, data);
        // A successful camera capture (code 2) is read from cameraImagePath in the else branch,
        // because the photo went to the file passed as EXTRA_OUTPUT rather than into the result
        // intent.
        if (resultCode != RESULT_OK || requestCode != 2) {
            if (data == null || data.getData() == null) {
                if (resultCode == RESULT_OK && data != null && requestCode == 4
                        && this.effectType == EffectType.PIX_LAB_EFFECT2) {

                        if (data.hasExtra("croppedUri")) {
                            imageUri = data.getParcelableExtra("croppedUri");
                            Bitmap bitmap = null;
                            try {
                                // Both size arguments are 1080. The result goes into a static
                                // field on PixLabActivity2 rather than into the intent.
                                bitmap = AdHelper.decodeBitmap(MainFrames.this, imageUri, 1080.0F, 1080.0F);
                                PixLabActivity2.sourceBitmap = bitmap;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A failed decode leaves the bitmap null, and no screen opens.
                            if (bitmap == null) {
                                return;
                            }
                            // The next screen opens only once AdHelper calls onShare, so
                            // navigation may happen after a delay.
                            AdHelper.runAfterEvent(MainFrames.this, ShareEvents.ATTR_ON_FIRST_PIX_SCREEN, new ShareCallback() {
                                @Override
                                public void onShare() {
                                    Intent intent = new Intent(MainFrames.this, PixLabActivity2.class);
                                    intent.putExtra("FromMain", getString(R.string.txt_gallery));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.enter, R.anim.exit);
                                }
                            });
                            return;
                        } else
                            return;

                }
                // Any other result without a data URI ends here without opening a screen,
                // including a cancelled gallery pick or a crop result without "croppedUri".
                Log.e("TAG", "");
                return;
            } else if (requestCode == 3) {
                this.imageUri = data.getData();
                if (imageUri == null){
                    Toast.makeText(MainFrames.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    this.imagePath = AdHelper.getPathFromUri(this, this.imageUri);
                }
            } else {
                // A result that carries a data URI but has neither code 3 nor an OK camera result
                // falls back to the last camera file path.
                this.imagePath = this.cameraImagePath;
            }
            // If the helper rejects the resolved path, openCrop is never reached.
            if (!AdHelper.isValidPath(this.imagePath)) {
                return;
            }
        } else {
            this.imagePath = this.cameraImagePath;
            if (!AdHelper.isValidPath(this.imagePath) || !(file = new File(this.imagePath)).exists()) {
                return;
            }
            // Below API 24 a plain file URI is used. From API 24 on, the photo is wrapped in a
            // content URI from the same FileProvider authority used for the camera output.
            if (Build.VERSION.SDK_INT < 24) {
                this.imageUri = Uri.fromFile(file);
            } else {
                this.imageUri = FileProvider.getUriForFile(this,
                        "com.ralsaza.asgas.provider", file);
            }
        }
        openCrop();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_frames);

        // Ads are loaded only when the AppConfig flag is on. Both extra arguments are passed as
        // null.
        if (AppConfig.adsEnabled)
            AdHelper.loadAds(this, null, null);

        backButton = findViewById(R.id.img_back);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Density comes from the system resources, not from the window metrics. For example, with
        // density 3.0 a 1080 x 2340 screen gives 1080 - 12 = 1068 wide and 2340 - 327 = 2013 high.
        frameWidth = displayMetrics.widthPixels - (int) (4 * Resources.getSystem().getDisplayMetrics().density);
        frameHeight = displayMetrics.heightPixels - (int) (109 * Resources.getSystem().getDisplayMetrics().density);


        pixLabLayout = findViewById(R.id.lin_pix2);
        frameEffectLayout = findViewById(R.id.lin_frameeffect);

        pixLabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is recorded before the permission check so that
                // onRequestPermissionsResult opens the dialog for the tapped effect once access is
                // granted.
                effectType = EffectType.PIX_LAB_EFFECT2;
                if (checkPermissions()) {
                    startPhotoSelection();
                }
            }
        });

        frameEffectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectType = EffectType.FRAMES_EFFECT2;
                if (checkPermissions()) {
                    startPhotoSelection();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Requests only the permissions still missing, all under code 1, and returns false until both
     * are granted. onRequestPermissionsResult then re-runs this check, which asks again for
     * anything still denied, unless the system no longer shows the request for it.
     */
    public boolean checkPermissions() {
        // Both permissions missing is tested first, so a single request asks for both. The two
        // later branches each cover exactly one missing permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA},
                    1);
            return false;
        }else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }

    public void startPhotoSelection() {
        // Any other effect type shows no dialog.
        if (effectType == EffectType.PIX_LAB_EFFECT2 ||
                effectType == EffectType.FRAMES_EFFECT2) {
            showSelectPhotoDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass handler.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are handled only by the superclass.
        if (requestCode == 1) {
            // A denial that the system no longer asks about (denied for good) ends the requests.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    return;
                }
            }
            // The re-check requests whatever is still missing, and the dialog opens only once both
            // permissions are granted.
            if (checkPermissions()) {
                startPhotoSelection();
            }
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }
}
