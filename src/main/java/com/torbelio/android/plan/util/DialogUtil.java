package com.torbelio.android.plan.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torbelio.android.plan.dialog.AlertDialog2;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.BaseDialog.ButtonClickListener;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.dialog.ConfirmEditDialog;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.dialog.NumberDialog;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.dialog.TimeDialog;
import com.torbelio.android.plan.share.ShareBean;
import com.tianxy.hjk.R;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the app's dialogs. Each method only builds: the caller shows the dialog. A button given
 * no listener dismisses the dialog.
 */
public final class DialogUtil {

	/** The listener of a button that only closes its dialog. */
	private static final ButtonClickListener	DISMISS	= new ButtonClickListener() {

		@Override
		public void onClick(BaseDialog dialog) {
			dialog.dismiss();
		}
	};

	private DialogUtil() {}

	private static ButtonClickListener orDismiss(ButtonClickListener listener) {
		return listener == null ? DISMISS : listener;
	}

	/**
	 * Title, message, cancel and confirm buttons. The cancel button takes cancelListener, or
	 * dismisses when it is null.
	 */
	public static ConfirmDialog showDialogWithListeners(Context context, String message, String title, String cancelText,
			String confirmText, ButtonClickListener cancelListener, ButtonClickListener confirmListener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		dialog.setCancelText(cancelText);
		dialog.setConfirmText(confirmText);
		dialog.cancelListener = orDismiss(cancelListener);
		dialog.confirmListener = orDismiss(confirmListener);
		return dialog;
	}

	/** A "tip" dialog asking to confirm the message, with cancel and confirm buttons. */
	public static ConfirmDialog showConfirmDialog(Context context, String message, ButtonClickListener confirmListener) {
		return showDialogWithListeners(context, message, context.getString(R.string.txt_tip), context.getString(R.string.txt_cancel),
				context.getString(R.string.txt_confirm), null, confirmListener);
	}

	public static ConfirmDialog showConfirmDialogById(Context context, int messageResId, ButtonClickListener confirmListener) {
		return showConfirmDialog(context, context.getString(messageResId), confirmListener);
	}

	/** A "tip" dialog with two named buttons, the left one first. */
	public static ConfirmDialog showTipDialogWithButtons(Context context, String message, String cancelText, String confirmText,
			ButtonClickListener cancelListener, ButtonClickListener confirmListener) {
		return showDialogWithListeners(context, message, context.getString(R.string.txt_tip), cancelText, confirmText, cancelListener,
				confirmListener);
	}

	/** Title, message and two buttons, where cancel only dismisses. */
	public static ConfirmDialog showCancelableDialog(Context context, String message, String title, String cancelText, String confirmText,
			ButtonClickListener confirmListener) {
		return showDialogWithListeners(context, message, title, cancelText, confirmText, null, confirmListener);
	}

	/** Title, message and one button. */
	public static AlertDialog2 showAlertDialog(Context context, String message, String title, String confirmText,
			ButtonClickListener listener) {
		AlertDialog2 dialog = new AlertDialog2(context);
		dialog.setTitleText(title);
		dialog.setMessageText(message);
		dialog.confirmText = confirmText == null ? "" : confirmText;
		dialog.listener = orDismiss(listener);
		return dialog;
	}

	public static ListDialog showListDialog(Context context, String title, List<String> items, ListDialog.ItemSelectListener listener) {
		ListDialog dialog = new ListDialog(context);
		dialog.setTitleText(title);
		dialog.items = items;
		dialog.itemListener = listener;
		return dialog;
	}

	public static ListDialog showListDialog(Context context, String title, String[] items, ListDialog.ItemSelectListener listener) {
		return showListDialog(context, title, Arrays.asList(items), listener);
	}

	/** A picker of 1 to 99 starting at value; on confirm the dialog's tag holds the number as text. */
	public static NumberDialog showNumberPickerDialog(Context context, int value, ButtonClickListener confirmListener) {
		NumberDialog dialog = new NumberDialog(context, value);
		dialog.setTitleText(context.getString(R.string.txt_tip));
		dialog.cancelText = context.getString(R.string.txt_cancel);
		dialog.confirmText = context.getString(R.string.txt_confirm);
		dialog.cancelListener = DISMISS;
		dialog.confirmListener = orDismiss(confirmListener);
		return dialog;
	}

	/** An hour and minute picker; on confirm the dialog's tag holds "HH:mm". */
	public static TimeDialog showTimePickerDialog(Context context, int hour, int minute, ButtonClickListener confirmListener) {
		TimeDialog dialog = new TimeDialog(context, hour, minute);
		dialog.setTitleText(context.getString(R.string.txt_tip));
		dialog.cancelText = context.getString(R.string.txt_cancel);
		dialog.confirmText = context.getString(R.string.txt_confirm);
		dialog.cancelListener = DISMISS;
		dialog.confirmListener = orDismiss(confirmListener);
		return dialog;
	}

	/**
	 * An input dialog holding value; editMode 0 edits a number, 1 text. Both buttons put the
	 * input in the dialog's tag before calling their listener.
	 */
	public static ConfirmEditDialog showEditDialog(Context context, String title, String value, int editMode,
			ButtonClickListener confirmListener, ButtonClickListener cancelListener) {
		ConfirmEditDialog dialog = new ConfirmEditDialog(context, editMode);
		dialog.setTitleText(title);
		dialog.setMessageText(value);
		dialog.setCancelText(R.string.txt_cancel);
		dialog.setConfirmText(R.string.txt_confirm);
		dialog.cancelVisibility = View.VISIBLE;
		dialog.cancelListener = orDismiss(cancelListener);
		dialog.confirmListener = orDismiss(confirmListener);
		return dialog;
	}

	/** The share sheet; listener is called after a share is sent. */
	public static ShareDialog showShareDialog(Activity activity, ShareDialog.ShareFromTagEnum fromTag, ShareBean shareBean,
			ButtonClickListener listener) {
		ShareDialog dialog = new ShareDialog(activity, fromTag, shareBean);
		dialog.listener = orDismiss(listener);
		return dialog;
	}
}
