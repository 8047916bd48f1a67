package com.github.hiteshsondhi88.libffmpeg;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog shown while FFmpeg works.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
