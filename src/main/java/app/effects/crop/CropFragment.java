/*
 * Shows the host's imageUri in a CropImageView, decoded no larger than needed to fit 1080 by 1080
 * and never enlarged. The done button writes into a cache file whose name never changes, so each
 * crop overwrites the previous one.
 */
package app.effects.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.isseiaoki.simplecropview.CropImageView;
import com.ralsaza.asgas.R;
import com.ralsaza.frame.CropPhotoActivity;

import app.editor.ads.AdHelper;
import app.effects.tools.files.TempFiles;

import java.io.File;
import java.io.IOException;

/**
 * Shows the host's photo in a crop view. Done writes the cropped pixels to a temp PNG and finishes
 * the host with its Uri as "croppedUri".
 */
public class CropFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        final CropImageView cropView = view.findViewById(R.id.cropImageView);
        // The host must be a CropPhotoActivity. Any other host fails here with a
        // ClassCastException.
        final CropPhotoActivity activity = (CropPhotoActivity) requireActivity();
        try {
            cropView.setImageBitmap(AdHelper.decodeBitmap(activity, activity.imageUri, 1080.0F, 1080.0F));
        } catch (IOException e) {
            // If decoding fails, the crop view stays empty and only a stack trace is logged.
            e.printStackTrace();
        }
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = TempFiles.write(activity, cropView.getCroppedBitmap(), "temp_croped_bitmap.png");
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("croppedUri", Uri.fromFile(file)));
                    activity.finish();
                } catch (IOException e) {
                    // When the write fails, the host stays open and no result is set.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
