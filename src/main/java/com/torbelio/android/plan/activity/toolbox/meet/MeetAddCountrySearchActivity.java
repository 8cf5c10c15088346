/*
 * Lets the user search countries and regions by name and tick or untick them against a list that
 * comes in through the "countrylist" extra and goes back as the activity result. Each non-empty
 * edit in the search field starts a request whose Place response is turned into the list rows.
 * Tapping a row updates the shared countries list, and bindData reads that same list to decide how
 * each row's check icon looks. Back, whether from the key or the toolbar button, always returns
 * RESULT_OK with the updated list.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.SoftInputHelper;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.request.HttpRequest;
import com.torbelio.android.plan.activity.base.BaseListActivity;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.bean.Place;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.util.SearchBarFactory;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

public class MeetAddCountrySearchActivity extends BaseListActivity {


    /**
     * Holds the caller's selection: it is read from the intent, changed in place by row clicks,
     * and sent back by finishWithResult, so it must stay an ArrayList for the cast there.
     */
    private List<Country>  countries;
    private CountryAdapter adapter;
    private EditText       searchEdit;

    /**
     * Only non-empty text starts a request; clearing the field sends nothing, so the rows from the
     * last search stay on screen.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String string = charSequence.toString();
            if (StringUtils.isNotEmpty(string)) {
                startRequest(false, new Object[]{string});
            }
        }

        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public final void afterTextChanged(Editable editable) {
        }
    };

    /**
     * The search response is a Place, and the list shows only its countries.
     */
    @Override
    protected final List<Country> toList(Object obj) {
        return ((Place) obj).getCountry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListView();
    }

    @Override
    protected final void initViews() {
        countries = (List<Country>) getIntent().getSerializableExtra("countrylist");
        adapter=new CountryAdapter();
        // The clicked view is the row's check icon, so its visibility stands for the row's current
        // ticked state. A country already in the list has its status flipped: a visible icon sets
        // status 2, which bindData shows as hidden, and any other state sets status 1, which shows
        // as ticked. A country not in the list is added with status 1 only when its icon is not
        // visible.
        adapter.itemClickListener=new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Country item=(Country) adapter.getItem(position);
                if(item==null){
                    return;
                }
                // Matching is by id and not by object, because search results are new objects that
                // never equal the ones passed in.
                for (int i = 0; i < countries.size(); i++) {
                    Country country = countries.get(i);
                    if (country.getId().equals(item.getId())) {
                        if(view.getVisibility()==View.VISIBLE){
                            country.setStatus(2);
                        }else{
                            country.setStatus(1);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

                if(view.getVisibility()!=View.VISIBLE) {
                    item.setStatus(1);
                    countries.add(item);
                    adapter.notifyDataSetChanged();
                }
            }

        };
    }

    /**
     * A 56dp-high search bar with a 12dp right margin is added to the base toolbar.
     */
    @Override
    protected final void initListeners() {
        // 搜索框
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(56.0f));
        rightLayoutParams.setMargins(0, 0, DensityUtils.dp2px(12f), 0);

        RelativeLayout searchBar = SearchBarFactory.createSearchBar(this, "输入你想查找的国家和地区");
        // The search bar's first child is taken as the EditText; its second child is made
        // invisible instead of gone, so it keeps its space in the bar.
        searchEdit = (EditText) searchBar.getChildAt(0);
        searchEdit.setBackground(null);
        searchEdit.setHintTextColor(getResources().getColorStateList(R.color.trans_black_26));
        searchEdit.setTextColor(getResources().getColorStateList(R.color.trans_black_87));
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        searchEdit.addTextChangedListener(this.searchWatcher);
        searchEdit.requestFocus();

        ViewUtils.invisibleView(searchBar.getChildAt(1));
        toolbar.addView(searchBar, rightLayoutParams);

        toolbar.setBackgroundResource(R.color.gray_map_image_bg);
        addNavigationImage(R.drawable.ic_actionbar_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        setStatusBarColorRes(R.color.statusbar_bg_search);
    }


    @Override
    protected final void initData() {
        getListView().setAdapter(adapter);
        // Resets paging whenever the list is bound.
        page = 0;
    }

    /**
     * objArr[0] is the search text passed by the text watcher.
     */
    @Override
    protected final HttpRequest createRequest(Object... objArr) {
        return new HttpRequest(
                PlanMiscRequests.searchCountryCity((String) objArr[0]), Place.class);
    }

    /**
     * Consuming the back key on ACTION_DOWN stops the default finish, which would not set a
     * result, so the list always goes back through finishWithResult.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Sets the result before the finish in hideInputAndFinish, so the caller gets the edited list
     * with RESULT_OK.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("countrylist", (ArrayList<Country>) countries);
        setResult(Activity.RESULT_OK, data);
        new SoftInputHelper(this).hideInputAndFinish(searchEdit);
    }

    /**
     * Uses request code 1; the list must be an ArrayList because of the cast.
     */
    public static void start(Activity activity, List<Country> countries) {
        Intent intent = new Intent(activity, MeetAddCountrySearchActivity.class);
        intent.putExtra("countrylist", (ArrayList<Country>) countries);
        activity.startActivityForResult(intent, 1);

    }

    static void showIcon(View view) {
        ViewUtils.showView(view);
    }

    static void hideIcon(View view) {
        ViewUtils.invisibleView(view);
    }

    /**
     * Has the same effect as hideIcon: the icon becomes invisible but keeps its space.
     */
    static void clearIcon(View view) {
        ViewUtils.invisibleView(view);
    }



    final class CountryAdapter extends BaseItemAdapter<Country> {

        @Override
        protected final ItemHolder createViewHolder(int i) {
            return new CountryViewHolder();
        }

        /**
         * position comes from ViewHolderBase and is read when the click happens, not when the
         * listener is set.
         */
        final class CountryViewHolder extends ViewHolderBase {
            private TextView  cnNameView;
            private TextView  enNameView;
            ImageView checkIcon;


            @Override
            public final void initView(View v) {
                cnNameView = (TextView) v.findViewById(R.id.tvCnName);
                enNameView = (TextView) v.findViewById(R.id.tvEnName);
                checkIcon = (ImageView)v.findViewById(R.id.ivChecked);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Passes checkIcon instead of the row so the listener in initViews can read
                       // its visibility.
                       onItemClick(position,checkIcon);
                    }
                });

            }

            /**
             * Icon rule: a country in the list with status 2 is hidden, any other status is shown,
             * and a country not in the list is cleared. For example, a result with id 5, where the
             * list holds id 5 at status 1, shows the tick.
             */
            @Override
            public final void bindData() {
                Country item = (Country) getItem(position);
                cnNameView.setText(item.getCn_name());
                enNameView.setText(item.getEn_name());
                for (Country country : countries) {
                    if (item.getId().equals(country.getId())) {
                        if(country.getStatus()==2){
                            hideIcon(checkIcon);
                        }else{
                            showIcon(checkIcon);
                        }
                        return;

                    }
                }
                clearIcon(checkIcon);
            }

            @Override
            public final int getLayoutId() {
                return R.layout.item_meet_user_country;
            }
        }
    }
}
