// Stand-in for a fold text view that no registry serves: text folded to three lines, a tap unfolds or folds it.
package com.zhangws;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExtendTextView extends LinearLayout {
    protected static final int FOLDED = 3;
    protected final TextView textView;
    private int textSize = 14;

    public ExtendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setMaxLines(FOLDED);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> textView.setMaxLines(textView.getMaxLines() == FOLDED ? Integer.MAX_VALUE : FOLDED));
    }

    public CharSequence getText() { return textView.getText(); }
    public void setText(CharSequence content) { textView.setText(content); }
    public void setTextPadding(int left, int top, int right, int bottom) { textView.setPadding(left, top, right, bottom); }
    public int getTextSize() { return textSize; }

    public void setTextSize(int size) {
        textSize = size;
        textView.setTextSize(size);
    }
}
