package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ctetin ExpandableTextView (not served by any registry): content is shown cut to
 * the layout's maxLines (4 when none is set) with an ellipsis; while it is cut, a tap shows all of
 * it. Otherwise taps go to the parent.
 */
public class ExpandableTextView extends TextView {

    private final int collapsedLines;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedLines = getMaxLines() > 0 && getMaxLines() < Integer.MAX_VALUE ? getMaxLines() : 4;
    }

    public void setContent(String content) {
        setOnClickListener(null);
        setClickable(false);
        setMaxLines(collapsedLines);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(content);
        post(() -> {
            Layout layout = getLayout();
            if (layout != null && getLineCount() > 0 && layout.getEllipsisCount(getLineCount() - 1) > 0) {
                setOnClickListener(v -> {
                    setMaxLines(Integer.MAX_VALUE);
                    setOnClickListener(null);
                    setClickable(false);
                });
            }
        });
    }
}
