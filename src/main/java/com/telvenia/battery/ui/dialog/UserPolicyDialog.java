/*
 * Shows a full-width consent dialog, built from dialog_user_policy, with agree and disagree
 * choices and links to the user agreement and privacy policy screens. Declining ends the whole
 * process. Agreeing closes the dialog, stores Constants.IS_FIRST_START as true through
 * SharedPreUtils, and then hands control back to the caller through
 * OnDialogDismissListener.displayAd. onCreate must set the layout before initView runs, because
 * initView looks up its four views by id in that layout.
 */
package com.telvenia.battery.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.activity.PrivacyPolicyActivity;
import com.telvenia.battery.ad.activity.UserAgreementActivity;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ad.util.SharedPreUtils;

public class UserPolicyDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the link clicks can start activities from the context the dialog was created with.
     */
    private final Context context;
    private String TAG = "UserPolicyDialog";
    /**
     * May be null; onClick checks it before calling back.
     */
    private OnDialogDismissListener listener;

    public UserPolicyDialog(@NonNull Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void initView() {
        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_disagree:
                // Ends the process at once; the dialog is never dismissed on this path.
                System.exit(0);
                break;
            case R.id.tv_dialog_agree:
                // The dialog is dismissed first, then the flag is stored, then the listener runs,
                // so the callback sees the dialog already closed.
                dismiss();
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
                if (null != listener)
                    listener.displayAd();//展示广告
                break;

            case R.id.tv_yonghu:
                context.startActivity(new Intent(context, UserAgreementActivity.class));
                break;
            case R.id.tv_yinsi:
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        setCanceledOnTouchOutside(true);
        // Runs after the touch-outside flag, so the dialog stays not cancelable and back presses
        // do not close it; the user must tap one of its views.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /**
     * Implemented by the caller; agreeing calls displayAd once per tap.
     */
    public interface OnDialogDismissListener {
         void displayAd();
    }
}
