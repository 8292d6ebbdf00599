// Stand-in for the colour-picker library's OK-button listener.
package i.d.a.g;

import android.content.DialogInterface;

import app.tools.listener.PixLabHolderCallback;

public class b implements DialogInterface.OnClickListener {
    private final c builder;

    public b(c builder, PixLabHolderCallback callback) {
        this.builder = builder;
    }

    /** Keeps the picked colour as the builder's first colour and closes the dialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.h[builder.c(builder.h)] = builder.c.getSelectedColor();
        dialog.dismiss();
    }
}
