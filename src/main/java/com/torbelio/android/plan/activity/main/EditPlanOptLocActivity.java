/*
 * Lets the user pick a start and an end stop from one day's events, then hands off to
 * EditPlanShakeOptResultActivity. initViews preselects the first and last event of the OneDay from
 * the intent. Tapping either label opens a list dialog of event titles, and the chosen index sets
 * both the shown title and the stored event id. Submit passes the day, plan id and both ids on,
 * then finishes.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

public class EditPlanOptLocActivity extends BaseLoadingActivity {
    @BindView(R.id.edtStartLoc)
    TextView edtStartLoc;
    @BindView(R.id.edtEndLoc)
    TextView edtEndLoc;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    private String planId;
    private String startEventId;
    private String endEventId;
    private OneDay oneDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewPlain(R.layout.activity_edit_plan_opt_loc);
        // Widens the window to the full screen width after the content view is set.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);

    }

    @Override
    protected final void initViews() {
        oneDay = (OneDay) getIntent().getSerializableExtra("key_oneday");
        planId = getIntent().getStringExtra("ex_key_plan_id");
        // Needs at least one event: an empty list makes get(0) throw. The title list and the event
        // list must line up by index, so with three events the start defaults to index 0 and the
        // end to index 2 in both lists.
        startEventId = oneDay.getEventInfoList().get(0).getId();
        endEventId = oneDay.getEventInfoList().get(oneDay.getEventInfoList().size() - 1).getId();
        edtStartLoc.setText(oneDay.getEventListTitles().get(0));
        edtEndLoc.setText(oneDay.getEventListTitles().get(oneDay.getEventListTitles().size() - 1));
    }

    @Override
    protected final void initListeners() {
        // This screen shows no toolbar.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected final void initData() {
        edtStartLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogUtil.showListDialog(EditPlanOptLocActivity.this,
                        ResourceUtil.getString(R.string.dialog_title_choose_start), oneDay.getEventListTitles(), new ListDialog.ItemSelectListener() {
                            @Override
                            public void onItemSelected(Dialog dialog, int position) {
                                // The dialog position indexes both the event list and the title
                                // list, so the stored id and the shown title stay matched.
                                startEventId = oneDay.getEventInfoList().get(position).getId();
                                edtStartLoc.setText(oneDay.getEventListTitles().get(position));
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        edtEndLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogUtil.showListDialog(EditPlanOptLocActivity.this,
                        ResourceUtil.getString(R.string
                                .dialog_title_choose_end), oneDay.getEventListTitles(), new ListDialog.ItemSelectListener() {
                            @Override
                            public void onItemSelected(Dialog dialog, int position) {
                                endEventId = oneDay.getEventInfoList().get(position).getId();
                                edtEndLoc.setText(oneDay.getEventListTitles().get(position));
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // initViews already fills both labels, so this only triggers when a chosen title
                // is itself empty; toast failures are swallowed.
                if (TextUtils.isEmpty(edtStartLoc.getText().toString()) || TextUtils.isEmpty(edtEndLoc.getText().toString())) {
                    try {
                        ToastUtils.showToast(R.string.tips_edit_plan_no_start_or_end);
                    } catch (Throwable e) {
                    }
                } else {
                    // Finishing after the launch keeps this picker off the back stack.
                    EditPlanShakeOptResultActivity.start(EditPlanOptLocActivity.this, oneDay, planId, startEventId, endEventId);
                    finish();
                }
            }
        });
    }

    /**
     * The extra keys must match those read in initViews.
     */
    public static void start(Activity context, OneDay day, String planId) {
        Intent i = new Intent(context, EditPlanOptLocActivity.class);
        i.putExtra("ex_key_plan_id", planId);
        i.putExtra("key_oneday", day);
        context.startActivity(i);
    }
}
