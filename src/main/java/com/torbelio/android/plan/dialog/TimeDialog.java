/*
 * Shows a titled time picker for hour, minute and an optional day offset, with cancel and confirm
 * buttons. On confirm it writes the choice into the inherited tag as zero-padded "HH:mm", e.g.
 * hour 9 and minute 5 give "09:05", and when the day picker is shown it appends ":" and the day
 * index, e.g. "09:05:2". Labels for each picker come from arrays filled in the constructor, and
 * all settings are read once in onCreate, so they must be set before showing.
 */
package com.torbelio.android.plan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tianxy.hjk.R;

/**
 * 自定义时间对话框
 *
 */
public final class TimeDialog extends BaseDialog {

	private int hour=0, minute=0,day=0;
	NumberPicker hourPicker;
	NumberPicker minutePicker;
	NumberPicker dayPicker;
	public String title = "";
	public String cancelText = "";
	public String confirmText = "";
	public ButtonClickListener cancelListener;
	public ButtonClickListener confirmListener;
	public int textColor;
	/**
	 * Package-private and reset to 0 in the constructor, so only code in this package can turn the
	 * day picker on, and only before onCreate runs.
	 */
	int dayVisibilityMode=0;//0:gone,1:visible
	/**
	 * Ten labels, one for each day index 0 to 9 of the day picker.
	 */
	private String[] dayNames = new String[] { "当天", "次日", "+2天", "+3天", "+4天",
			"+5天", "+6天", "+7天", "+8天", "+9天"};
    private String[] hourNames = new String[24];
    private String[] minuteNames = new String[60];

	public TimeDialog(Context context, int hour, int minute) {
		super(context);
		this.hour = hour;
		this.minute = minute;
		day=0;//默认显示当天
		dayVisibilityMode=0;//默认不显示
        // Each label is its index plus a suffix, and the array lengths match the 24 hour and 60
        // minute values, so index 0 maps to label "0时".
        for(int i=0;i<hourNames.length;i++){
            hourNames[i]=i+"时";
        }
        for(int i=0;i<minuteNames.length;i++){
            minuteNames[i]=i+"分";
        }
	}
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_time);
		// title
		((TextView) findViewById(R.id.tvTitle)).setText(title);

        // Displayed values need at least as many labels as the value range, here 10 for days 0 to
        // 9.
        dayPicker = (NumberPicker) findViewById(R.id.numberPicker_day);dayPicker.setMaxValue(9);dayPicker.setMinValue(0);
        dayPicker.setFocusable(true);dayPicker.setFocusableInTouchMode(true);
        dayPicker.setDisplayedValues(dayNames);
		dayPicker.setValue(day);dayPicker.invalidate();
        
        hourPicker = (NumberPicker) findViewById(R.id.numberPicker_h);hourPicker.setMaxValue(23);hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);hourPicker.setFocusableInTouchMode(true);
        hourPicker.setDisplayedValues(hourNames);
		hourPicker.setValue(hour);hourPicker.invalidate();
        
        minutePicker = (NumberPicker) findViewById(R.id.numberPicker_m);minutePicker.setMaxValue(59);minutePicker.setMinValue(0);
        minutePicker.setFocusable(true);minutePicker.setFocusableInTouchMode(true);
        minutePicker.setDisplayedValues(minuteNames);
		minutePicker.setValue(minute);minutePicker.invalidate();
		
		// A mode other than 0 or 1 leaves the day picker's visibility as the layout set it.
		if(dayVisibilityMode==0){dayPicker.setVisibility(View.GONE);}	else if(dayVisibilityMode==1){dayPicker.setVisibility(View.VISIBLE);}
		
		TextView cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setText(cancelText);
		if (cancelListener != null) {
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelListener.onClick(TimeDialog.this);
				}
			});
		}
		TextView confirmView = (TextView) findViewById(R.id.tvConfirm);
		confirmView.setText(confirmText);
		// Colour resource id applied to both buttons; 0 or less keeps the layout's colours.
		if (textColor > 0) {
			cancelView.setTextColor(getContext().getResources().getColor(textColor));
			confirmView.setTextColor(getContext().getResources().getColor(textColor));
		}
		if (confirmListener != null) {
			confirmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Focus is cleared on all pickers so values typed into them are committed
				    // before being read.
				    dayPicker.clearFocus();hourPicker.clearFocus();minutePicker.clearFocus();
				    // Values under 10 get a leading zero, e.g. 7 becomes "07", while the appended
				    // day index is never padded.
				    tag = new StringBuilder().append(hourPicker != null ? (hourPicker.getValue()<10?("0"+hourPicker.getValue()):(hourPicker.getValue()+"")) : null).append(":")
				      .append(minutePicker != null ? (minutePicker.getValue()<10?("0"+minutePicker.getValue()):(minutePicker.getValue()+"")) : null).toString();
				    
				    if(dayVisibilityMode==1){
				        tag=new StringBuilder().append(tag).append(":")
				        .append(dayPicker != null ? (dayPicker.getValue()+"") : null).toString();
				    }
				    
					confirmListener.onClick(TimeDialog.this);
				}
			});
		}
	}
	
	@Override
	public final void setTitleText(String titleText) {
		this.title = titleText;
	}
}
