/*
 * Shows a permission prompt with a layout picked at random from ten variants each time the dialog
 * is created, then wires the yes and no buttons to the caller's callback. onCreate sets the
 * content view and window size before initView looks up the buttons, so every variant layout must
 * contain both tv_yes and tv_no. A tap on either button reports to the optional listener first and
 * then dismisses the dialog.
 */
package com.by.zhangying.adhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.util.Tool;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final OnClickListener listener;

    public PermissionDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Must run after setContentView, because findViewById searches the content set in onCreate.
     */
    private void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on any other view matching neither id do nothing and leave the dialog open.
        if (id == R.id.tv_yes) {
            if (listener != null) {
                listener.onClick();
            }
            dismiss();
        } else if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A value outside 1 to 10 matches no case, so no layout is set and the lookups in initView
        // find nothing.
        switch (Tool.createRandomNum(1, 10)){
            case 1:
                setContentView(R.layout.dialog_permission);
                break;
            case 2:
                setContentView(R.layout.dialog_permission2);
                break;
            case 3:
                setContentView(R.layout.dialog_permission3);
                break;
            case 4:
                setContentView(R.layout.dialog_permission4);
                break;
            case 5:
                setContentView(R.layout.dialog_permission5);
                break;
            case 6:
                setContentView(R.layout.dialog_permission6);
                break;
            case 7:
                setContentView(R.layout.dialog_permission7);
                break;
            case 8:
                setContentView(R.layout.dialog_permission8);
                break;
            case 9:
                setContentView(R.layout.dialog_permission9);
                break;
            case 10:
                setContentView(R.layout.dialog_permission10);
                break;
        }
        //调整dialog背景大小
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // A transparent color (0) replaces the window's default background so only the layout's
        // own drawing shows; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(-1, -2);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * onClick answers the yes button and onCancel the no button; the dialog dismisses itself after
     * either.
     */
    public interface OnClickListener {
        void onClick();

        void onCancel();
    }
}
