package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.http.task.listener.JsonResult;
import com.torbelio.android.plan.httptask.response.PlanShakeResponse;
import com.torbelio.android.plan.parser.PlanShakeParser;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

// 原计划路线摇一摇
final class EditPlanShakeOptResultActivity$3 extends JsonListener
{
	/**
	 * Listener for the optimize request (task id 3).
	 */
	final EditPlanShakeOptResultActivity this$0;
    
    EditPlanShakeOptResultActivity$3(EditPlanShakeOptResultActivity editplanshakeoptresultactivity, Class class1)
    {
        super(class1);
        this$0 = editplanshakeoptresultactivity;
    }

    @Override
    public void onError(int i, String s)
    {
        // Code 100 shows the server text alone; other codes prefix the generic error string.
        if(i == 100)
        {
            EditPlanShakeOptResultActivity.trySendEvent(s);
        } else
        {
            EditPlanShakeOptResultActivity.trySendEvent((new StringBuilder()).append(ResourceUtil.getString(R.string.error_opt)).append(" ").append(s).toString());
        }
        // Returns to the shake prompt and re-arms the sensor so the user can retry.
        this$0.handler.sendEmptyMessage(0);
        this$0.llTip.setVisibility(View.VISIBLE);
        this$0.listener.registerSensor();
    }

    @Override
    public void onSuccess(Object obj)
    {
        PlanShakeResponse result = (PlanShakeResponse) obj;
        // Loading stops 1 s after the result arrives and the result panel is shown at once.
        this$0.handler.sendEmptyMessageDelayed(0, 1000L);
        this$0.llResult.setVisibility(View.VISIBLE);
        this$0.shakeResponse = result;
        // The saved distance is truncated to an int, so 12.9 - 3.4 = 9.5 shows "9". A longer
        // optimized route hides the label.
        int i = (int)(result.getBfDistance() - result.getAfDistance());
        if(result.getBfDistance() >= result.getAfDistance())
        {
            this$0.tvDiffDistance.setText(this$0.getString(R.string.txt_thrift_format, new Object[] {
                String.valueOf(i)
            }));
        } else
        {
            this$0.tvDiffDistance.setVisibility(View.GONE);
        }
        this$0.switchCheckBox.setChecked(true);
        this$0.showAfterOptimization();
    }

    @Override
    public Object parse(Object obj)
        throws Exception
    {
        return parseResponse((String)obj);
    }

    @Override
    public JsonResult<PlanShakeResponse> parseResponse(String s)
    {
        return PlanShakeParser.parsePlanShake(s);
    }
}
