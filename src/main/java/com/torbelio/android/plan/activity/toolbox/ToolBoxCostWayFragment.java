/*
 * Shows a plan's costs grouped by payment mode in a RecyclerView, each mode being a foldable
 * header row followed by its cost rows. The host ToolBoxCostActivity pushes data in through
 * showCostList, which rebuilds the items list the adapter reads. Tapping a header folds or unfolds
 * its group, and tapping a cost opens the editor. Deleting a cost asks for confirmation, sends a
 * delete request and hands the returned list back to the activity's showCosts.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.NumberFormatUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.adapter.toolbox.WayCostListAdapter;
import com.torbelio.android.plan.bean.Cost;
import com.torbelio.android.plan.bean.CostCate;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.util.DialogUtil;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 花费支付
 */
public class ToolBoxCostWayFragment extends BaseLoadingFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Built in initViews, so it can still be null when showCostList runs first.
     */
    WayCostListAdapter adapter;
    /**
     * Flat row list shared by reference with the adapter, so showCostList refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<ItemObjBean> items = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.item_toolbox_cost);
    }

    @Override
    protected final void initViews() {
        adapter = new WayCostListAdapter(getActivity());
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // View type 1 opens the editor for that cost with the host activity's plan, 0
                // folds or unfolds a group, and any other type does nothing.
                int type = adapter.getItemViewType(position);
                if (type == 1) {// 编辑
                    Cost c = adapter.getCostAt(position);
                    if (c == null) return;
                    trackPageStart("cost_edit");
                    // 修改编辑费用
                    ToolBoxCostEditActivity.start(getActivity(), c, ((ToolBoxCostActivity) getActivity()).plan);
                } else if (type == 0) {// 折叠
                    // showCostList places a header's costs right after it, so they sit at
                    // position+1 to position+n; for example, a header at 3 with two costs
                    // refreshes rows 3, 4 and 5.
                    CostCate costCate = adapter.items.get(position).getCostCate();
                    costCate.setShow(!costCate.isShow());
                    adapter.notifyItemChanged(position);
                    int i = 1;
                    for (Cost c : costCate.getCosts()) {
                        c.setWayShow(costCate.isShow());
                        adapter.notifyItemChanged(position + i);
                        i++;
                    }
                    trackPageStart("cost_waylist_fold");
                }

            }
        };
        adapter.itemDeleteListener = new OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                QyerApplication.getUserManager();
                final Cost c = adapter.getCostAt(position);
                // Nothing is deleted when the row holds no cost.
                if (c == null) return;
                String title = null;
                // The confirmation text depends on the cost's update type: one wording for 0,
                // another for every other value.
                if (c.getIsupdatetype() == 0) {
                    title = getString(R.string.dialog_title_cost_delete_alart1);
                } else {
                    title = getString(R.string.dialog_title_cost_delete_alart2);
                }
                DialogUtil.showConfirmDialog(getActivity(), title, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        trackPageStart("cost_delete");
                        // Sends the user's access token, the cost id as a string and the host's
                        // plan id.
                        startHttpTask(0, PlanMiscRequests.deleteBudget(QyerApplication.getUserManager()
                                .getUser().getAccessToken(), c.getId() + "", ((ToolBoxCostActivity) getActivity()).planId),
                                new JsonListener<List<Cost>>(Cost.class) {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(List<Cost> costs) {
                                // A null result leaves the list as it is, but the loading view is
                                // hidden either way.
                                if (costs != null) {
                                    ((ToolBoxCostActivity) getActivity()).showCosts(costs);
                                    // Toast failures are swallowed so that hideLoading still runs.
                                    try {
                                        ToastUtils.showToast(R.string.success_delete);
                                    } catch (Throwable ignored) {
                                    }
                                }
                                hideLoading();
                            }

                            @Override
                            public void onError(int errno, String desc) {
                                // 100 with a message means the user lacks permission on this plan
                                if (errno == 100 && !StringUtils.isEmpty(desc)) {
                                    try {
                                        ToastUtils.showToast(R.string.tips_plan_permissions);
                                    } catch (Throwable ignored) {
                                    }
                                } else {
                                    try {
                                        ToastUtils.showToast(R.string.error_delete);
                                    } catch (Throwable ignored) {
                                    }
                                }
                                hideLoading();
                            }

                        });
                        // The dialog closes as soon as the request starts, without waiting for its
                        // response.
                        dialog.dismiss();
                    }
                }).show();
            }
        };
        // Shares the fragment's list with the adapter.
        adapter.items = items;
    }

    @Override
    protected final void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager((getActivity())));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Groups costs by pay mode in order of first appearance, totals each group in the unit
     * currency, then flattens them into header and cost rows.
     */
    public final void showCostList(List<Cost> costs, ExchangeRateDao rateDao) {
        List<CostCate> cateList = new ArrayList<>();

        //获取费用归类
        for (Cost cost1 : costs) {
            boolean shouldback = false;
            for (CostCate v : cateList) {
                // Linear search over the groups found so far; the first group whose pay mode
                // matches takes the cost.
                if (v.getPay_mode() == cost1.getPay_mode()) {
                    shouldback = true;
                    v.getCosts().add(cost1);
                    // Adds counts times spend, converted from the cost's currency; e.g. 2 items at
                    // 10 each are converted as 20 before being summed.
                    v.setCateSpend(NumberFormatUtils.add(v.getCateSpend(), rateDao.convertToUnit(cost1.getCurrency(), cost1.getCounts() * cost1.getSpend())));
                    break;
                }
            }
            if (shouldback) continue;
            CostCate cate = new CostCate();
            // The first cost of a new pay mode starts that group's total.
            cate.setCateSpend(rateDao.convertToUnit(cost1.getCurrency(), cost1.getCounts() * cost1.getSpend()));
            cate.setPay_mode(cost1.getPay_mode());
            List<Cost> list2 = new ArrayList<>();
            list2.add(cost1);
            cate.setCosts(list2);
            cateList.add(cate);
        }

        // Old rows are dropped before rebuilding, so repeated calls never duplicate entries.
        items.clear();

        for (int i = 0; i < cateList.size(); i++) {
            CostCate cate = cateList.get(i);
            // Only the first group and its costs are marked as shown here.
            if (i == 0)
                cate.setShow(true);
            // For costs A(mode 1), B(mode 2), C(mode 1) the rows become: header 1, A, C, header 2,
            // B, then one empty trailing row.
            items.add(new ItemObjBean(cate, 10));
            for (int j = 0; j < cate.getCosts().size(); j++) {
                Cost c = cate.getCosts().get(j);
                if (i == 0)
                    c.setWayShow(true);
                items.add(new ItemObjBean(c, 11));
            }
        }
        // Trailing row with no content, added after every group.
        items.add(new ItemObjBean());

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public static ToolBoxCostWayFragment newInstance(FragmentActivity activity) {
        // Created with an empty argument Bundle; data arrives later through showCostList.
        return (ToolBoxCostWayFragment) instantiate(activity, ToolBoxCostWayFragment.class.getName(), new Bundle());
    }
}
