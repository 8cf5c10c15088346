/*
 * Shows a titled dialog with one editable field, either the numeric field or the text field chosen
 * by editMode, prefilled with the inherited message text and with the cursor at its end. Clicking
 * either button copies the visible field's text into the inherited tag before calling the matching
 * listener, so listeners read the input from tag. Button texts, tips, colour and listeners are
 * read once in onInit, so they must be set before it runs.
 */
package com.torbelio.android.plan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.tianxy.hjk.R;

/**
 * 带编辑框对话框
 */
public final class ConfirmEditDialog extends BaseDialog {

    private EditText contentEdit;
    private TextView cancelView;
    private TextView confirmView;
    /**{{------外部指定的属性*/
    private String cancelText = "";
    private String confirmText = "";
    public String tips = "";
    private LinearLayout contentLayout;
    private LinearLayout contentNumLayout;
    private EditText contentNumEdit = null;
    /**
     * 0 shows the numeric field and 1 the text field; any other value changes neither layout's
     * visibility and neither field is prefilled.
     */
    private int editMode = 1;//0:corntentNum,1:contentTxt
    /**
     * Colour resource id applied to both buttons; 0 or less keeps the layout's own colours.
     */
    public int textColor = 0;
    /**
     * {@link View#GONE}, {@link View#INVISIBLE}, {@link View#VISIBLE}
     */
    public int cancelVisibility = View.INVISIBLE; // 取消按钮是否显示

    public ConfirmEditDialog(Context context, int editMode) {
        super(context);
        this.editMode = editMode;
    }

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.dialog_confirm_edit);
        // title
        ((TextView) findViewById(R.id.tvTitle)).setText(titleText);
        contentEdit = (EditText) findViewById(R.id.etContentTxt);
        contentNumEdit = (EditText) findViewById(R.id.etContentNum);
        contentLayout = (LinearLayout) findViewById(R.id.llEditContent);
        contentNumLayout = (LinearLayout) findViewById(R.id.llEditContentNum);
        
        // Setting the selection to the text's length puts the cursor at the end, e.g. message "42"
        // gives index 2.
        if (editMode == 0) {
            contentLayout.setVisibility(View.GONE);
            contentNumLayout.setVisibility(View.VISIBLE);
            contentNumEdit.setText(messageText);
            contentNumEdit.setSelection(messageText.length());
        } else if (editMode == 1) {
            contentLayout.setVisibility(View.VISIBLE);
            contentNumLayout.setVisibility(View.GONE);
            contentEdit.setText(messageText);
            contentEdit.setSelection(messageText.length());
        }
        TextView tipsView = (TextView) findViewById(R.id.tvTips);
        // The tips view is shown only for non-empty tips; otherwise its visibility from the layout
        // is kept.
        if (StringUtils.isNotEmpty(tips)) {
            tipsView.setText(tips);
            ViewUtils.showView(tipsView);
        }
        cancelView = (TextView) findViewById(R.id.tvCancel);
        // cancelVisibility defaults to INVISIBLE, so the cancel button keeps its space but stays
        // hidden unless the caller changes it.
        cancelView.setVisibility(cancelVisibility);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Store the input in tag first so the listener can read it through the dialog it
                // receives.
                tag = getContent();
                if (cancelListener != null) {
                    cancelListener.onClick(ConfirmEditDialog.this);
                }
            }
        });
        confirmView = (TextView) findViewById(R.id.tvConfirm);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = getContent();
                if (confirmListener != null) {
                    confirmListener.onClick(ConfirmEditDialog.this);
                }
            }
        });
        if (this.textColor > 0) {
            cancelView.setTextColor(getContext().getResources().getColor(textColor));
            confirmView.setTextColor(getContext().getResources().getColor(textColor));
        }
    }

    /**
     * 获取输入内容
     */
    public final String getContent() {
        // Returns the text of whichever field is visible, checking the text field first, and an
        // empty string if neither is visible or the views are not found yet, e.g. before onInit.
        if (contentEdit != null && contentLayout.getVisibility() == View.VISIBLE) {
            return contentEdit.getText().toString();
        } else if (contentNumEdit != null && contentNumLayout.getVisibility() == View.VISIBLE) {
            return contentNumEdit.getText().toString();
        } else {
            return "";
        }
    }

    /** 取消 */
    public ButtonClickListener cancelListener;

    public final void setCancelText(int rId) {
        String str = getContext().getString(rId);
        // A null lookup result becomes an empty string; the text only reaches the button if set
        // before onInit reads cancelText.
        cancelText = str == null ? "" : str;
    }

    public ButtonClickListener confirmListener;

    public final void setConfirmText(int rId) {
        String str = getContext().getString(rId);
        // A null lookup result becomes an empty string; it must be set before onInit to reach the
        // confirm button.
        confirmText = str == null ? "" : str;
    }

}
