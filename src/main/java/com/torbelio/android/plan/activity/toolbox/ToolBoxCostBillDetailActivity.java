/*
 * Shows one person's reconciliation bill in detail, with the cost entries behind it regrouped by
 * debtor and payer. Each group is shown as a header row carrying its converted total, followed by
 * one row per entry. All data comes from the "costbill" and "plan" intent extras, never from a
 * request. Tapping an entry opens the cost editor, and deleting one asks for confirmation and then
 * calls the server. Both paths can end by handing the updated cost list back under "listcost" with
 * RESULT_OK and closing, so the caller can rebuild its view.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.http.request.HttpRequest;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseListActivity;
import com.torbelio.android.plan.adapter.toolbox.CostItemAdapter;
import com.torbelio.android.plan.bean.Cost;
import com.torbelio.android.plan.bean.CostBill;
import com.torbelio.android.plan.bean.CostMembersEntity;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanUser;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.util.DialogUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolBoxCostBillDetailActivity extends BaseListActivity {
    /**
     * Bill passed in by start(); set in initViews and later read by initListeners for the title,
     * so it must be non-null by then.
     */
    private CostBill costBill;
    /**
     * Plan that owns the costs; its id goes into the delete request and it is passed on to the
     * cost editor.
     */
    Plan plan;
    private CostItemAdapter adapter;
    /**
     * Flat row list handed to the adapter: a group header of type 0 followed by that group's
     * entries of type 1.
     */
    private List<ItemObjBean> items = new ArrayList<ItemObjBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListView();
    }

    /**
     * Returns null because the rows are built from the intent extras in initViews, not loaded from
     * the network.
     */
    @Override
    protected final HttpRequest createRequest(final Object... params) {
        return null;
    }

    @Override
    protected final void initViews() {
        costBill = (CostBill) getIntent().getSerializableExtra("costbill");
        plan = (Plan) getIntent().getSerializableExtra("plan");
        List<CostBill> billlist = new ArrayList<CostBill>();
        ExchangeRateDao rateDao = new ExchangeRateDao();
        boolean has = false;
        // Groups entries by the pair (debtor uid, payer id of the entry's cost), so each pair
        // yields one CostBill whose spend is the sum of its entries converted by ExchangeRateDao.
        for (CostMembersEntity member : costBill.getMembersEntities()) {
            // Reset for every member; otherwise one match would suppress creation of later groups.
            has = false;
            for (CostBill cost : billlist) {
                // Match only when both the debtor and the payer agree; the same debtor with a
                // different payer starts a separate group.
                if (cost.getDebtor().getId().equals(member.getUid()) && cost.getPayer().getId().equals(member.getCost().getPayer().getId())) {
                    cost.setSpend(cost.getSpend() + rateDao.convertToUnit(member.getCurrency(), member.getSpend()));
                    cost.getMembersEntities().add(member);
                    has = true;
                    break;
                }
            }
            if (!has) {
                CostBill newcost = new CostBill();
                newcost.setPayer(member.getCost().getPayer());
                newcost.setDebtor(new PlanUser(member.getUid(), member.getUsername(), member.getUsericon()));
                newcost.setSpend(rateDao.convertToUnit(member.getCurrency(), member.getSpend()));
                newcost.getMembersEntities().add(member);
                billlist.add(newcost);
            }
        }
        // Flattens the groups in the order they were first created, each header directly followed
        // by its entries, which is the order the adapter's positions index into.
        for (int i = 0; i < billlist.size(); i++) {
            CostBill bill = billlist.get(i);
            items.add(new ItemObjBean(bill, 0));
            for (int j = 0; j < bill.getMembersEntities().size(); j++) {
                CostMembersEntity member = bill.getMembersEntities().get(j);
                items.add(new ItemObjBean(member, 1));
            }
        }
        adapter = new CostItemAdapter();
        adapter.setData(items);
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {
                // Only entry rows map to a CostMembersEntity with a cost to edit; a null entry is
                // ignored.
                CostMembersEntity member = ((CostMembersEntity) ((ItemObjBean) adapter.getItem(position)).getObjData());
                if (member == null) {
                    return;
                }
                MobclickAgent.onEvent(ToolBoxCostBillDetailActivity.this, "cost_checking_checklist_detail");
                // The editor's result comes back through onActivityResult below.
                ToolBoxCostEditActivity.start(ToolBoxCostBillDetailActivity.this, member.getCost(),plan);
            }
        };
        adapter.itemDeleteListener = new OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                // Delete is only offered through an entry; its cost id and uid identify what the
                // server removes.
                final CostMembersEntity demo = (CostMembersEntity) ((ItemObjBean) adapter.getItem(position)).getObjData();
                if (demo == null) {
                    return;
                }
                // Picks the warning text: alart3 when the entry's spend differs from the cost's
                // spend times its counts; otherwise alart1 when getIsupdatetype() is 0, else
                // alart2. For example, with cost spend 50 and counts 2 the product is 100, so an
                // entry of 100 with type 0 gets alart1 and an entry of 60 gets alart3.
                DialogUtil.showConfirmDialog(ToolBoxCostBillDetailActivity.this,
                        (demo.getSpend() != (demo.getCost().getSpend() * demo.getCost().getCounts()) ?
                                getString(R.string.dialog_title_cost_delete_alart3) :
                                demo.getCost().getIsupdatetype() == 0 ?
                                        getString(R.string.dialog_title_cost_delete_alart1) : getString
                                        (R.string.dialog_title_cost_delete_alart2)),
                        new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                MobclickAgent.onEvent(ToolBoxCostBillDetailActivity.this, "cost_delete");

                                // Task id 0; the listener drives the loading indicator from
                                // onStart to either onSuccess or onError.
                                startHttpTask(
                                        0,
                                        PlanMiscRequests.deleteBudgetMembers(QyerApplication.getUserManager()
                                                        .getUser().getAccessToken(), demo.getCost().getId(), demo
                                                        .getUid(),
                                                plan.getId()),
                                        new JsonListener(Cost.class) {
                                            @Override
                                            public void onSuccess(Object data) {
                                                List<Cost> list = (List<Cost>) data;
                                                // A null list leaves the screen open and only hides
                                                // the loading indicator.
                                                if (list != null) {
                                                    // A toast failure is swallowed so the result can
                                                    // still be set and the activity finished.
                                                    try {
                                                        ToastUtils.showToast(R.string.success_delete);
                                                    } catch (Throwable e) {
                                                    }
                                                    Intent intent = new Intent();
                                                    // Returns the server's updated cost list so the
                                                    // caller can rebuild its bills from it.
                                                    intent.putExtra("listcost", (Serializable) list);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                                hideLoading();
                                            }

                                            @Override
                                            public void onError(int errorNo, String errorMsg) {
                                                // Error 100 that comes with a message is shown as a
                                                // permission problem; every other failure shows the
                                                // generic delete error.
                                                if (errorNo == 100 && !StringUtils.isEmpty(errorMsg)) {
                                                    try {
                                                        ToastUtils.showToast(R.string.tips_plan_permissions);
                                                    } catch (Throwable e) {
                                                    }
                                                } else {
                                                    try {
                                                        ToastUtils.showToast(R.string.error_delete);
                                                    } catch (Throwable e) {
                                                    }
                                                }
                                                hideLoading();
                                            }

                                            @Override
                                            public void onStart() {
                                                showLoading();
                                            }
                                        }
                                );
                                // The dialog is closed right after the task is queued; the outcome
                                // is reported by the listener, not the dialog.
                                dialog.dismiss();
                            }
                        }).show();
            }
        };
    }

    @Override
    protected final void initListeners() {
        initBackNavigation();
        // Title is the name of the person this bill was listed under (set by the bill list through
        // setCostMember), followed by a fixed suffix.
        setTitle(costBill.getCostMember().getBiller().getUsername() + getString(R.string.txt_related_details));
        setStatusBarColorRes(R.color.red_cost);
        toolbar.setBackgroundResource(R.color.cost_head);
    }

    @Override
    protected final void initData() {
        // The adapter was built and filled in initViews, so it must run before this.
        getListView().setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit that returned a new cost list is forwarded; other results keep
        // this screen open.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("listcost")) {
            // Passes the child's intent on unchanged so the list screen receives the same
            // "listcost" extra.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    public static void start(Activity aty, CostBill costBill,Plan plan) {
        Intent intent = new Intent(aty, ToolBoxCostBillDetailActivity.class);
        intent.putExtra("costbill", costBill);
        intent.putExtra("plan", plan);
        // Request code 0; the caller tells success by RESULT_OK with a "listcost" extra.
        aty.startActivityForResult(intent, 0);
    }
}
