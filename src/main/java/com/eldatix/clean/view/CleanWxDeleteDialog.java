package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Color;

/**
 * 删除确认对话框：确定按钮的文字可改，默认高亮为主题色，不高亮时为红色警示。
 */
public class CleanWxDeleteDialog extends DialogWithTitle {
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#32BD7B");
    private static final int COLOR_WARN = Color.parseColor("#FF5A5A");

    public interface DialogListener extends DialogWithTitle.DialogListener {
    }

    public CleanWxDeleteDialog(Context context, DialogListener listener) {
        super(context, listener);
    }

    public void setBtnSureText(String text) {
        sureButton.setText(text);
    }

    public void setBtnSureHighlight(boolean highlight) {
        sureButton.setTextColor(highlight ? COLOR_HIGHLIGHT : COLOR_WARN);
    }
}
