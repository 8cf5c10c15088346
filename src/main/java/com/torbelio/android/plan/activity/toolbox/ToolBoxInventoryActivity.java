/*
 * Shows a plan's packing checklist as foldable categories of items and writes user edits back to
 * the server and to a local database. onCreate first loads the copy kept on the device, either a
 * database row or, failing that, a serialized copy in preferences. Only after that does it start
 * the network request. isDataValid keeps whichever copy has the newer or equal listutime and
 * recounts totals. Checking, deleting, folding and adding items all change the one shared
 * inventory object in place, adjust the counters and set the changed flag. finish() then uploads
 * the list, saves it locally whatever the upload result, and only then closes.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.request.RequestListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.request.HttpRequest;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.view.fab.FloatingActionButton;
import com.rentalor.view.switchbutton.Switch;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseListActivity;
import com.torbelio.android.plan.adapter.toolbox.InventoryAdapter;
import com.torbelio.android.plan.bean.Inventory;
import com.torbelio.android.plan.bean.InventoryCate;
import com.torbelio.android.plan.bean.InventoryItem;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.manager.database.dao.InventoryDao;
import com.torbelio.android.plan.manager.database.models.QyerList;
import com.torbelio.android.plan.util.DialogUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxInventoryActivity extends BaseListActivity {

    private View           headerView;
    private Switch         checkSwitch;
    TextView               onlyView;
    private TextView       infoView;
    private FloatingActionButton fab;

    /**
     * Category preselected for new items, 1-based, because the add screen reads its name at index
     * cateId - 1. It is stored under "key_inventory_category" and replaced by the category of each
     * item added.
     */
    int                cateId = 1;

    String             planId;
    private String            token;

    /**
     * Counts items whose status is not "2", and of those the ones with ischeck "1". isDataValid
     * recomputes them from scratch, and the listeners and onActivityResult adjust them one step at
     * a time.
     */
    int                   totalCount;
    int                  checkedCount;
    /**
     * The single copy that the adapter's categories, the edit listeners, the upload and the local
     * save all refer to; it is null until a load succeeds.
     */
    Inventory          inventory;

    InventoryAdapter      adapter;
    InventoryDao    inventoryDb;

    /**
     * planId and token travel as extras and are read back in initViews, where a missing extra
     * becomes an empty string.
     */
    public static void start(Activity context, String planId, String token) {
        Intent intent = new Intent(context, ToolBoxInventoryActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected final void initViews() {
        planId = StringUtils.nullToEmpty(getIntent().getStringExtra("planId"));
        token = StringUtils.nullToEmpty(getIntent().getStringExtra("token"));

        adapter = new InventoryAdapter();
        cateId = PlanPreferences.getInstance(this).store.getInt("key_inventory_category", 1);
        inventoryDb = new InventoryDao();

        adapter.itemDeleteListener = new OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Rows that carry no InventoryItem are ignored, so nothing is asked or changed for
                // them.
                final InventoryItem invItem = adapter.getItem(position).getInvItem();
                if (invItem == null) {
                    return;
                }
                ConfirmDialog c1 = DialogUtil.showConfirmDialogById(ToolBoxInventoryActivity.this, R.string.alret_delete_listitem, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        MobclickAgent.onEvent(ToolBoxInventoryActivity.this, "checklist_delete");
                        // Deleting only sets status "2": the item stays in its category and is
                        // uploaded that way, while the counting in isDataValid skips it.
                        invItem.setStatus("2");
                        markChanged();
                        // checkedCount is reduced only for a checked item, so checkedCount never
                        // exceeds totalCount after a delete.
                        if (invItem.getIscheck().equals("1")) {
                            --checkedCount;
                        }
                        --totalCount;
                        updateCounts();
                        // A failure while showing the toast is dropped so that the list refresh
                        // and the dismiss below still run.
                        try {
                            ToastUtils.show(R.string.delete_done);
                        } catch (Throwable e) {
                        }
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                c1.cancelColor = R.color.toolbar_bg_inventory;
                c1.confirmColor = R.color.toolbar_bg_inventory;
                c1.show();
            }
        };
        adapter.itemCheckListener = new InventoryAdapter.OnItemCheckListener() {

            @Override
            public void onCheckChanged(CompoundButton buttonView, int position) {
                // The branch below reads the button state after this toggle. An unchecked box that
                // is clicked becomes checked, so ischeck is set to "1" and checkedCount goes up by
                // one.
                buttonView.toggle();
                markChanged();
                ItemObjBean curObj = (ItemObjBean) adapter.getItem(position);
                InventoryItem invItem = curObj.getInvItem();
                if (invItem != null) {
                    if (buttonView.isChecked()) {
                        invItem.setIscheck("1");
                        checkedCount++;
                    } else {
                        invItem.setIscheck("0");
                        checkedCount--;
                    }
                    updateCounts();
                    adapter.notifyDataSetChanged();
                }
                MobclickAgent.onEvent(ToolBoxInventoryActivity.this, "checklist_check");
            }
        };

        adapter.itemClickListener = new ItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                ItemObjBean curObj = (ItemObjBean) adapter.getItem(position);
                final InventoryCate invcate = curObj.getCategory();
                // The category's flag is inverted and each child's flag is inverted too, rather
                // than copied from the category. Parent and children therefore agree only while
                // they already agreed, and addItemToCategory gives new items the category's
                // current flag.
                invcate.setIsHidden(!invcate.isHidden());
                if (invcate.isHidden()) {
                    MobclickAgent.onEvent(ToolBoxInventoryActivity.this, "checklist_fold");
                } else {
                    MobclickAgent.onEvent(ToolBoxInventoryActivity.this, "checklist_unfold");
                }
                List<InventoryItem> lstItem = invcate.getChild();
                for (InventoryItem item : lstItem) {
                    item.setIsHidden(!item.isHidden());
                }
                adapter.notifyDataSetChanged();
            }
        };

    }

    @Override
    protected final void initListeners() {
        initBackNavigation();
        setTitle(R.string.planlist);
        setStatusBarColorRes(R.color.statusbar_bg_inventory);
        toolbar.setBackgroundResource(R.color.toolbar_bg_inventory);
        setToolbarShadowVisible(false);
    }

    @Override
    protected final void initData() {
        // The header overlay fills the content frame. It stays hidden until the first data reaches
        // isDataValid, which shows it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        headerView = ViewUtils.inflate(R.layout.listview_item_toolbox_inv_header);
        checkSwitch = (Switch) headerView.findViewById(R.id.switchCheckbox);
        onlyView = (TextView) headerView.findViewById(R.id.tvOnly);
        infoView = (TextView) headerView.findViewById(R.id.tvInfo);
        // In Android's View, setting even a null click listener marks the view clickable, so
        // touches on the header are taken by it instead of passing through.
        headerView.findViewById(R.id.rlHeader).setOnClickListener(null);

        fab = (FloatingActionButton) headerView.findViewById(R.id.floatingActionButton);
        contentFrame.addView(headerView, params);
        checkSwitch.setOnCheckListener(new Switch.OnCheckListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The switch only flips the adapter's checkMode and recolours its label; no item
                // data changes here.
                if (isChecked) {
                    MobclickAgent.onEvent(ToolBoxInventoryActivity.this, "checklist_open");
                    onlyView.setTextColor(getResources().getColor(com.ixletro.R.color.white));
                } else {
                    onlyView.setTextColor(getResources().getColor(R.color.trans_white_54));
                }
                adapter.checkMode = isChecked;
                adapter.notifyDataSetChanged();
            }
        });
        ViewUtils.hide(headerView);

        fab.setImageResource(R.drawable.ic_plan_create);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolBoxInventoryAddActivity.start(ToolBoxInventoryActivity.this, cateId);
            }
        });

        fab.attachToListView(getListView());
        ViewUtils.show(fab);

        getListView().addHeaderView(ViewUtils.createSpace(56));
        getListView().addFooterView(ViewUtils.createSpace(16));
        getListView().setAdapter(adapter);
        emptyImageRes = R.drawable.ic_kit_listing_empty;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled add returns no data, so data is read only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        InventoryItem invItem = (InventoryItem) data.getSerializableExtra("item");
        // The chosen category becomes the new default. It is written with commit() so that it is
        // stored synchronously before the next initViews reads it.
        cateId = data.getIntExtra("cate_id", 1);
        // 新建item之后更换默认category
        SharedPreferences.Editor editor = PlanPreferences.getInstance(this).store.prefs.edit();
        editor.putInt("key_inventory_category", cateId);
        editor.commit();
        String category = data.getStringExtra("cate_name");
        // Category ids are strings, so cateId 3 is matched as "3".
        addItemToCategory(invItem, "" + cateId, category);
        ++totalCount;
        markChanged();
        updateCounts();
    }

    @Override
    protected final HttpRequest createRequest(Object... params) {
        // Fetches the checklist for planId with token and parses it into Inventory.
        return new HttpRequest(PlanMiscRequests.listPlans(planId, token), Inventory.class);
    }

    @Override
    protected final boolean isDataValid(Object data) {
        Inventory tmpInventory = (Inventory) data;
        // The server copy replaces the kept one only when its listutime is at least as large. For
        // example, with a local 1000 and a server 990, the local copy stays.
        if (inventory == null || tmpInventory.getListutime() >= inventory.getListutime()) {
            inventory = tmpInventory;
        }
        ViewUtils.show(headerView);
        if (null != inventory.getList()) {
            // The counters restart at zero so repeated loads do not add up.
            totalCount = 0;
            checkedCount = 0;

            for (InventoryCate categoryItem : inventory.getList()) {
                List<InventoryItem> items = categoryItem.getChild();
                if (items != null) {
                    for (InventoryItem item : items) {
                        // Items with an empty ischeck are set to "0", so the equals("1") test
                        // below and later toggles work on a known value.
                        if (StringUtils.isEmpty(item.getIscheck())) {
                            item.setIscheck("0");
                        }
                        if (!item.getStatus().equals("2")) {
                            totalCount++;
                            if (item.getIscheck().equals("1")) {
                                ++checkedCount;
                            }
                        }
                    }
                } else {
                    // a category without an item list ends the counting here
                    adapter.setCategories((ArrayList<InventoryCate>) inventory.getList());
                    adapter.notifyDataSetChanged();
                    return CollectionUtils.isNotEmpty(inventory.getList());
                }
            }
            updateCounts();
        }
        // The result reports whether there is any category to show.
        adapter.setCategories((ArrayList<InventoryCate>) inventory.getList());
        adapter.notifyDataSetChanged();

        return CollectionUtils.isNotEmpty(inventory.getList());
    }

    @Override
    protected final List toList(Object data) {
        // The argument is ignored; the list always comes from the copy kept by isDataValid, which
        // may be the local one rather than this response.
        return inventory.getList();
    }

    /**
     * Writes the header as "checked/total", e.g. "3/5". A total of zero or less shows the base
     * error state and hides the list. The switch and its label show only while some item is
     * unchecked, so 5/5 hides them.
     */
    final void updateCounts() {
        infoView.setText(checkedCount + "/" + totalCount);
        if (0 >= totalCount) {
            onDataError();
            ViewUtils.hide(contentView);
        } else {
            ViewUtils.show(contentView);
            ViewUtils.hide(errorImage);
        }
        if (checkedCount != totalCount) {
            ViewUtils.show(onlyView);
            ViewUtils.show(checkSwitch);
        } else {
            ViewUtils.hide(onlyView);
            ViewUtils.hide(checkSwitch);
        }
    }

    /**
     * Uses notifyDataSetInvalidated rather than notifyDataSetChanged after the category list
     * changed shape.
     */
    private void refreshAdapter(ArrayList<InventoryCate> categories) {
        adapter.setCategories(categories);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Needs a loaded inventory with a list. A matching category id puts the item first in that
     * category. With no match, a new category holding just this item is added at the end of the
     * list.
     */
    private void addItemToCategory(InventoryItem item, String categoryId, String categoryName) {
        ArrayList<InventoryCate> categories = (ArrayList<InventoryCate>) inventory.getList();
        for (InventoryCate categoryItem : categories) {
            if (categoryItem.getId().equals(categoryId)) {
                item.setIsHidden(categoryItem.isHidden());
                List<InventoryItem> list = categoryItem.getChild();
                list.add(0, item);
                refreshAdapter(categories);
                return;
            }
        }

        InventoryCate newCate = new InventoryCate();
        newCate.setId(categoryId);
        newCate.setName(categoryName);
        List<InventoryItem> item2 = new ArrayList<InventoryItem>();
        item2.add(item);
        newCate.setChild(item2);
        categories.add(newCate);
        refreshAdapter(categories);
    }

    private boolean changed = false;

    /**
     * The flag only ever goes from false to true; nothing resets it while the screen lives.
     */
    final void markChanged() {
        if (!changed) {
            changed = true;
        }
    }

    @Override
    public void finish() {
        // With nothing loaded or nothing edited, the screen closes at once without any saving.
        if (inventory == null || !changed) {
            super.finish();
            return;
        }
        // Uploads the whole category list as JSON and shows the loading state while that runs.
        startHttpTask(0, PlanMiscRequests.refreshPlanList(planId, token, JsonUtils.toJson(inventory.getList())), new JsonListener<Object>(
                Object.class) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Object o) {
                // Stamps the list with the current time in seconds, less five, before the local
                // save, so the next open compares this value against the server's listutime.
                inventory.setListutime(System.currentTimeMillis() / 1000 - 5);
                // Saves the inventory to the database off the main thread. Success and failure
                // both hide loading, show the same toast and close.
                startRequest(274, new RequestListener() {

                    @Override
                    public void onSuccess(Object o) {
                        hideLoading();
                        ToastUtils.show(R.string.save_done);
                        // Calling super.finish() directly skips this override, so no second upload
                        // starts.
                        ToolBoxInventoryActivity.super.finish();
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        ToastUtils.show(R.string.save_done);
                        ToolBoxInventoryActivity.super.finish();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public Object doInBackground() {
                        return inventoryDb.save(planId, inventory);
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A failed upload still stamps and saves locally, so edits survive and win on the
                // next open unless the server's listutime is newer.
                inventory.setListutime(System.currentTimeMillis() / 1000 - 5);
                startRequest(274, new RequestListener() {

                    @Override
                    public void onSuccess(Object o) {
                        hideLoading();
                        ToastUtils.show(R.string.save_done);
                        ToolBoxInventoryActivity.super.finish();
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        ToastUtils.show(R.string.save_done);
                        ToolBoxInventoryActivity.super.finish();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public Object doInBackground() {
                        return inventoryDb.save(planId, inventory);
                    }
                });
            }
        });
    }

    @Override
    protected final void onRequestError(int requestCode, String errorMsg) {
        // Request code 100 with a message hands that message to trySendEvent before the base error
        // handling.
        if (requestCode == 100 && !StringUtils.isEmpty(errorMsg)) {
            trySendEvent(errorMsg);
            super.onRequestError(requestCode, errorMsg);
            return;
        }
        // 请求的错误信息
        if (inventory == null) {
            // 本地数据为空
            super.onRequestError(requestCode, errorMsg);
            return;
        }
        // 本地数据也有
        onRequestSuccess(inventory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network request starts only after the local load ends, whether it succeeded or
        // failed, so isDataValid can weigh the server copy against the local one.
        setupListView();
        startRequest(273, new RequestListener() {

            @Override
            public void onSuccess(Object o) {
                Inventory tmpInventory = (Inventory) o;
                if (tmpInventory == null) {
                    // When no database row exists, falls back to the Inventory serialized in
                    // preferences under "key_inventory" plus planId; that may be null too.
                    inventory = (Inventory) PlanPreferences.getInstance(ToolBoxInventoryActivity.this).store.getSerializable("key_inventory"
                            + planId);
                } else {
                    inventory = tmpInventory;
                }
                ToolBoxInventoryActivity.super.startRequest(false);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed() {
                ToolBoxInventoryActivity.super.startRequest(false);
            }

            @Override
            public Object doInBackground() {
                // Looks up the row for this plan and the current user's uid, where a null uid is
                // matched as an empty string.
                QyerList model = inventoryDb.findByPlanAndUid(planId, StringUtils.nullToEmpty(QyerApplication.getUserManager().getUser().getUid()));
                if (model == null) {
                    return null;
                }
                Inventory inventory = new Inventory();
                // The row's utime becomes listutime, the value isDataValid compares.
                inventory.setListutime(model.utime);
                inventory.setListInventoryCateFromStrJson(model.jsonData);
                return inventory;
            }
        });
    }
}
