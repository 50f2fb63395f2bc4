/*
 * Bottom-anchored dialog for typing a barrage text, with an emoji grid and a color grid that open
 * in place of the soft keyboard. onCreate inflates and binds the layout, sizes the window, opens
 * the keyboard and fills both grids. onClick switches among keyboard, emoji panel and color panel,
 * and sends. The chosen color is an index into colorEntities, shared by the color grid's drawing
 * and the send path. Sending posts a TextHolder with the text and color id on the default
 * EventBus, then closes the dialog.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.EmojiUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.BarrageColorEntity;

import app.event.TextHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class SendBarrageDialog extends Dialog {
    @BindView(R.id.et_barrage)
    public EditText etBarrage;
    @BindView(R.id.iv_emoji)
    public ImageView ivEmoji;
    @BindView(R.id.iv_ttf)
    public ImageView ivTtf;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.rv_ttf)
    public RecyclerView rvTtf;
    @BindView(R.id.ll_ttf)
    public LinearLayoutCompat llTtf;

    public Activity                  activity;
    public List<BarrageColorEntity>  colorEntities;
    /**
     * Position in colorEntities of the chosen color, starting at the first entry. Taps on the
     * color grid set it; drawing that grid and sending both read it.
     */
    public int                       selectedColorIndex = 0;

    /**
     * colorEntities is stored as given and also handed to the color grid adapter in onCreate, so
     * its order defines the values selectedColorIndex can take.
     */
    public SendBarrageDialog(@NonNull Activity context, List<BarrageColorEntity> colorEntities) {
        super(context, com.garleria.base.R.style.dialog);
        activity = context;
        this.colorEntities = colorEntities;
    }

    /**
     * etBarrage is bound only in onCreate, so the dialog must have been created before this runs;
     * the keyboard is hidden before the window goes away.
     */
    @Override
    public void dismiss() {
        etBarrage.clearFocus();
        DisplayUtil.hideKeyboard(etBarrage, activity);
        super.dismiss();
    }

    @OnClick({R.id.iv_emoji, R.id.iv_ttf, R.id.tv_send})
    public void onClick(View view) {
        // Each icon works as a toggle through its selected state, and selected means its panel is
        // open. Opening a panel hides the keyboard and the other panel and deselects the other
        // icon. Closing it returns focus and the keyboard to the text field.
        switch (view.getId()) {
            case R.id.iv_emoji:
                if (ivEmoji.isSelected()) {
                    rvList.setVisibility(View.GONE);
                    etBarrage.requestFocus();
                    DisplayUtil.showKeyboard(activity);
                }
                else {
                    etBarrage.clearFocus();
                    DisplayUtil.hideKeyboard(etBarrage, activity);
                    rvList.setVisibility(View.VISIBLE);
                    llTtf.setVisibility(View.GONE);
                    ivTtf.setSelected(false);
                }
                // The flip comes after the branch, so the branch reads the state from before this
                // click: tapping an unselected emoji icon opens the grid and only then marks the
                // icon selected.
                ivEmoji.setSelected(!ivEmoji.isSelected());
                break;
            case R.id.iv_ttf:
                if (ivTtf.isSelected()) {
                    llTtf.setVisibility(View.GONE);
                    etBarrage.requestFocus();
                    DisplayUtil.showKeyboard(activity);
                }
                else {
                    etBarrage.clearFocus();
                    DisplayUtil.hideKeyboard(etBarrage, activity);
                    rvList.setVisibility(View.GONE);
                    llTtf.setVisibility(View.VISIBLE);
                    ivEmoji.setSelected(false);
                }
                ivTtf.setSelected(!ivTtf.isSelected());
                break;
            case R.id.tv_send:
                String trim = etBarrage.getText().toString();
                if (TextUtils.isEmpty(trim)) { return; }

                // If the lookup throws, for example on a null or empty list or an index past its
                // end, the color id stays 0 and the text is still sent.
                int color = 0;
                try {
                    color = colorEntities.get(selectedColorIndex).getBarrage_color_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closing goes through the overridden dismiss, which also hides the keyboard.
                EventBus.getDefault().post(new TextHolder(trim, color));
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_send_barrage);
        // bind must follow setContentView because it finds the annotated views in the content just
        // set; until then every view field is null.
        ButterKnife.bind(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtil.getScreenWidth(getContext());
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setCanceledOnTouchOutside(true);
        etBarrage.requestFocus();
        DisplayUtil.showKeyboard(activity);

        rvList.setLayoutManager(new GridLayoutManager(getContext(), 8));
        BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_emoji, Arrays.asList(EmojiUtils.getEmojis())) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_title, item);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String data = (String) adapter.getItem(position);
                // The emoji is appended at the end of the text wherever the cursor was, and the
                // cursor then moves to the new end.
                etBarrage.setText(etBarrage.getText() + data);
                etBarrage.setSelection(etBarrage.getText().length());
            }
        });
        rvList.setAdapter(baseQuickAdapter);

        rvTtf.setLayoutManager(new GridLayoutManager(getContext(), 9));
        BaseQuickAdapter<BarrageColorEntity, BaseViewHolder> baseQuickAdapter2 = new BaseQuickAdapter<BarrageColorEntity, BaseViewHolder>(R.layout.layout_ttf, colorEntities) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, BarrageColorEntity item) {
                ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
                TextView  tv_title = (TextView) helper.getView(R.id.tv_title);
                tv_title.setText(item.getColor_name());
                tv_title.setTextColor(Color.parseColor(item.getColor_value()));
                // Only the cell at selectedColorIndex gets the white rounded background, a visible
                // swatch tinted with the color and a 1dp outline in it; both backgrounds must be
                // GradientDrawable for the casts to work.
                if (selectedColorIndex == helper.getLayoutPosition()) {
                    tv_title.setBackgroundResource(R.drawable.shape_radius8_ffffff);
                    iv_img.setVisibility(View.VISIBLE);
                    ((GradientDrawable) iv_img.getBackground()).setColor(Color.parseColor(item.getColor_value()));
                    ((GradientDrawable) tv_title.getBackground()).setStroke(DisplayUtil.dip2px(SendBarrageDialog.this.getContext(), 1.0F), Color.parseColor(item.getColor_value()));
                }
                else {
                    tv_title.setBackgroundDrawable(null);
                    iv_img.setVisibility(View.GONE);
                }
            }
        };
        baseQuickAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped position and redraws the whole grid so that the old mark is
                // cleared. With colors A, B and C and index 0, tapping C sets the index to 2 and
                // only C is highlighted.
                selectedColorIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        rvTtf.setAdapter(baseQuickAdapter2);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Lifting a finger on a touch the dialog receives hides the keyboard. The event still
        // reaches the default handling, which applies the cancel-on-outside-touch setting.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            etBarrage.clearFocus();
            DisplayUtil.hideKeyboard(etBarrage, activity);
        }
        return super.onTouchEvent(event);
    }
}
