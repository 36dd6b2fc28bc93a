/*
 * Confirmation dialog showing the given message in dialog_delete, full width over a transparent
 * window background. Both buttons route to onClick. Only the confirm view calls the listener, and
 * every click then dismisses, so with a null listener confirm behaves like cancel.
 */
package com.telvenia.battery.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvenia.battery.R;

/**
 * 删除确认对话框：确定时回调并关闭，取消时直接关闭
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private final String message;
    private final OnClickListener listener;

    public DeleteDialog(@NonNull Context context, String message, OnClickListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        // The transparent window background lets the layout's own background show at the edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onClick();
        }
        dismiss();
    }

    public interface OnClickListener {
        void onClick();
    }
}
