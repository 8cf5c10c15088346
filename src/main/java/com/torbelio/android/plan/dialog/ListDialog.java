/*
 * Shows a titled list of strings in a dialog and reports the tapped row's position to
 * itemListener. onInit wraps the inflated layout in a FrameLayout that wraps its content, binds
 * items through an inner adapter, and each row's holder colours its text according to
 * selectedIndex and selectedColor. The list, the selection fields and the listener are read when
 * onInit runs or rows are bound, so set them before the dialog is shown.
 */
package com.torbelio.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.StringUtils;
import com.tianxy.hjk.R;

import java.util.List;

/*
    ListView列表对话框
 */
public final class ListDialog extends BaseDialog {

    // 外部使用的属性
    public List<String> items;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedIndex = -1;
    /**
     * Colour string for Color.parseColor; an empty value falls back to a fixed default highlight
     * colour, and an unparseable one makes parseColor throw.
     */
    public String selectedColor;
    public ItemSelectListener itemListener;

    // 私有属性
    private ItemAdapter adapter;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // A zero-height empty view goes in first, then the dialog layout at full width and wrapped
        // height; the frame itself becomes the content with wrapped height.
        FrameLayout frameLayout = new FrameLayout(getContext());
        View empty = new View(getContext());
        frameLayout.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        LayoutInflater inflater = getLayoutInflater();
        View vDialog = inflater.inflate(R.layout.dialog_listview, null);
        frameLayout.addView(vDialog, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(frameLayout, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        ((TextView) findViewById(R.id.tvTitle)).setText(titleText);
        ListView listView = (ListView) findViewById(R.id.lvContent);
        adapter = new ItemAdapter();
        // items is read once here, so it has to be assigned before onInit.
        adapter.setData(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap does nothing, and this handler does not dismiss the
                // dialog.
                if (itemListener != null) {
                    itemListener.onItemSelected(ListDialog.this, position);
                }
            }
        });
    }

    /** 条目选择监听器 */
    public interface ItemSelectListener {
        void onItemSelected(Dialog dialog, int position);
    }

    final class ItemAdapter extends BaseItemAdapter<String> {
        @Override
        protected final ItemHolder createViewHolder(int position) {
            return new ItemHolder();
        }

        private final class ItemHolder extends ViewHolderBase {

            TextView textView;

            @Override
            public final void initView(View view) {
                textView = (TextView) view.findViewById(R.id.tvDialog);
            }

            @Override
            public final void bindData() {
                String item = (String) adapter.getItem(position);
                textView.setText(item);
                // Both branches set a colour, so a reused row view never keeps an earlier
                // highlight.
                if (selectedIndex != -1 && position == selectedIndex) {
                    if (StringUtils.isEmpty(selectedColor)) {
                        textView.setTextColor(Color.parseColor("#41c074"));
                    } else {
                        textView.setTextColor(Color.parseColor(selectedColor));
                    }
                } else {
                    textView.setTextColor(Color.parseColor("#444444"));
                }

            }

            @Override
            public final int getLayoutId() {
                return R.layout.dialog_item_string;
            }
        }
    }
}
