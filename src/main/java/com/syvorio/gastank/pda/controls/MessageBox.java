/*
 * Custom dialog that shows an icon, a title and a message with up to three caller-defined buttons.
 * Each setOn...ButtonClickListener call stores a label and a handler and sets one bit in boxtype,
 * so the calls can be chained in any order. onCreate uses boxtype to pick between a single-button
 * layout and a multi-button layout. show(...) then fills in the text and reveals only the buttons
 * whose bits are set. A click on any button runs its matching handler and then dismisses the
 * dialog.
 */
package com.syvorio.gastank.pda.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;

/**
 * <strong>消息对话框 </strong>
 *
 */

public class MessageBox extends Dialog implements View.OnClickListener {

    private String preButtonContent = null, middleButtonContent = null, lastButtonContent = null;
    /**
     * Must be set before the first show(), because onCreate reads it only once to choose the
     * layout; for example, setting the first and last buttons gives 5.
     */
    private int boxtype = 0;
    // 0,仅信息；否则按位表示按钮：1 前按钮，2 中按钮，4 后按钮

    private onPreButtonClickListener onPreButtonClickListener;
    private onMiddleButtonClickListener onMiddleButtonClickListener;
    private onLastButtonClickListener onLastButtonClickListener;
    public MessageBox(Context context) {
        super(context, R.style.boxDialog);
    }

    public enum MessageType {
        Ok,      //信息确认
        Warn,   //警告
        What    //询问
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no buttons configured, the simple layout and its single default button are used;
        // otherwise the multi-button layout is used.
        if (boxtype == 0)
            setContentView(R.layout.messagebox_s_dialog);
        else
            setContentView(R.layout.messagebox_m_dialog);
    }

    public void show(final MessageType messageType, final String title, final String content) {
        // super.show() runs first because it triggers onCreate and setContentView; the
        // findViewById calls below would find no views before that.
        super.show();
        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size); //获得屏幕尺寸

        final ImageView titleico = (ImageView) findViewById(R.id.mgbox_titleico);
        titleico.setImageDrawable(getTitleico(messageType));

        final TextView titleTxt = (TextView) findViewById(R.id.mgbox_title_txt);
        titleTxt.setText(title);

        final TextView contentTxt = (TextView) findViewById(R.id.mgbox_content_txt);
        contentTxt.setText(content);

        Button mgButton;
        // In the simple layout the one button uses this class as its listener, and onClick,
        // matching none of the three ids, just dismisses the dialog.
        if (boxtype == 0) {
            mgButton = (Button) findViewById(R.id.mgbox_bt);
            mgButton.setOnClickListener(this);
        } else {
            // Each bit is tested alone. For boxtype 5, 5&1 = 1 and (5>>2)&1 = 1 show the first and
            // last buttons, while (5>>1)&1 = 0 leaves the middle one as the layout defines it.
            if ((boxtype & 1) == 1) {
                mgButton = (Button) findViewById(R.id.mgbox_pbt);
                mgButton.setOnClickListener(this);
                mgButton.setText(preButtonContent);
                mgButton.setVisibility(View.VISIBLE);
            }
            if (((boxtype >> 1) & 1) == 1) {
                mgButton = (Button) findViewById(R.id.mgbox_nbt);
                mgButton.setOnClickListener(this);
                mgButton.setText(middleButtonContent);
                mgButton.setVisibility(View.VISIBLE);
            }
            if (((boxtype >> 2) & 1) == 1) {
                mgButton = (Button) findViewById(R.id.mgbox_lbt);
                mgButton.setOnClickListener(this);
                mgButton.setText(lastButtonContent);
                mgButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Maps the message type to its icon; the trailing return covers any path that no case matches.
     */
    private Drawable getTitleico(MessageType messageType) {
        switch (messageType) {
            case Ok:
                return getContext().getResources().getDrawable(R.drawable.mgbox_ok);
            case Warn:
                return getContext().getResources().getDrawable(R.drawable.mgbox_warn);
            case What:
                return getContext().getResources().getDrawable(R.drawable.mgbox_what);
        }
        return getContext().getResources().getDrawable(R.drawable.mgbox_ok);
    }


    @Override
    public void onClick(View v) {
        // The handler runs before dismiss(), so it receives the box while it is still open.
        if (v.getId() == R.id.mgbox_pbt) {
            onPreButtonClickListener.onClick(this, v);
        } else if (v.getId() == R.id.mgbox_nbt) {
            onMiddleButtonClickListener.onClick(this, v);
        } else if (v.getId() == R.id.mgbox_lbt) {
            onLastButtonClickListener.onClick(this, v);
        }
        dismiss();
    }


    /**
     * Returns this so calls can be chained; |= keeps the bits already set by the other setters.
     */
    public MessageBox setOnPreButtonClickListener(String buttonContent, onPreButtonClickListener preButtonClickListener) {
        onPreButtonClickListener = preButtonClickListener;
        preButtonContent = buttonContent;
        boxtype |= 1;
        return this;
    }

    public MessageBox setOnMiddleButtonClickListener(String buttonContent, onMiddleButtonClickListener middleButtonClickListener) {
        onMiddleButtonClickListener = middleButtonClickListener;
        middleButtonContent = buttonContent;
        boxtype |= 2;
        return this;
    }

    public MessageBox setOnLastButtonClickListener(String buttonContent, onLastButtonClickListener lastButtonClickListener) {
        onLastButtonClickListener = lastButtonClickListener;
        lastButtonContent = buttonContent;
        boxtype |= 4;
        return this;
    }


    public interface onPreButtonClickListener {
        void onClick(MessageBox messageBox, View view);
    }

    public interface onMiddleButtonClickListener {
        void onClick(MessageBox messageBox, View view);
    }

    public interface onLastButtonClickListener {
        void onClick(MessageBox messageBox, View view);
    }


    /**
     * Chainable wrapper over setCancelable, which controls whether the back key can close the box.
     */
    public MessageBox setBoxCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
