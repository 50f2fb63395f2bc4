/*
 * Shows an agreement checkbox next to one line of text built from four spans: a lead-in, a
 * service-agreement link, a joining word and a privacy-policy link. The constructors call
 * initView, which inflates the layout, binds the views and builds the text in that order, because
 * bindProtocolText needs tvProtocol to be bound. Tapping the lead-in toggles the checkbox, and
 * each link logs a tag. Callers supply the configuration through setEntity and read the agreement
 * state through getCheckBox.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwad.sdk.R;
import com.garleria.base.utils.SpanUtils;
import com.torrino.zhuanzhuan.entity.SystemConfigEntity;

public class ProtocolView extends RelativeLayout {
    /**
     * The checkbox id comes from the R class imported at the top, while tvProtocol and the layout
     * use the app's own R class.
     */
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(com.torrino.baozi.cy.R.id.tv_protocol)
    public TextView tvProtocol;
    public SystemConfigEntity entity;

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, com.torrino.baozi.cy.R.layout.layout_protocol, this);
        ButterKnife.bind(this);
        bindProtocolText();
    }

    public final void bindProtocolText() {
        // Gray for the plain text; the app's main color for the two links.
        int color = Color.parseColor("#666666");
        int color2 = getResources().getColor(com.torrino.baozi.cy.R.color.main_color);

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("我已阅读并同意").setForegroundColor(color)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        checkbox.setChecked(!checkbox.isChecked());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        // Each span turns off the default link underline.
                        ds.setUnderlineText(false);
                    }
                });
        spanUtils.append("《用户服务协议》").setForegroundColor(color2)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    Log.e("devuser","用户服务协议");
                        // The link handlers act only once setEntity has supplied a configuration.
                        if (entity != null) {

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                });
        spanUtils.append("和").setForegroundColor(color);
        spanUtils.append("《隐私政策》").setForegroundColor(color2)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Log.e("devuser","隐私政策");
                        if (entity != null) {

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                });
        tvProtocol.setText(spanUtils.create());
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setEntity(SystemConfigEntity entity) {
        this.entity = entity;
    }

    /**
     * Callers check isChecked on this box to see whether the user agreed.
     */
    public CheckBox getCheckBox() {
        return checkbox;
    }
}
