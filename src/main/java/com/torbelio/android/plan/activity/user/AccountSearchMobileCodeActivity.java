/*
 * Filters, as the user types, an area-code list that the caller passes in, and returns the tapped
 * code. Nothing is requested: getRequest returns null and the data comes from the "mcList" extra.
 * initListeners puts a search field in the toolbar and attaches the watcher; each text change
 * rebuilds filteredCodes from allCodes, notifies the adapter and switches between the list and the
 * empty result. A tap sets RESULT_OK with the code under "code", which
 * AccountCountryAreaCodeActivity passes on as its own result.
 */
package com.torbelio.android.plan.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.http.request.HttpRequest;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.SoftInputHelper;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.activity.base.BaseListActivity;
import com.torbelio.android.plan.bean.MobileCode;
import com.torbelio.android.plan.util.SearchBarFactory;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSearchMobileCodeActivity extends BaseListActivity {

    private EditText            searchInput;
    private AreaCodeAdapter     adapter;
    private List<MobileCode>    allCodes;
    /**
     * Rows now shown; it starts empty, so nothing is listed before typing, and the watcher clears
     * and refills this same list object that is handed to the adapter.
     */
    private List<MobileCode>    filteredCodes = new ArrayList<>();

    @Override
    protected final HttpRequest createRequest(Object... objects) {
        return null;
    }

    @Override
    protected final void initViews() {
        allCodes = (List<MobileCode>) getIntent().getSerializableExtra("mcList");

        adapter = new AreaCodeAdapter();
        // Without the extra the adapter gets no data and the watcher skips all filtering.
        if (allCodes != null) {
            adapter.setData(filteredCodes);
        }
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                MobileCode code = (MobileCode) adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("code", code);
                // The result is set before searchInput is handed to hideInputAndFinish.
                setResult(RESULT_OK, data);
                (new SoftInputHelper(AccountSearchMobileCodeActivity.this))
                        .hideInputAndFinish(searchInput);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListView();
    }

    @Override
    protected final void initListeners() {
        // The search bar spans the toolbar width, 56 dp tall, with 12 dp left free on the right.
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(56.0F));
        barLp.setMargins(0, 0, DensityUtils.dip2px(12.0F), 0);

        RelativeLayout searchbar = SearchBarFactory.createSearchBar(this, getString(R.string.txt_input_area));
        // Depends on the search bar's child order: child 1 is hidden, and child 0 must be an
        // EditText or the cast throws.
        ViewUtils.goneView(searchbar.getChildAt(1));
        searchInput = (EditText) searchbar.getChildAt(0);
        searchInput.setBackground(null);
        searchInput.setHintTextColor(getResources().getColorStateList(R.color.trans_black_26));
        searchInput.setTextColor(getResources().getColorStateList(R.color.trans_black_87));
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        searchInput.addTextChangedListener(textWatcher);
        // Focus goes to the field at once, so typing can start without a tap.
        searchInput.requestFocus();
        toolbar.addView(searchbar, barLp);
        this.toolbar.setBackgroundResource(R.color.gray_map_image_bg);

        addNavigationImage(R.drawable.ic_actionbar_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sets RESULT_CANCELED, so the caller gets no code.
                setResult(RESULT_CANCELED);
                (new SoftInputHelper(AccountSearchMobileCodeActivity.this))
                        .hideInputAndFinish(searchInput);
            }
        });
    }

    @Override
    protected final void initData() {
        getListView().setAdapter(adapter);
        // Sets the base class's emptyImageRes to the search-empty drawable for the no-match state.
        emptyImageRes = R.drawable.ic_login_seach_empty;
        contentFrame.setBackgroundResource(com.ixletro.R.color.white);
    }

    public static void start(Activity act, List<MobileCode> codes) {
        Intent intent = new Intent(act, AccountSearchMobileCodeActivity.class);
        intent.putExtra("mcList", (ArrayList) codes);
        // Request code 0; AccountCountryAreaCodeActivity reads the result without checking the
        // request code.
        act.startActivityForResult(intent, 0);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The key is trimmed, so input of spaces alone counts as empty.
            String key = StringUtils.trim(s.toString());
            if (allCodes != null) {
                filteredCodes.clear();
                // match by country name or by pinyin, ignoring case
                if (StringUtils.isNotEmpty(key)) {
                    for (MobileCode code : allCodes) {
                        // Names match case-sensitively and pinyin case-insensitively: the key "Zh"
                        // matches pinyin "zhongguo", but matches a name only if it contains "Zh"
                        // exactly.
                        if (code.getName().contains(key)
                                || code.getPinyin().toLowerCase().contains(key.toLowerCase())) {
                            filteredCodes.add(code);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                // A non-empty key with no match shows the error state and hides the list; every
                // other case, an empty key included, shows the list again.
                if (CollectionUtils.isEmpty(filteredCodes) && StringUtils.isNotEmpty(key)) {
                    onDataError();
                    ViewUtils.goneView(contentView);
                } else {
                    ViewUtils.goneView(errorImage);
                    ViewUtils.showView(contentView);
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Rows show only the country name; the section and area-code views of item_area_code are
     * hidden.
     */
    final class AreaCodeAdapter extends BaseItemAdapter<MobileCode> {

        @Override
        protected final ItemHolder createViewHolder(int type) {
            return new ViewHolderBase() {

                private TextView countryName;

                @Override
                public final void initView(View view) {
                    hideSectionView(view.findViewById(R.id.tvSection));
                    hideAreaCodeView(view.findViewById(R.id.tvAreaCode));
                    countryName = (TextView) view.findViewById(R.id.tvCountryName);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the holder's current position on, so itemClickListener gets
                            // the tapped row.
                            AreaCodeAdapter.this.onItemClick(position, v);
                        }
                    });
                }

                @Override
                public final void bindData() {
                    MobileCode item = (MobileCode) getItem(position);
                    countryName.setText(item.getName());
                }

                @Override
                public final int getLayoutId() {
                    return R.layout.item_area_code;
                }
            };
        }
    }

    /**
     * Both helpers always hide the view they are given.
     */
    static void hideSectionView(View v) {
        ViewUtils.goneView(v);
    }

    static void hideAreaCodeView(View v) {
        ViewUtils.goneView(v);
    }
}
