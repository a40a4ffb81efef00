/*
 * A privacy consent dialog that the user cannot dismiss with back or outside taps; it can only
 * close through its refuse or consent buttons. The text shows two clickable links, to the privacy
 * policy and the service agreement, and each button and link reports to the OnChooseClickListener,
 * if one is set. The links do not close the dialog, and both buttons dismiss it before calling the
 * listener.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.BaseDialog;
import com.syvorio.gastank.pda.view.SpanUtils;

public class PrivacyRightsDialog extends BaseDialog {

    /**
     * May be null; every callback checks it, so the dialog still closes without a listener.
     */
    private OnChooseClickListener listener;

    public PrivacyRightsDialog(Context context) {
        super(context, R.style.boxDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_rights);

        setWindowMaxWidth(getContext());

        findViewById(R.id.refuseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onRefuse();
                }
            }
        });
        findViewById(R.id.consentBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consent();
            }
        });
        TextView tvContent = findViewById(R.id.contentTv);
        // The first paragraph is indented by twice the text size, about two characters.
        Float Width = tvContent.getTextSize();
        int WidthInt = (int) (Width * 2);
        SpanUtils.with(getContext(), tvContent)
                .appendLine("为了更好的保护您的权益，同时遵守相关监管要求。我们将通过《隐私政策》向您说明我们如何收集、存储、保护和使用您的信息。")
                .setLeadingMargin(WidthInt, 0)
                .appendLine()
                .append("请阅读并同意")
                .append("《隐私政策》")
                .setClickSpan(getContext().getResources().getColor(R.color.c_0f81ef), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onPrivacyPolicy();
                        }
                    }
                })
                .append("与")
                .append("《服务协议》")
                .setClickSpan(getContext().getResources().getColor(R.color.c_0f81ef), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onServiceAgreement();
                        }
                    }
                })
                .create();
        // Not cancelable, so the dialog only goes away through the two buttons, and the listener
        // always hears a refuse or consent when one is set.
        setCancelable(false);
    }


    /**
     * 同意
     */
    private void consent() {
        dismiss();
        if (null != listener) {
            listener.onConsent();
        }
    }


    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the dialog: the two link callbacks leave it open, while refuse and consent
     * come after dismissal.
     */
    public interface OnChooseClickListener {

        void onPrivacyPolicy(); // 隐私政策

        void onServiceAgreement(); // 服务协议

        void onRefuse(); // 拒绝

        void onConsent(); // 同意

    }
}
