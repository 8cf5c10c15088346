/*
 * Turns a plan's costs into a settlement list of who owes whom, shown in a RecyclerView.
 * refreshCosts nets each payer–debtor pair into a single CostBill, then totals every person's
 * balance into a CostBillMember. It lays out a header row per person followed by that person's
 * bills, in the items list the adapter shares. Tapping a person row expands or collapses the bill
 * rows that follow it, and tapping a bill row opens ToolBoxCostBillDetailActivity. The empty view
 * replaces the list whenever no real rows exist.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.adapter.toolbox.CostBillAdapter;
import com.torbelio.android.plan.bean.Cost;
import com.torbelio.android.plan.bean.CostBill;
import com.torbelio.android.plan.bean.CostBillMember;
import com.torbelio.android.plan.bean.CostMembersEntity;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.PlanUser;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxCostBillFragment extends BaseLoadingFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.rlEmptyStatus)
    View mEmptyView;
    @BindView(R.id.ivEmptyStatus)
    ImageView ivEmptyStatus;

    CostBillAdapter adapter;
    /**
     * The same list object is assigned to adapter.items, so refreshCosts rebuilds it in place
     * rather than replacing it, and the adapter sees the change.
     */
    private List<ItemObjBean> items = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.item_toolbox_cost);
    }

    @Override
    protected final void initViews() {
        adapter = new CostBillAdapter(getActivity());
        adapter.items = items;
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {
                int type = adapter.getItemViewType(position);
                // View type 1 is a bill row; the host activity must be a ToolBoxCostActivity,
                // since its plan is read through a cast.
                if (type == 1) {
                    CostBill costBill = adapter.getBillAt(position);
                    trackPageStart("cost_checking_checklist");
                    ToolBoxCostBillDetailActivity.start(getActivity(), costBill,((ToolBoxCostActivity)getActivity()).plan);
                } else if (type == 0) {
                    // Toggling relies on a person's bills being laid out directly after that
                    // person's row, so they sit at position+1 up to position+n.
                    CostBillMember member = adapter.items.get(position).getCostBillMember();
                    member.setShow(!member.isShow());
                    adapter.notifyItemChanged(position);
                    int i = 1;
                    for (CostBill cost : member.getCostBills()) {
                        cost.setShow(member.isShow());
                        adapter.notifyItemChanged(position + i);
                        i++;
                    }
                    trackPageStart("cost_checking_fold");
                }
            }
        };
    }

    @Override
    protected final void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    public static ToolBoxCostBillFragment newInstance(android.support.v4.app.FragmentActivity
                                                              activity) {
        // Created with an empty Bundle; data only arrives later through refreshCosts.
        return (ToolBoxCostBillFragment) Fragment.instantiate(activity, ToolBoxCostBillFragment
                .class.getName(), new Bundle());
    }

    /**
     * 账单
     */
    public final void refreshCosts(List<Cost> costs, ExchangeRateDao rateDao) {
        List<CostBill> mbiils = new ArrayList<>();
        boolean has = false;
        for (Cost cos : costs) {
            PlanUser user = cos.getPayer();
            // Skips costs with no payer id and costs whose only member is the payer, since nobody
            // owes anything on them.
            if (user == null || StringUtils.isEmpty(user.getId()) || (cos.getMembers().size() == 1 && cos.getMembers().get(0).getUid().equals(user.getId()))) {
                continue;
            }
            for (CostMembersEntity mMember : cos.getMembers()) {
                // The payer's own share creates no debt.
                if (!mMember.getUid().equals(user.getId())) {
                    has = false;
                    for (CostBill bill : mbiils) {
                        // A bill already running from this payer to this member gains the
                        // converted share.
                        if (bill.getPayer().getId().equals(user.getId()) && bill.getDebtor().getId().equals(mMember.getUid())) {
                            bill.setSpend(bill.getSpend() + rateDao.convertToUnit(mMember.getCurrency(), mMember.getSpend()));
                            // Links the entry back to its cost, so the detail screen can read the
                            // payer and spend from it.
                            mMember.setCost(cos);
                            bill.getMembersEntities().add(mMember);
                            has = true;
                            break;
                        }
                        // A bill running the other way is reused and reduced instead, so each pair
                        // of people keeps one net bill. For example, if A pays 30 for B and later
                        // B pays 10 for A, the single A-to-B bill ends at 20; it can go negative.
                        if (bill.getDebtor().getId().equals(user.getId()) && bill.getPayer().getId().equals(mMember.getUid())) {
                            bill.setSpend(bill.getSpend() - rateDao.convertToUnit(mMember.getCurrency(), mMember.getSpend()));
                            mMember.setCost(cos);
                            bill.getMembersEntities().add(mMember);
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        CostBill newcost = new CostBill();
                        newcost.setPayer(user);
                        newcost.setDebtor(new PlanUser(mMember.getUid(), mMember.getUsername(), mMember.getUsericon()));
                        newcost.setSpend(rateDao.convertToUnit(mMember.getCurrency(), mMember.getSpend()));
                        mMember.setCost(cos);
                        newcost.getMembersEntities().add(mMember);
                        mbiils.add(newcost);
                    }
                }
            }

        }

        // Each bill is listed twice: the originals go under the payer and the clones go under the
        // debtor. This lets each row carry its own show flag and costMember link.
        List<CostBill> bills = new ArrayList<>(mbiils.size());
        for (CostBill bill : mbiils) {
            bills.add(bill.clone());
        }
        List<CostBillMember> costmembers = new ArrayList<>();
        CostBillMember costmember;
        boolean hasMember;
        //付款人，赚
        for (CostBill bill : mbiils) {
            hasMember = false;
            for (CostBillMember member : costmembers) {
                if (bill.getPayer().getId().equals(member.getBiller().getId())) {
                    member.setSpend(member.getSpend() + bill.getSpend());
                    member.getCostBills().add(bill);
                    hasMember = true;
                    break;
                }
            }
            if (!hasMember) {
                costmember = new CostBillMember();
                costmember.setSpend(bill.getSpend());
                costmember.setBiller(bill.getPayer());
                costmember.getCostBills().add(bill);
                costmembers.add(costmember);
            }
        }
        //欠款人，赔钱
        for (CostBill bill : bills) {
            hasMember = false;
            for (CostBillMember member : costmembers) {
                if (bill.getDebtor().getId().equals(member.getBiller().getId())) {
                    member.setSpend(member.getSpend() - bill.getSpend());
                    member.getCostBills().add(bill);
                    hasMember = true;
                    break;
                }
            }
            if (!hasMember) {
                costmember = new CostBillMember();
                costmember.setSpend(-bill.getSpend());
                costmember.setBiller(bill.getDebtor());
                costmember.getCostBills().add(bill);
                costmembers.add(costmember);
            }
        }

        items.clear();
        for (int i = 0; i < costmembers.size(); i++) {
            CostBillMember member = costmembers.get(i);
            // Only the first person and their bills start out expanded.
            if (i == 0) {
                member.setShow(true);
            }
            items.add(new ItemObjBean(member, 14));

            for (int j = 0; j < member.getCostBills().size(); j++) {
                CostBill cost = member.getCostBills().get(j);
                // Lets each bill row know which person it is listed under; the detail screen uses
                // this for its title.
                cost.setCostMember(member);
                if (i == 0) {
                    cost.setShow(true);
                }
                items.add(new ItemObjBean(cost, 15));
            }
        }
        //末尾追加一个空项
        items.add(new ItemObjBean());
        // The adapter may not exist yet if this runs before initViews; the rows are still stored
        // in items and show up once the adapter takes the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    /**
     * 更新空白视图
     */
    private void updateEmptyView() {
        // Views are not bound yet, so there is nothing to toggle.
        if (mEmptyView == null) {
            return;
        }
        if (items.size() <= 1) {
            ViewUtils.showView(mEmptyView);
            ViewUtils.hideView(mRecyclerView);
            ivEmptyStatus.setImageResource(R.drawable.ic_kit_cost_reconciliation_empty);
        } else {
            ViewUtils.hideView(mEmptyView);
            ViewUtils.showView(mRecyclerView);
        }
    }
}
