/*
 * Base for the app's dialogs: view setup is deferred to onInit, which onCreate calls after the
 * platform setup, and a layout resource is wrapped in a full-width frame. Subclasses read
 * titleText and messageText inside onInit, so the setters must be called before the dialog is
 * first shown; later calls do not reach the views.
 */
package com.torbelio.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tianxy.hjk.R;

public class BaseDialog extends Dialog {

	public Object	tag;		// Extra
	String			titleText	= "";
	String			messageText	= "";

	public BaseDialog(Context context) {
		super(context, R.style.app_theme_dialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so that subclasses can call setContentView and findViewById on
		// a window that is ready.
		onInit(savedInstanceState);
	}

	/**
	 * 为null时设为空字符串
	 */
	public void setTitleText(final String titleText) {
		this.titleText = titleText == null ? "" : titleText;
	}

	public final void setMessageText(final String messageText) {
		this.messageText = messageText == null ? "" : messageText;
	}

	@Override
	public void setContentView(int layoutResId) {
		// The layout goes into a frame whose first child is a zero-height view, so that view takes
		// no space; inflating with a null parent drops the layout root's own params, which are
		// replaced by full width and wrapped height.
		FrameLayout contentView = new FrameLayout(getContext());
		View shadowView = new View(getContext());
		contentView.addView(shadowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		contentView.addView(getLayoutInflater().inflate(layoutResId, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 取代OnCreate(Bundle)方法 */
	protected void onInit(final Bundle savedInstanceState) {}

	public interface ButtonClickListener {

		void onClick(BaseDialog dialog);
	};
}
