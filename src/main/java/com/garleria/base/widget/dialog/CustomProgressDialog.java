/*
 * A progress dialog created through Builder. Builder inflates the progress layout right away, so
 * the message can be set before the dialog exists. It then passes the view, the optional theme and
 * the cancel flag to the constructor. onCreate installs the view and applies the flag to both
 * outside-touch and back-key cancellation. Both setMessage methods write to the same tv_content
 * view.
 */
package com.garleria.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garleria.base.R;

public class CustomProgressDialog extends Dialog {
    public View mDialogView;
    public AnimationDrawable animationDrawable;
    public boolean cancelTouchOutside;

    public CustomProgressDialog(Builder builder) {
        // This constructor uses the default dialog theme and is chosen when no theme was set.
        super(builder.context);
        this.mDialogView = builder.mDialogView;
        this.cancelTouchOutside = builder.cancelTouchOutside;
    }

    private CustomProgressDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        this.mDialogView = builder.mDialogView;
        this.cancelTouchOutside = builder.cancelTouchOutside;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        setCanceledOnTouchOutside(cancelTouchOutside);
        // One flag controls both kinds of cancellation. When it is false, the user cannot dismiss
        // the dialog, and only dismiss() closes it.
        setCancelable(cancelTouchOutside);
    }

    public void setMessage(String message){
        TextView tvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
        // Nothing happens if the layout has no tv_content view. Unlike the Builder version, this
        // method also writes null or empty text.
        if (tvContent != null){
            tvContent.setText(message);
        }
    }

    public static final class Builder {
        public View mDialogView;
        public Context context;
        /**
         * The value -1 means no theme was chosen. In that case, build calls the constructor
         * without a style.
         */
        public int resStyle = -1;
        public boolean cancelTouchOutside;

        public Builder(Context context) {
            this.context = context;

            // The view is inflated with no parent, so layout_ attributes on the root of the layout
            // file are not applied.
            mDialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_progress, null);
        }

        public Builder cancelTouchOutside(boolean val) {
            cancelTouchOutside = val;
            return this;
        }

        public Builder setMessage(String message){
            TextView tvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
            // A null or empty message leaves the text defined in the layout.
            if (tvContent != null && !TextUtils.isEmpty(message)){
                tvContent.setText(message);
            }
            return this;
        }



        public Builder setTheme(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public CustomProgressDialog build() {

            if (resStyle != -1) {
                return new CustomProgressDialog(this, resStyle);
            } else {
                return new CustomProgressDialog(this);
            }
        }
    }

}
