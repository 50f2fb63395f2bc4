/*
 * Shows a caller-supplied view in a dialog styled with sjmShowImageDialog, sized from the screen's
 * display metrics and kept open against outside taps and the back and search keys. The
 * two-argument constructor stores the view and the context, and onCreate later reads both to set
 * the content and work out the window size.
 */
package com.torrino.sjmsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.torrino.sjmdaly.R;

public class SjmCommonDialog extends Dialog {
    public View contentView;
    public Context context;

    /**
     * Uses the default dialog theme and leaves contentView and context unset.
     */
    public SjmCommonDialog(@NonNull Context context) {
        super(context);
    }
    public SjmCommonDialog(@NonNull Context context, View contentView) {
        super(context, R.style.sjmShowImageDialog);
        this.contentView = contentView;
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(contentView);
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        assert window != null;
        WindowManager.LayoutParams attri = window.getAttributes();
        attri.x = 0;
        attri.y = 40;
        // Width is the screen width less 160 px, so 1080 gives 920. Height is three fifths of the
        // screen height, multiplied before the integer divide, so 2340 gives 1404.
        attri.width = context.getResources().getDisplayMetrics().widthPixels-160;
        attri.height = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        this.onWindowAttributesChanged(attri);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Swallow the back and search keys so the dialog cannot be dismissed by them
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first back event (repeat count 0) is consumed here; repeated events fall
            // through to super.
            return true;
        }
        if (keyCode==KeyEvent.KEYCODE_SEARCH){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
