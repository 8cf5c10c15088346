/*
 * Collects the name and category of one new checklist item. The category is picked on
 * ToolBoxInventoryAddCategoryActivity, which returns a zero-based index. Saving hands the caller
 * cate_id, cate_name and the new item in the result Intent.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.InventoryItem;
import com.tianxy.hjk.R;

import java.util.Arrays;
import java.util.List;

public class ToolBoxInventoryAddActivity extends BaseLoadingActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvList)
    TextView tvList;
    @BindView(R.id.rlBg)
    View rlBg;

    /**
     * 1-based: the matching name is categoryNames.get(cateId - 1).
     */
    private int cateId =1;
    private List<String> categoryNames;

    public static void start(Activity context, int cateId) {
        Intent intent = new Intent(context, ToolBoxInventoryAddActivity.class);
        intent.putExtra("cateId",cateId);
        // Started for a result with request code 0; the caller reads the result in
        // onActivityResult.
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbox_inv_add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picker reports a zero-based "positon" extra: position 2 gives cateId 3 and the name
        // at index 2.
        int position = data.getIntExtra("positon",0);
        cateId = position+1;
        tvList.setText(categoryNames.get(position));
    }

    @Override
    protected final void initViews() {
        // Category names come from a fixed resource array, so any cateId must lie between 1 and
        // its length.
        categoryNames = Arrays.asList(getResources().getStringArray(R.array.inventoryCatagory));
        cateId = getIntent().getIntExtra("cateId", 1);
    }

    @Override
    protected final void initListeners() {
        addNavigationImage(R.drawable.ic_actionbar_close_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        setTitle(R.string.edit_list);
        setStatusBarColorRes(R.color.statusbar_bg_inventory);
        toolbar.setBackgroundResource(R.color.toolbar_bg_inventory);
    }

    @Override
    protected final void initData() {
        tvList.setText(categoryNames.get(cateId - 1));
        rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolBoxInventoryAddCategoryActivity.launch(ToolBoxInventoryAddActivity.this);
            }
        });
        // Below API level 21, this background is set on rlBg instead.
        if (Build.VERSION.SDK_INT < 21) {
            rlBg.setBackgroundResource(R.drawable.selector_bg_trans_black20);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_inventory_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // An empty name only shows a toast; the screen stays open and no result is set.
            if (StringUtils.isEmpty(etName.getText().toString())) {
                try {
                    ToastUtils.show(R.string.inv_edit_empty);
                } catch (Throwable e) {
                }
            } else {
                InventoryItem invItem = new InventoryItem();
                // New items start with status "1" and unchecked, which the list screen counts as
                // live.
                invItem.setStatus("1");
                invItem.setIscheck("0");
                invItem.setName(etName.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("cate_id", cateId);
                intent.putExtra("cate_name", tvList.getText().toString());
                intent.putExtra("item", invItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        // Every menu selection is reported as handled, including ones other than save.
        return true;
    }

}
