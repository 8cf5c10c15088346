/*
 * Shows a hotel-filter panel and keeps one HotelAddFilter in step with what the user picks. The
 * sort menu, price slider, grade slider, facility, star and type toggles, and area list rows each
 * write straight into that filter as they change. setState loads a copy of a filter into the
 * controls and resetFilters clears both the filter and the controls. The submit button hands the
 * current filter to an OnSubmitListener. The clear button resets everything.
 */
package com.torbelio.android.plan.view;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.adapter.add.AddHotelFilterAreaAdapter;
import com.torbelio.android.plan.bean.AddHotelFilterArea;
import com.torbelio.android.plan.bean.HotelAddFilter;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

/**
 * A LinearLayout whose sort bar and clear and submit buttons sit in its own layout, while the
 * price, grade, facility, star, type and area controls sit in a header inflated on top of the
 * lvFilters list.
 */
public class AddHotelFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the bound header as its first row and the area rows below it.
     */
    private ListView filterList;
    @BindView(R.id.rangSeekbar)
    public RangeSeekBar<Integer> rangeSeekBar;
    @BindView(R.id.tvMinPrice)
    TextView tvMinPrice;
    @BindView(R.id.tvMaxPrice)
    TextView tvMaxPrice;
    TextView clearView;
    TextView submitView;

    @BindView(R.id.tvInternet)
    public TextView tvInternet;
    @BindView(R.id.tvShuttle)
    public TextView tvShuttle;
    @BindView(R.id.tvPark)
    public TextView tvPark;
    @BindView(R.id.tvSwimPoor)
    public TextView tvSwimPoor;

    @BindView(R.id.tvStar1)
    public TextView tvStar1;
    @BindView(R.id.tvStar2)
    public TextView tvStar2;
    @BindView(R.id.tvStar3)
    public TextView tvStar3;
    @BindView(R.id.tvStar4)
    public TextView tvStar4;
    @BindView(R.id.tvStar5)
    public TextView tvStar5;

    @BindView(R.id.doubleGradeBar)
    public DoubleRangeSeekBar doubleGradeBar;

    @BindView(R.id.tvHotel)
    public TextView tvHotel;
    @BindView(R.id.tvHostel)
    public TextView tvHostel;
    @BindView(R.id.tvApartment)
    public TextView tvAprtment;
    @BindView(R.id.tvTown)
    public TextView tvTown;

    @BindView(R.id.tvAreaTip)
    TextView tvAreaTip;
    private LayoutInflater inflater;
    /**
     * The one filter instance that every listener writes into. setFilter and setState replace it,
     * and listeners always read the field, so they pick up the replacement.
     */
    private HotelAddFilter filter = new HotelAddFilter();
    private OnSubmitListener submitListener;
    public AddHotelFilterAreaAdapter areaAdapter;
    LinearLayout orderLayout;
    public TextView orderText;
    PopupMenu orderMenu;


    /**
     * Only this constructor sets the inflater. onFinishInflate sets it again from the list's
     * context, so the value set here is not relied on.
     */
    public AddHotelFilterView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public AddHotelFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddHotelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        filterList = (ListView) findViewById(R.id.lvFilters);
        areaAdapter = new AddHotelFilterAreaAdapter();

        //底部
        clearView = (TextView) findViewById(R.id.tvClear);
        submitView = (TextView) findViewById(R.id.tvSubmit);
        orderLayout = (LinearLayout) findViewById(R.id.llOrder);
        orderText = (TextView) findViewById(R.id.tvOrder);
        clearView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // The filterList lookup must come first, because the inflater is taken from the list's
        // context.
        inflater = LayoutInflater.from(filterList.getContext());
        View view = inflater.inflate(R.layout.layout_header_view_hotel_add_filter, null);
        // Binds the @BindView fields to views inside the header, not to this view's own children.
        // It must run before any of those fields are used below, or they are still null. The
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);

        orderMenu = new PopupMenu(orderLayout.getContext(), orderText);
        orderMenu.inflate(R.menu.menu_hotel_list_order);
        orderLayout.setOnClickListener(this);

        tvInternet.setOnClickListener(this);
        tvShuttle.setOnClickListener(this);
        tvPark.setOnClickListener(this);
        tvSwimPoor.setOnClickListener(this);

        tvStar1.setOnClickListener(this);
        tvStar2.setOnClickListener(this);
        tvStar3.setOnClickListener(this);
        tvStar4.setOnClickListener(this);
        tvStar5.setOnClickListener(this);

        tvHotel.setOnClickListener(this);
        tvHostel.setOnClickListener(this);
        tvAprtment.setOnClickListener(this);
        tvTown.setOnClickListener(this);

        //排序菜单选项点击
        orderMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Order codes written to the filter are 0 composite, 1 price ascending, 2 price
                // descending and 3 grade. setState maps the same codes back to labels.
                switch (item.getItemId()) {
                    case R.id.order_by_all:
                        MobclickAgent.onEvent(orderLayout.getContext(), "Addahotelfromlist2_rank_comprehensiverank");
                        filter.setOrderBy(0);
                        orderText.setText(R.string.txt_order_composite);
                        break;
                    case R.id.order_by_price_di:
                        MobclickAgent.onEvent(orderLayout.getContext(), "Addahotelfromlist2_rank_pricehigh");
                        filter.setOrderBy(1);
                        orderText.setText(R.string.txt_order_price_asc);
                        break;
                    case R.id.order_by_price_gao:
                        MobclickAgent.onEvent(orderLayout.getContext(), "Addahotelfromlist2_rank_pricelow");
                        filter.setOrderBy(2);
                        orderText.setText(R.string.txt_order_price_des);
                        break;
                    case R.id.order_by_comment:
                        MobclickAgent.onEvent(orderLayout.getContext(), "Addahotelfromlist2_rank_score");
                        filter.setOrderBy(3);
                        orderText.setText(R.string.txt_order_by_grade);
                        break;
                }
                return true;
            }
        });

        //设置最大最小价格滑块
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(Object minValue, Object maxValue) {
                // The casts assume the bar was declared with Integer values, matching the field's
                // generic type.
                int min = (Integer) minValue;
                int max = (Integer) maxValue;
                filter.setMinPrice(min);
                filter.setMaxPrice(max);

                tvMinPrice.setText("¥ " + min);

                //最小数为3000以上 显示3000以上
                if (min > 3000) {
                    tvMinPrice.setText("¥ 3000+");
                } else {
                    tvMinPrice.setText("¥ " + min);
                }
                if (max > 3000) {//最大数为3000以上 显示3000以上
                    tvMaxPrice.setText("¥ " + "3000+");
                } else {
                    tvMaxPrice.setText("¥ " + max);
                }
            }

        });

        //滑动点击事件
        doubleGradeBar.setOnCursorChangeListener(new DoubleRangeSeekBar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int newPosition) {
                // Left cursor positions 0 to 3 map to minimum grades 0, 8.0, 8.5 and 9.0. Any
                // other position leaves the filter's minimum unchanged.
                switch (newPosition) {
                    case 0:
                        filter.setMinGrade(0.0);
                        break;
                    case 1:
                        filter.setMinGrade(8.0);
                        break;
                    case 2:
                        filter.setMinGrade(8.5);
                        break;
                    case 3:
                        filter.setMinGrade(9.0);
                        break;
                }
            }

            @Override
            public void onRightCursorChanged(int newPosition) {
                // Right cursor positions 1 to 4 map to maximum grades 8.4, 8.9, 9.4 and 10.0, each
                // just below the next band's start used by gradeToIndex. Position 0 leaves the
                // maximum unchanged.
                switch (newPosition) {
                    case 1:
                        filter.setMaxGrade(8.4);
                        break;
                    case 2:
                        filter.setMaxGrade(8.9);
                        break;
                    case 3:
                        filter.setMaxGrade(9.4);
                        break;
                    case 4:
                        filter.setMaxGrade(10.0);
                        break;
                }
            }
        });

        //省市listview
        areaAdapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Flips the row's own flag, then adds or removes its id in the filter with the
                // same value, so the row and the filter agree. notifyDataSetChanged redraws the
                // row's new state.
                AddHotelFilterArea area = (AddHotelFilterArea) areaAdapter.getItem(position);
                area.isSelected = !area.isSelected;
                filter.setHotelArea(area.isSelected, area.getId());
                areaAdapter.notifyDataSetChanged();
            }
        };
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        filterList.addHeaderView(view);
        filterList.setAdapter(areaAdapter);
    }

    /**
     * Stores the given object itself, so later clicks edit the caller's filter directly, unlike
     * setState.
     */
    public void setFilter(HotelAddFilter filter) {
        this.filter = filter;
    }

    /**
     * Shows state in the view and edits a copy of it from now on, so the given filter keeps its
     * values until the next submit.
     */
    public final void setState(HotelAddFilter state) {
        filter = state.deepClone();
        // Order codes other than 1, 2 or 3 fall back to the composite label.
        switch (filter.getOrderBy()) {
            case 1:
                orderText.setText(R.string.txt_order_price_asc);
                break;
            case 2:
                orderText.setText(R.string.txt_order_price_des);
                break;
            case 3:
                orderText.setText(R.string.txt_order_by_grade);
                break;
            default:
                orderText.setText(R.string.txt_order_composite);
                break;
        }
        rangeSeekBar.setSelectedMinValue(filter.getMinPrice());
        rangeSeekBar.setSelectedMaxValue(filter.getMaxPrice());
        tvInternet.setSelected(filter.getIsHasInternet() == 1);
        tvShuttle.setSelected(filter.getIsHasShuttle() == 1);
        tvPark.setSelected(filter.getIsHasParking() == 1);
        tvSwimPoor.setSelected(filter.getIsHasSwimmingPoor() == 1);
        // Stars and house types are stored as strings, so a selection of star 4 is the entry "4".
        // Each toggle is selected only when its string is in the list.
        List<String> stars = filter.getQyerStars();
        tvStar1.setSelected(stars.contains("1"));
        tvStar2.setSelected(stars.contains("2"));
        tvStar3.setSelected(stars.contains("3"));
        tvStar4.setSelected(stars.contains("4"));
        tvStar5.setSelected(stars.contains("5"));
        // Converts stored grades to cursor positions through gradeToIndex. For example, a minimum
        // of 8.7 gives left position 2 and a maximum of 10.0 gives right position 4.
        doubleGradeBar.setLeftSelection(gradeToIndex(true, filter.getMinGrade()));
        doubleGradeBar.setRightSelection(gradeToIndex(false, filter.getMaxGrade()));
        List<String> types = filter.getHouseType();
        tvHotel.setSelected(types.contains("1"));
        tvHostel.setSelected(types.contains("2"));
        tvAprtment.setSelected(types.contains("3"));
        tvTown.setSelected(types.contains("4"));
        // items stays null until area data has been set. In that case only the other controls are
        // restored, and no area selection is applied.
        if (areaAdapter.items != null) {
            for (AddHotelFilterArea area : areaAdapter.items) {
                // Area ids are compared as strings against the filter's list, so id 12 matches the
                // entry "12".
                area.isSelected = filter.getHotelAreas().contains(String.valueOf(area.getId()));
            }
            areaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置筛选条件
     */
    public final void resetFilters() {
        // The filter is cleared first, then each control is set to its empty or widest state.
        filter.clear();
        filter.setOrderBy(0);
        orderText.setText(R.string.txt_order_composite);
        // 50 and 3001 put the thumbs at the lowest price and just past 3000, which the change
        // listener labels "¥ 3000+" when it reports them.
        rangeSeekBar.setSelectedMinValue(50);
        rangeSeekBar.setSelectedMaxValue(3001);
        tvInternet.setSelected(false);
        tvShuttle.setSelected(false);
        tvPark.setSelected(false);
        tvSwimPoor.setSelected(false);
        tvStar1.setSelected(false);
        tvStar2.setSelected(false);
        tvStar3.setSelected(false);
        tvStar4.setSelected(false);
        tvStar5.setSelected(false);
        doubleGradeBar.setLeftSelection(0);
        // Positions 0 and 4 cover the full grade range, which the cursor listeners map to 0 and
        // 10.0.
        doubleGradeBar.setRightSelection(4);
        tvHostel.setSelected(false);
        tvHotel.setSelected(false);
        tvAprtment.setSelected(false);
        tvTown.setSelected(false);
        if (areaAdapter.items != null) {
            Iterator<AddHotelFilterArea> iterator = areaAdapter.items.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelected = false;
            }
            areaAdapter.notifyDataSetChanged();
        }
        // Scrolls back to the first row so the cleared header controls are visible.
        filterList.setSelection(0);
    }

    public void setOnSubmitClick(OnSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each toggle flips its view's selected state first, then writes the new state into the
        // filter, so view and filter never diverge. Analytics events fire only when an option is
        // turned on, not when it is turned off.
        switch (v.getId()) {
            case R.id.llOrder://排序
                MobclickAgent.onEvent(orderLayout.getContext(), "Addahotelfromlist2__rank");
                orderMenu.show();
                break;

            case R.id.tvInternet:
                //是否有网
                tvInternet.setSelected(!tvInternet.isSelected());
                filter.setIsHasInternet(tvInternet.isSelected() ? 1 : 0);
                if (tvInternet.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_facilities", "internet");
                }
                break;
            case R.id.tvShuttle:
                //班车
                tvShuttle.setSelected(!tvShuttle.isSelected());
                filter.setIsHasShuttle(tvShuttle.isSelected() ? 1 : 0);
                if (tvShuttle.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_facilities", "shuttle");
                }

                break;
            case R.id.tvPark:
                //停车场
                tvPark.setSelected(!tvPark.isSelected());
                filter.setIsHasParking(tvPark.isSelected() ? 1 : 0);
                if (tvPark.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_facilities", "parking");
                }
                break;
            case R.id.tvSwimPoor:
                tvSwimPoor.setSelected(!tvSwimPoor.isSelected());
                filter.setIsHasSwimmingPoor(tvSwimPoor.isSelected() ? 1 : 0);
                if (tvSwimPoor.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_facilities", "swimpoor");
                }
                break;
            case R.id.tvStar1:
                tvStar1.setSelected(!tvStar1.isSelected());
                filter.setQyerStar(tvStar1.isSelected(), 1);
                if (tvStar1.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_star", "star1");
                }
                break;
            case R.id.tvStar2:
                tvStar2.setSelected(!tvStar2.isSelected());
                filter.setQyerStar(tvStar2.isSelected(), 2);
                if (tvStar2.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_star", "star2");
                }
                break;
            case R.id.tvStar3:
                tvStar3.setSelected(!tvStar3.isSelected());
                filter.setQyerStar(tvStar3.isSelected(), 3);
                if (tvStar3.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_star", "star3");
                }
                break;
            case R.id.tvStar4:
                tvStar4.setSelected(!tvStar4.isSelected());
                filter.setQyerStar(tvStar4.isSelected(), 4);
                if (tvStar4.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_star", "star4");
                }
                break;
            case R.id.tvStar5:
                tvStar5.setSelected(!tvStar5.isSelected());
                filter.setQyerStar(tvStar5.isSelected(), 5);
                if (tvStar5.isSelected()) {
                    MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_star", "star5");
                }
                break;
            // Type toggles write codes 1 to 4 and log no analytics event. setState reads the same
            // codes back as "1" to "4".
            case R.id.tvHotel:
                tvHotel.setSelected(!tvHotel.isSelected());
                filter.setHotelType(tvHotel.isSelected(), 1);
                break;
            case R.id.tvHostel:
                tvHostel.setSelected(!tvHostel.isSelected());
                filter.setHotelType(tvHostel.isSelected(), 2);
                break;
            case R.id.tvApartment:
                tvAprtment.setSelected(!tvAprtment.isSelected());
                filter.setHotelType(tvAprtment.isSelected(), 3);
                break;
            case R.id.tvTown:
                tvTown.setSelected(!tvTown.isSelected());
                filter.setHotelType(tvTown.isSelected(), 4);
                break;

            case R.id.tvSubmit:
                MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_Y");
                if (submitListener != null) {
                    // Passes the live filter, not a copy, so the listener holds the same object
                    // this view keeps editing until setFilter or setState replaces it.
                    submitListener.onSubmit(filter);
                }
                break;
            case R.id.tvClear:
                // The toast is shown before the reset runs.
                MobclickAgent.onEvent(v.getContext(), "Addahotelfromlist2_filter_reset");
                ToastUtils.showToast(R.string.tips_reseted);
                resetFilters();
                break;
            default:
                break;
        }

    }

    public void setFilterArea(List<AddHotelFilterArea> areaList) {
        // areaList must be non-null. An empty list hides the area heading, and any non-empty list
        // shows it.
        if (areaList.size() > 0) {
            tvAreaTip.setVisibility(View.VISIBLE);
        } else {
            tvAreaTip.setVisibility(View.GONE);
        }
        areaAdapter.setData(areaList);
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, including each row's isSelected flag, so changes made
     * through it affect what the view shows.
     */
    public List<AddHotelFilterArea> getFilterAreas() {
        return areaAdapter.items;
    }


    /**
     * double滑动点等级转换成position
     *
     * @param isMin 是否是最小值
     * @param level 目的值
     * @return 滑动点位置
     */
    public static int gradeToIndex(boolean isMin, double level) {
        int index = 4;
        if (isMin)
            index = 0;
        if (level >= 0 && level < 8) {
            index = 0;
        } else if (level >= 8 && level < 8.5) {
            index = 1;
        } else if (level >= 8.5 && level < 9) {
            index = 2;
        } else if (level >= 9 && level < 9.5) {
            index = 3;
        } else if (level >= 9.5) {
            index = 4;
        }
        return index;
    }

    /**
     * Receives the filter when the user taps submit.
     */
    public interface OnSubmitListener {
        void onSubmit(HotelAddFilter filter);
    }
}
