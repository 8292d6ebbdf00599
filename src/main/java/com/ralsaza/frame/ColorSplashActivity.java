/*
 * onBackPressed builds a new Dialog from dialog_exit_splash on each press. It wires btn_yes,
 * btn_no and the dismiss event to listeners that each get this activity, and the two buttons also
 * get the dialog. super.onBackPressed is not called, so Back by itself does not close the screen.
 */
package com.ralsaza.frame;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsaza.asgas.R;

import app.effects.DialogDismissListener;
import app.effects.DismissAndFinishListener;
import app.effects.NoOpDismissListener;

/** Back asks in a dialog whether to leave the screen. */
public class ColorSplashActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit_splash);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.setOnDismissListener(new NoOpDismissListener(this));
        dialog.show();
    }
}
