/*
 * Abstract dialog with three text views bound by id; subclasses supply the confirm action, which
 * its binding class calls on taps.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;

public abstract class SignSuccessDialog extends Dialog {
  @BindView(R.id.tvLianxu)
  TextView tvLianxu;
  @BindView(R.id.tvJifen)
  TextView tvJifen;
  @BindView(R.id.tvConfirm)
  TextView tvConfirm;

  @OnClick(R.id.tvConfirm)
  public abstract void onClick();

  protected SignSuccessDialog(Context context) {
    super(context);
  }
}
