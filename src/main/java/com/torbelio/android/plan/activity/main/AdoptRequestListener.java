/*
 * Handles the reply to the adopt request that EditPlanShakeOptResultActivity sends when the user
 * accepts the optimized route. It drives the activity's loading indicator across the request. On
 * success it copies the optimized POI list into the day, posts plan manager events and closes the
 * activity.
 */
package com.torbelio.android.plan.activity.main;

import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import com.rentalor.http.task.listener.JsonListener;

import java.util.ArrayList;

final class AdoptRequestListener extends JsonListener
{
	final EditPlanShakeOptResultActivity owner;
    
    AdoptRequestListener(EditPlanShakeOptResultActivity activity, Class responseClass)
    {
        super(responseClass);
        owner = activity;
    }

    @Override
    public void onError(int i, String s)
    {
        // Code 100 passes the message through unchanged; any other code gets the error_opt text
        // and a space in front of it, so code 5 with "timeout" becomes that text followed by "
        // timeout".
        if(i == 100)
        {
            EditPlanShakeOptResultActivity.trySendEvent(s);
        } else
        {
            EditPlanShakeOptResultActivity.trySendEvent((new StringBuilder()).append(ResourceUtil.getString(R.string.error_opt)).append(" ").append(s).toString());
        }
        owner.hideLoading();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        owner.showLoading();
    }

    @Override
    public void onSuccess(Object result)
    {
        owner.hideLoading();
        ToastUtils.showToast(R.string.success_opt);
        // This reads shakeResponse, which OptimizeRequestListener set earlier, so the day receives
        // the same after-optimization list that was just sent to the server.
        owner.oneDay.setEventInfoList((ArrayList) owner.shakeResponse.getAfPoiList());
        // The day is updated before these three posts run, so postDayEvent carries the new event
        // list.
        QyerApplication.getPlanManager().postClearEvent();
        QyerApplication.getPlanManager().postUpdateEvent();
        QyerApplication.getPlanManager().postDayEvent(owner.oneDay);
        owner.finish();
    }
}
