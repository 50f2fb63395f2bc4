/*
 * Provides a player overlay for typing and sending barrage text. In initViews, an override of
 * BaseControlView, it inflates its layout, binds views, registers a listener with the shared
 * PlayManagerProvider and fills the emoji strip from the emoji.json asset. Pressing send posts the
 * typed text as a TextHolder on the default EventBus, clears the field and hides the view. Because
 * the provider keeps the listener, destroy must be called to remove it.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrino.zhuanzhuan.R;
import com.torrino.zhuanzhuan.entity.PlayerBean;

import app.event.TextHolder;
import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;

public class PlayBarrageSendView extends BaseControlView {

    @BindView(R.id.etBarrage)
    public EditText etBarrage;
    @BindView(R.id.tvEmoji)
    public TextView tvEmoji;
    /**
     * Kept in a field so destroy can remove the same instance that initViews registered.
     */
    public NoOpPlayerListener onPlayCallBack;

    public PlayBarrageSendView(@NonNull Context context) {
        this(context, null);
    }

    public PlayBarrageSendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarrageSendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.widget_player_barrage_send, this);
        ButterKnife.bind(this);

        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onPlayersLoaded(List<PlayerBean> source, int defCurrent) {

            }
        };
        // From here on the shared provider holds a reference to this listener until destroy runs.
        PlayManagerProvider.getInstance().addListener(onPlayCallBack);
        etBarrage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // When the asset is missing, unparsable or an empty array, this is null and the emoji text
        // stays empty.
        String[] emojis = getEmojis();
        StringBuilder builder = new StringBuilder();
        if (emojis != null) {
            for (int i = 0; i < emojis.length; i++) {
                builder.append(emojis[i]);
            }
        }
        tvEmoji.setText(builder.toString());
    }

    /**
     * Reads the whole asset line by line, parses it as a JSON array and turns each element into a
     * string with optString. Any failure is printed and yields null, and an empty array also
     * yields null rather than a zero-length array.
     */
    public String[] getEmojis() {
        BufferedReader reader = null;
        String[] emojis = null;
        try {
            InputStream in = getContext().getAssets().open("emoji.json");
            StringBuffer strBuffer = new StringBuffer();
            String line = "";
            reader = new BufferedReader(new InputStreamReader(in));
            while ((line = reader.readLine()) != null) {
                // The appended line breaks are only whitespace between JSON tokens, so they do not
                // change the parsed array.
                strBuffer.append(line + "\r\n");
            }
            JSONArray jsonArray = new JSONArray(strBuffer.toString());
            if (jsonArray.length() != 0) {
                emojis = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    emojis[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the asset stream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return emojis;
    }

    @OnClick({R.id.ivClose, R.id.ivEmoji, R.id.sendView})
    public void onClick(View view) {
        // Only the send id acts. For example "hi" clears the field, posts TextHolder("hi") and
        // hides the panel, while "" returns with the panel still shown. A lone space counts as
        // content because isEmpty checks only null and zero length.
        if (view.getId() == R.id.sendView) {
            String content = etBarrage.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            etBarrage.setText("");
            EventBus.getDefault().post(new TextHolder(content));
            setVisibility(GONE);
        }
    }


    /**
     * Must be called when the view is discarded, or the provider keeps the listener and this view
     * alive.
     */
    public void destroy() {
        PlayManagerProvider.getInstance().removeListener(onPlayCallBack);
    }
}
