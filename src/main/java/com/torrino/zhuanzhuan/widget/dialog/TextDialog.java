/*
 * Abstract dialog with one bound content text view; subclasses supply onClick, which receives the
 * confirm view when taps on it are routed.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;

public abstract class TextDialog extends Dialog {
  @BindView(R.id.tvContent)
  TextView tvContent;

  @OnClick(R.id.tvConfirm)
  public abstract void onClick(View view);

  protected TextDialog(Context context) {
    super(context);
  }
}
