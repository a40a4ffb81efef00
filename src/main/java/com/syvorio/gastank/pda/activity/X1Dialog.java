/*
 * Two-button choice dialog. Either button first dismisses the dialog, then calls the matching
 * method of the listener if one is set; with no listener, a click only dismisses. The listener can
 * be set or replaced at any time before a click.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.BaseDialog;

public class X1Dialog extends BaseDialog {

    private OnChooseClickListener listener;

    public X1Dialog(Context context) {
        super(context, R.style.boxDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_x1);
        setWindowMaxWidth(getContext());

        findViewById(R.id.refuseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check lets the dialog be shown without a listener.
                if (listener != null) listener.onRefuse();
            }
        });

        findViewById(R.id.consentBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onConsent();
            }
        });
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Exactly one of these is called per click: onRefuse for the refuse button, onConsent for the
     * consent button, both after dismissal.
     */
    public interface OnChooseClickListener {
        void onRefuse();

        void onConsent();
    }
}
