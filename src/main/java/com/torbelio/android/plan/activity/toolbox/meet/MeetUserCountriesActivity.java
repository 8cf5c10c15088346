/*
 * Shows and edits a user's list of visited countries. The list arrives in the "countrylist" extra
 * and is shown through CountryAdapter2. It is replaced by a list returned from the add screen, and
 * it is sent back under the same key when the user leaves by navigation or the back key.
 * itemDeleteListener opens a confirm dialog. Its DeleteClickListener marks the Country with status
 * 2, so the row binder hides that row rather than removing it.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.ViewUtils;
import com.ixletro.R;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息-->足迹
 */
public class MeetUserCountriesActivity extends BaseLoadingActivity {

    public static void start(Activity activity, List<Country> countries) {
        Intent intent = new Intent(activity, MeetUserCountriesActivity.class);
        // The cast needs callers to pass an ArrayList; any other List type throws
        // ClassCastException. The result comes back under request code 3.
        intent.putExtra("countrylist", (ArrayList<Country>) countries);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Package-private so DeleteClickListener can read an item and refresh the list.
     */
    CountryAdapter2  adapter;
    private List<Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewUtils.createContentView(this));
        contentView2.setBackgroundResource(R.color.white);
    }

    @Override
    protected final void initViews() {
        // This is null when the extra is missing; the adapter then gets no data, and the add
        // screen and returnResult receive null.
        countries = (List<Country>) getIntent().getSerializableExtra("countrylist");

        adapter = new CountryAdapter2();
        if (CollectionUtils.isNotEmpty(countries)) {
            adapter.setData(countries);
        }

        // The position is the adapter position; DeleteClickListener fetches the Country again only
        // when the user confirms.
        adapter.itemDeleteListener = new OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                DialogUtil.showConfirmDialog(MeetUserCountriesActivity.this, "你否删除足迹？", new DeleteClickListener(MeetUserCountriesActivity.this, position)).show();
            }
        };
    }

    @Override
    protected final void initListeners() {
        initNavigation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        setTitle("足迹");
        setStatusBarColorRes(com.tianxy.hjk.R.color.statusbar_bg_meet);
        toolbar.setBackgroundResource(com.tianxy.hjk.R.color.toolbar_bg_meet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.tianxy.hjk.R.menu.menu_activity_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the add screen with the current list. Any selected item returns true.
        if (item.getItemId() == R.id.add) {
            MeetAddContinentListActivity.launch(this, countries);
        }
        return true;
    }

    @Override
    protected final void initData() {
        ListView lvCountry = (ListView) findViewById(com.tianxy.hjk.R.id.lv);
        lvCountry.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result with data replaces the list,
        // and returnResult later sends the new one. A cancelled result or one without data keeps
        // the current list.
        if (resultCode == RESULT_OK && data != null) {
            countries = (List<Country>) data.getSerializableExtra("countrylist");
            adapter.setData(countries);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnResult();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sends countries back under the original key, using the same ArrayList cast as start.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("countrylist", (ArrayList<Country>) countries);
        setResult(RESULT_OK, intent);
        finish();
    }

    static void goneView(View view) {
        ViewUtils.goneView(view);
    }

    static void showView(View view) {
        ViewUtils.showView(view);
    }

    /**
     * Each row's holder looks up the item at its position on every bind, using the
     * item_meet_user_country layout.
     */
    final class CountryAdapter2 extends BaseItemAdapter<Country> {

        @Override
        protected final ItemHolder createViewHolder(int position) {
            return new CountryViewHolder();
        }

        final class CountryViewHolder extends ViewHolderBase {

            private TextView cnNameView;
            private TextView enNameView;
            private View rootView;


            @Override
            public final void initView(final View convertView) {
                cnNameView = (TextView) convertView.findViewById(com.tianxy.hjk.R.id.tvCnName);
                enNameView = (TextView) convertView.findViewById(com.tianxy.hjk.R.id.tvEnName);
                rootView = convertView.findViewById(com.tianxy.hjk.R.id.rlRoot);

                // A long press passes the row's position to the adapter's onItemLongClick and
                // consumes the event, so no normal click follows.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        onItemLongClick(position);
                        return true;
                    }
                });
            }

            @Override
            public final void bindData() {
                Country bean = (Country) getItem(position);

                // Rows for null items or status 2 are hidden through rlRoot instead of being
                // removed, so positions keep matching the adapter data.
                if (null == bean || bean.getStatus() == 2) {
                    goneView(rootView);
                } else {
                    showView(rootView);
                    cnNameView.setText(bean.getCn_name());
                    enNameView.setText(bean.getEn_name());
                }
            }

            @Override
            public final int getLayoutId() {
                return com.tianxy.hjk.R.layout.item_meet_user_country;
            }
        }
    }
}
