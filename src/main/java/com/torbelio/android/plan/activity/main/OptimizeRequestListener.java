/*
 * Handles the reply to the optimize request that message 4 sends. The response body is parsed by
 * PlanShakeParser into a PlanShakeResponse. On success the result is stored on the activity, the
 * result panel and distance saving are shown, and the optimized route is selected. On error the
 * message is reported, loading stops, and the tip and shake sensor come back so the user can try
 * again.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.http.task.listener.JsonResult;
import com.torbelio.android.plan.httptask.response.PlanShakeResponse;
import com.torbelio.android.plan.parser.PlanShakeParser;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

// 原计划路线摇一摇
final class OptimizeRequestListener extends JsonListener
{
	final EditPlanShakeOptResultActivity activity;
    
    OptimizeRequestListener(EditPlanShakeOptResultActivity activity, Class responseClass)
    {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s)
    {
        // Same error text rule as AdoptRequestListener: code 100 shows the raw message, and other
        // codes get the error_opt prefix.
        if(i == 100)
        {
            EditPlanShakeOptResultActivity.trySendEvent(s);
        } else
        {
            EditPlanShakeOptResultActivity.trySendEvent((new StringBuilder()).append(ResourceUtil.getString(R.string.error_opt)).append(" ").append(s).toString());
        }
        // Loading stops at once on error, but on success it stops only after a 1000 ms delay.
        activity.handler.sendEmptyMessage(0);
        activity.llTip.setVisibility(View.VISIBLE);
        activity.listener.registerSensor();
    }

    @Override
    public void onSuccess(Object obj)
    {
        PlanShakeResponse result = (PlanShakeResponse) obj;
        activity.handler.sendEmptyMessageDelayed(0, 1000L);
        activity.llResult.setVisibility(View.VISIBLE);
        activity.shakeResponse = result;
        // The saving is the difference cast to int; for example, 5200 before and 4700 after gives
        // 500, which is formatted into txt_thrift_format.
        int i = (int)(result.getBfDistance() - result.getAfDistance());
        // Equal distances still show the text with 0; the label is hidden only when the optimized
        // route is longer.
        if(result.getBfDistance() >= result.getAfDistance())
        {
            activity.tvDiffDistance.setText(activity.getString(R.string.txt_thrift_format, new Object[] {
                String.valueOf(i)
            }));
        } else
        {
            activity.tvDiffDistance.setVisibility(View.GONE);
        }
        activity.switchCheckBox.setChecked(true);
        // Called directly as well, so the after view is drawn with the result just stored.
        activity.showAfterOptimization();
    }

    @Override
    public Object parse(Object obj)
        throws Exception
    {
        // Casts the raw body to a String and hands it to parseResponse.
        return parseResponse((String)obj);
    }

    @Override
    public JsonResult<PlanShakeResponse> parseResponse(String s)
    {
        return PlanShakeParser.parsePlanShake(s);
    }
}
