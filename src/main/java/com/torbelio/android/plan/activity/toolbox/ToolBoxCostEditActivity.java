/*
 * Activity for creating or editing one trip cost: its name, day, category, count, unit price,
 * currency, payment mode, payer, the members who share it, a remark and photos. The cost and plan
 * come in through the intent. Edits go straight into the shared `cost` object, and each change
 * calls markModified, which turns the navigation button into a save button. Saving runs
 * checkAndSave, then isRequestRunning (which uploads any new photos first), then saveCost, which
 * posts the cost and returns the server's cost list to the caller. Sharing members are fetched
 * from the server separately and get an even split of the total from distributeSpend.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.NumberFormatUtils;
import com.rentalor.util.SoftInputHelper;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.view.NotScrollListView;
import com.rentalor.view.switchbutton.Switch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.EditNoteActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.CurrencyListActivity;
import com.torbelio.android.plan.activity.common.QyerListPhotoViewActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.adapter.toolbox.CostMemberAdapter;
import com.torbelio.android.plan.bean.Cost;
import com.torbelio.android.plan.bean.CostMembersEntity;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanUser;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmEditDialog;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.UrlUtils;
import com.torbelio.android.plan.view.NestRadioGroup;
import com.torbelio.android.plan.view.uploadphoto.UploadCallbacks;
import com.torbelio.android.plan.view.uploadphoto.UploadPhotoView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToolBoxCostEditActivity extends BaseLoadingActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.uploadView)
    UploadPhotoView      mUploadView;
    @BindView(R.id.tvName)
    TextView            tvName;
    @BindView(R.id.rlName)
    View                rlName;
    @BindView(R.id.tvDate)
    TextView            tvDate;
    @BindView(R.id.rlDate)
    View                rlDate;
    @BindView(R.id.rlRemark)
    View                rlRemark;
    @BindView(R.id.rgType)
    NestRadioGroup      rgType;
    @BindView(R.id.etCount)
    EditText            etCount;
    @BindView(R.id.tvCurrency)
    TextView            tvCurrency;
    @BindView(R.id.etMoney)
    EditText            etMoney;
    @BindView(R.id.viewBg)
    View                viewBg;
    @BindView(R.id.tvPayMode)
    TextView            tvPayMode;
    @BindView(R.id.rlPayMode)
    View                rlPayMode;
    @BindView(R.id.tvPayer)
    TextView            tvPayer;
    @BindView(R.id.ivPayerIcon)
    SimpleDraweeView    ivPayerIcon;
    @BindView(R.id.rlPayer)
    View                rlPayer;
    @BindView(R.id.switchPayer)
    Switch              switchPayer;
    @BindView(R.id.rlPayerTitle)
    View                rlPayerTitle;
    @BindView(R.id.rlPayerDiv)
    View                rlPayerDiv;
    @BindView(R.id.rlAddTogether)
    View                rlAddTogether;
    @BindView(R.id.lvMember)
    NotScrollListView   lvMember;
    @BindView(R.id.llMembers)
    View                llMembers;
    @BindView(com.ixletro.R.id.scrollView)
    NestedScrollView    scrollView;
    @BindView(R.id.tvAddRemark)
    TextView            tvAddRemark;
    @BindView(R.id.tvRate)
    TextView            tvRate;

    /**
     * Adapter for the member list; its item clicks go to a CostEditItemClickListener, and it shows
     * shares using the currency in `currencyUnit`.
     */
    private CostMemberAdapter memberAdapter;
    /**
     * Set once by markModified and never cleared; it decides whether leaving asks about saving.
     */
    private boolean           isModified;
    /**
     * True when no cost came in the intent. Saving then sends an add request instead of an edit,
     * and new costs get defaults in initData.
     */
    private boolean           isNewCost;
    /**
     * True when the plan's start time is 0, so day labels read "Day N" instead of calendar dates.
     */
    private boolean           hasNoStartDate;
    /**
     * Zero-based day of the plan that contains the current time; stays 0 unless the trip is in
     * progress.
     */
    private int               todayIndex;
    private boolean           isTripInProgress;

    Cost                             cost;
    /**
     * Server member list with each member's selected flag and share. Null until MembersLoadTask
     * succeeds; distributeSpend and the payer row both check for this.
     */
    List<CostMembersEntity>          members;

    /**
     * One label per plan day, in the same order as plan.getListOneDay(), so a list index also
     * picks that day's id.
     */
    List<String>                dayLabels;
    private String              costId;
    List<String>                payModes;

    Plan                        plan;
    SoftInputHelper             inputHelper;

    /**
     * System currency that converted amounts are shown in.
     */
    private DB_QyerRate           baseRate;
    /**
     * Currency preselected for new costs: the last one chosen in the currency picker if stored,
     * else the system rate.
     */
    private DB_QyerRate           currentRate;
    /**
     * Local paths of newly picked photos that still need uploading before the save request.
     */
    private ArrayList<String>     photoPaths;
    /**
     * Remark text sent to the note editor, compared on return to detect a change.
     */
    private String              remark;
    /**
     * Already uploaded photo URLs the user deleted, sent as a joined string with edit requests.
     */
    private List<String>        removedRemoteUrls;

    private final int           stateNew                = 1;
    private final int           stateEdit               = 2;
    private final int           stateLocked             = 4;
    private ExchangeRateDao       rateConverter;
    /**
     * Lets the first switch callback pass without counting as a user change.
     */
    boolean                     ignoreSwitchEvent       = true;      // 加载数据时，Switch控件会触发监听器

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard so a dialog or new screen is not covered.
        inputHelper.hideSoftInput(etMoney, 2);
        switch (v.getId()) {
            case R.id.rlAddTogether:
                MobclickAgent.onEvent(this, "costedit_companion");
                PlanTogetherActivity.startForResult(this, plan);
                break;
            case R.id.rlDate:
            	// An isupdatetype of 0 marks the name and date as locked, so a toast is shown and
            	// nothing opens.
            	if (cost.getIsupdatetype() == 0) {
            	    try { ToastUtils.show(R.string.tips_info_unchangeable);}catch (Throwable e){}
            		return;
            	}
                // Marks the cost modified as soon as the picker opens, even if the user then
                // cancels.
                markModified();
                MobclickAgent.onEvent(this, "costedit_date");
                DialogUtil.showListDialog(this, getString(R.string.dialog_tltle_choose_date), dayLabels, new ListDialog.ItemSelectListener() {
                    public void onItemSelected(Dialog dialog, int which) {
                        tvDate.setText(dayLabels.get(which));
                        // dayLabels was built from the plan day count, so `which` indexes the
                        // plan's day list in the same order.
                        String oneday_id = plan.getListOneDay().get(which).getId();
                        cost.setOneday_id(oneday_id);
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rlName:
            	if (cost.getIsupdatetype() == 0) {
            	    try { ToastUtils.show(R.string.tips_info_unchangeable);}catch (Throwable e){}
            		return;
            	}
            	markModified();
                MobclickAgent.onEvent(this, "costedit_name");
                ConfirmEditDialog dialog = DialogUtil.showEditDialog(this, getString(R.string.dialog_title_please_input_content), cost.getTitle(), 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        String newName = dialog.tag.toString();
                        // A blank name shows the placeholder text, but the raw text, which may be
                        // only spaces, is still stored on the cost.
                        tvName.setText((StringUtils.isEmpty(newName.trim())) ? getString(R.string.txt_please_input) : newName);
                        cost.setTitle(newName);
                        EditText editText = (EditText) dialog.findViewById(R.id.etContentTxt);
                        inputHelper.hideSoftInput(editText, 2);
                        dialog.dismiss();
                    }
                }, null);
                dialog.show();
                // Forces the keyboard open so the user can type right away.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
            case R.id.rlPayMode:
                markModified();
                MobclickAgent.onEvent(this, "costedit_paymentmethod");
                DialogUtil.showListDialog(this, getString(R.string.dialog_title_cost_pay_mode), payModes, new ListDialog.ItemSelectListener() {
                    public void onItemSelected(Dialog dialog, int which) {
                        tvPayMode.setText(payModes.get(which));
                        // The cost keeps the pay-mode code that Cost.getPayMode derives from the
                        // chosen label, not the label itself.
                        cost.setPay_mode(Cost.getPayMode(payModes.get(which)));
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rlPayer:
                // Until members have loaded there is no one to choose as payer, so the tap does
                // nothing.
                if (CollectionUtils.isEmpty(members))
                    return;
                markModified();
                MobclickAgent.onEvent(this, "costedit_payer");
                ToolBoxCostPayerListActivity.start(this, cost.getPayer(), members);
                break;
            case R.id.rlPayerTitle:
                // Tapping the title row flips the switch; the switch listener then shows or hides
                // the payer row.
                if (switchPayer.isChecked()) {
                    switchPayer.setChecked(false);
                } else {
                    switchPayer.setChecked(true);
                }
                break;
            case R.id.tvCurrency:
                markModified();
                CurrencyListActivity.startWithDefault(this, tvCurrency.getText().toString(), 3);
                break;
            case R.id.rlRemark:
                MobclickAgent.onEvent(this, "costedit_note");
                String content = tvAddRemark.getText().toString().trim();
                // The placeholder strings count as no remark, so the note editor opens empty
                // instead of with placeholder text.
                remark = (content.equals(getString(R.string.txt_please_input)) || content.equals(getString(R.string.txt_click_input_remark))) ? "" : content;
                EditNoteActivity.startCostNote(this, remark);
                break;
            case R.id.viewBg:
                // viewBg gets this listener only when the cost is locked, so taps on the disabled
                // category buttons explain why.
                try { ToastUtils.show(R.string.tips_info_unchangeable);}catch (Throwable e){}
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toobox_cost_edit);
        // Loads sharing members right away. It uses `plan` and `costId`, so initViews must already
        // have set them by this point.
        onRequestStart();
    }

    /**
     * Reads the plan and optional cost from the intent and builds the state that initData later
     * relies on.
     */
    @Override
    protected final void initViews() {
        baseRate = QyerApplication.getLocationManager().getSystemRate();
        PlanPreferences preferences = QyerApplication.getLocationManager();
        DB_QyerRate lastRate = (DB_QyerRate) preferences.store.getSerializable("key_last_db_qyerrate");
        // Prefers the currency last picked in the currency list (stored under key_last_db_qyerrate
        // in case 3 of onActivityResult) over the system currency.
        currentRate = lastRate == null ? preferences.getSystemRate() : lastRate;
        plan = (Plan) getIntent().getSerializableExtra("plan");
        cost = (Cost) getIntent().getSerializableExtra("cost");
        memberAdapter = new CostMemberAdapter(this);
        memberAdapter.itemClickListener = new CostEditItemClickListener(this);
        inputHelper = new SoftInputHelper(this);
        rateConverter = new ExchangeRateDao();
        if (cost == null) {
            cost = new Cost();
            // A new cost is editable (isupdatetype 1) and counts as modified, so leaving always
            // offers to save it.
            cost.setIsupdatetype(1);
            cost.setPlan_id(plan.getId());
            isNewCost = true;
            markModified();
        } else {
            costId = cost.getId();
        }
        hasNoStartDate = plan.getStart_time() == 0;
        int days = NumberFormatUtils.toInt(plan.getTotal_day(), 0);
        long startTime = plan.getStart_time();
        List<String> listDays = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            // Plan start time is in seconds, so each day adds 86400. For example, with 3 total
            // days you get three labels for start, start+86400 and start+172800.
            listDays.add(hasNoStartDate ? getString(R.string.txt_day, (i + 1) + "") : (DateUtil.formatMonthDay(startTime + i * 24 * 3600) + " "));
        }
        dayLabels = listDays;
        if (!hasNoStartDate) {
            long now = System.currentTimeMillis() / 1000;
            // The trip counts as in progress from start time through start plus total days in
            // seconds, inclusive of the end.
            if (now >= plan.getStart_time() && now <= plan.getStart_time() + NumberFormatUtils.toInt(plan.getTotal_day(), 0) * 24 * 3600) {
                isTripInProgress = true;
                // Whole days since the start: a start at T and now at T+90000 gives 90000/86400 =
                // 1, the second day.
                todayIndex = (int) (now - plan.getStart_time()) / 24 / 3600;
            }
        }
        payModes = Arrays.asList(getResources().getStringArray(R.array.payMode));
    }

    @Override
    protected final void initListeners() {
        setStatusBarColorRes(R.color.red_cost);
        setTitle("");
        setToolbarShadowVisible(false);
        toolbar.setBackgroundResource(R.color.cost_head);
        // New costs start with the save icon. Existing ones show back until markModified switches
        // the icon.
        addNavigationImage(isNewCost ? R.drawable.ic_actionbar_save : R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With changes, the button validates and saves at once. Without changes,
                // confirmExit just leaves.
                if (isModified)
                    checkAndSave();
                else
                    confirmExit();
            }
        });

    }

    @Override
    protected final void initData() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Hides the keyboard when the content scrolls down.
                if (scrollY - oldScrollY > 0) inputHelper.hideSoftInput(etMoney, 2);
            }
        });
        // Count is limited to two characters and amount to nine, which keeps count times amount
        // small.
        etCount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        etMoney.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        tvCurrency.setOnClickListener(this);
        if (isNewCost) {
            etCount.setText("1");
            cost.setCurrency(currentRate.unit_name);
            tvCurrency.setText(currentRate.unit_name);
        } else {
            // For existing costs the amount, count and currency come from the stored cost, and
            // updateRate then shows the converted total if the currency differs.
            etMoney.setText(NumberFormatUtils.formatMoney(cost.getSpend()) + "");
            etCount.setText(cost.getCounts() + "");
            tvCurrency.setText(cost.getCurrency());
            updateRate();
        }
        memberAdapter.currencyUnit = cost.getCurrency();

        // The cursors are placed and the watchers added only after the initial text is set, so
        // filling the fields does not trigger distributeSpend or markModified.
        etMoney.setSelection(etMoney.getText().length());
        etCount.setSelection(etCount.getText().length());
        etMoney.addTextChangedListener(this);
        etCount.addTextChangedListener(this);

        rlRemark.setOnClickListener(this);
        rlPayMode.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        rlName.setOnClickListener(this);

        mUploadView.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {

            @Override
            public void onAddPhotoClick() {
                inputHelper.hideSoftInput(etMoney, 2);
                // Passes the remaining photo capacity as the selection limit; the result comes
                // back under request code 101.
                MultiImageSelectorActivity.startForResult(ToolBoxCostEditActivity.this, 101, mUploadView.getExtraCount());
            }

            @Override
            public void onPhotoClick(List<String> list, int currentItem) {
                inputHelper.hideSoftInput(etMoney, 2);
                MobclickAgent.onEvent(ToolBoxCostEditActivity.this, "costedit_pic");
                QyerListPhotoViewActivity.startForResult(ToolBoxCostEditActivity.this, list, currentItem);
            }
        });

        if (isNewCost) {
            // New costs default to the second pay mode (code 2) during the trip and to the first
            // (code 1) otherwise, and to the current trip day, or day 0 outside the trip.
            if (isTripInProgress) {
                tvPayMode.setText(payModes.get(1));
                cost.setPay_mode(2);
            } else {
                tvPayMode.setText(payModes.get(0));
                cost.setPay_mode(1);
            }
            tvDate.setText(dayLabels.get(todayIndex));
            cost.setOneday_id(plan.getListOneDay().get(todayIndex).getId());
        } else {
            tvName.setText(cost.getTitle());
            tvPayMode.setText(Cost.getPayName(cost.getPay_mode()));
            // Cost days are 1-based, while labels are 0-based.
            tvDate.setText(dayLabels.get(cost.getDay() - 1));
            tvAddRemark.setText((StringUtils.isEmpty(cost.getMessage())) ? getString(R.string.txt_please_input) : cost.getMessage());
            // For locked costs, removing the arrow drawables and greying the text shows the name
            // and date can't be edited.
            if (cost.getIsupdatetype() == 0) {
            	tvName.setCompoundDrawables(null, null, null, null);
            	tvName.setTextColor(getResources().getColorStateList(R.color.trans_black_87));
            	tvDate.setCompoundDrawables(null, null, null, null);
            	tvDate.setTextColor(getResources().getColorStateList(R.color.trans_black_87));
            }
            if (CollectionUtils.isNotEmpty(cost.getPiclist()) && cost.getPiclist().size() > 0) {
                mUploadView.setPhotos((ArrayList) UrlUtils.toUrlList(cost.getPiclist()));
            }
        }
        if (isNewCost) {
            // New costs default to type 32, which typeToRadioId maps to the scenic button.
            rgType.check(typeToRadioId(32));
            cost.setType(32);
        } else {
            rgType.check(typeToRadioId(cost.getType()));
        }
        if (cost.getIsupdatetype() != 0) {
            // Maps the checked button back to the type code that typeToRadioId reverses, with 0
            // for the other button. Any category change marks the cost modified.
            rgType.setOnCheckedChangeListener(checkedId -> {
                inputHelper.hideSoftInput(etMoney, 2);
                markModified();
                int type;
                switch (checkedId) {
                    case R.id.rbAct:
                        type = 148;
                        break;
                    case R.id.rbFood:
                        type = 78;
                        break;
                    case R.id.rbHotel:
                        type = 3;
                        break;
                    case R.id.rbScenic:
                        type = 32;
                        break;
                    case R.id.rbShop:
                        type = 147;
                        break;
                    case R.id.rbTraffic:
                        type = 1;
                        break;
                    default:
                        type = 0;
                        break;
                }
                cost.setType(type);
            });
        } else {
            // Locked costs can't change category: the buttons are disabled, the listener removed,
            // and taps on viewBg show the toast instead.
            rgType.setAllButtonEnable(rgType);
            rgType.setOnCheckedChangeListener(null);
            viewBg.setOnClickListener(this);
        }

        // Checked shows rlPayer, and unchecked hides it.
        switchPayer.setOnCheckListener(new Switch.OnCheckListener() {

            @Override
            public void onCheckedChanged(boolean checked) {
                if (checked) {
                    showPayerRow(rlPayer);
                } else {
                    hidePayerRow(rlPayer);
                }
                // The first callback after the listener is set is treated as a load event.
                // refreshPayer below calls setChecked, so the stored payer's state does not mark
                // the cost modified.
                if (ignoreSwitchEvent) {
                    ignoreSwitchEvent = false;
                    return;
                }
                MobclickAgent.onEvent(ToolBoxCostEditActivity.this, "costedit_onoff");
                markModified();
            }
        });
        rlPayerTitle.setOnClickListener(this);
        rlPayer.setOnClickListener(this);
        // The divider and member panel stay hidden until MembersLoadTask has data.
        ViewUtils.goneView(rlPayerDiv);
        refreshPayer();

        lvMember.setAdapter(memberAdapter);
        rlAddTogether.setOnClickListener(this);
        ViewUtils.goneView(llMembers);

        // Before Lollipop these rows get a selector background for touch feedback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rlName.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            rlDate.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            rlPayMode.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            rlRemark.setBackgroundResource(R.drawable.selector_bg_trans_black20);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down asks about unsaved changes through confirmExit, and the event still
        // reaches the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return;
        // Any result with picked photos updates the upload view first, whatever the request code.
        if (data.hasExtra("select_result")) {
            mUploadView.updatePhotos(requestCode, data.getStringArrayListExtra("select_result"));
        }
        switch (requestCode) {
            case 1://请求Cost备注
                String costRemark = StringUtils.nullToEmpty(data.getStringExtra("notes"));
                // `remark` was set when the note editor opened, so only a real text change marks
                // the cost modified.
                if (!remark.equals(costRemark))
                    markModified();
                tvAddRemark.setText((StringUtils.isEmpty(costRemark.trim())) ? getString(R.string.txt_please_input) : costRemark);
                cost.setMessage(costRemark);
                break;
            case 2:
                // If the companion screen reports a change, the member panel is hidden and members
                // are fetched again.
                if (data.getBooleanExtra("isChange", false)) {
                    markModified();
                    ViewUtils.goneView(llMembers);
                    onRequestStart();
                }
                break;
            case 101:
                if (data.hasExtra("select_result")) {
                    if (photoPaths == null)
                        photoPaths = new ArrayList<>();
                    markModified();
                    // Newly picked paths are kept for upload at save time.
                    photoPaths.addAll(data.getStringArrayListExtra("select_result"));
                }
                break;
            case 102:
                handlePhotoDelete(data);
                break;
            case 3:
                DB_QyerRate select = (DB_QyerRate) data.getSerializableExtra("data");
                if (select != null) {
                    tvCurrency.setText(select.unit_name);
                    cost.setCurrency(select.unit_name);
                    updateRate();
                    memberAdapter.currencyUnit = cost.getCurrency();
                    memberAdapter.notifyDataSetChanged();
                    // The chosen currency is stored so later new costs start with it.
                    QyerApplication.getLocationManager().store.putSerializable("key_last_db_qyerrate", select);
                }
                break;
            case 4:
                PlanUser planUser = (PlanUser) data.getSerializableExtra("user");
                if (planUser != null) {
                    // Sets the chosen payer; refreshPayer then turns the switch on and shows their
                    // avatar and name.
                    cost.setPayer(planUser);
                    refreshPayer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onLoadingCancelled() {
        cancelAllHttpTasks();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Each edit of amount or count re-splits the total among members, updates the converted amount
     * and marks the cost modified.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        distributeSpend();
        updateRate();
        markModified();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    private void showNoNetworkDialog() {
        DialogUtil.showTipDialogWithButtons(this, getString(R.string.txt_dialog_content_no_network), getString(R.string.txt_retry), getString(R.string.txt_giveup_edit), new BaseDialog.ButtonClickListener() {

            @Override
            public void onClick(BaseDialog dialog) {
                // Retry runs the save flow again, which checks the network and reopens this dialog
                // if still offline.
                isRequestRunning();
                dialog.dismiss();
            }
        }, new BaseDialog.ButtonClickListener() {

            @Override
            public void onClick(BaseDialog dialog) {
                exitWithoutSave();
                dialog.dismiss();
            }
        }).show();
    }

    private void refreshPayer() {
        // A payer with no id counts as no payer, so the switch is turned off.
        if (cost.getPayer() == null || StringUtils.isEmpty(cost.getPayer().getId())) {
            switchPayer.setChecked(false);
        } else {
            switchPayer.setChecked(true);
            ivPayerIcon.setImageURI(cost.getPayer().getAvatarUri());
            tvPayer.setText(cost.getPayer().getUsername());
        }
    }

    double getMoney() {
        String etstr = etMoney.getText().toString();
        // Empty or non-numeric input gives 0, which checkAndSave treats as no amount.
        double money = NumberFormatUtils.toDouble(etstr, 0L);
        return money;
    }

    int getCount() {
        return NumberFormatUtils.toInt(etCount.getText().toString(), 0);
    }

    private void updateRate() {
        // The conversion line shows only for a currency other than the system one. Count 2 and
        // amount 10 at a rate of 0.5 shows 10.
        if (cost.getCurrency().equals(baseRate.unit_name)) {
        	ViewUtils.hideView(tvRate);
        } else {
        	ViewUtils.showView(tvRate);
            double rate = rateConverter.getExchangeRate(cost.getCurrency(), baseRate.unit_name);
            tvRate.setText(getString(R.string.txt_exchange_calculate) + "： " + baseRate.unit_name + " " + NumberFormatUtils.formatMoney(getCount() * getMoney() * rate));
        }
    }

    /**
     * 将费用分配给选中的成员
     */
    private void distributeSpend() {
        // Guests and costs whose members haven't loaded have nothing to split.
        if (QyerApplication.getUserManager().isGuest() || CollectionUtils.isEmpty(members))
            return;
        List<CostMembersEntity> selectedMembers = getSelectedMembers();
        double spend = getMoney() * getCount();
        if (selectedMembers.size() > 1) {
            // Each selected member gets the formatted even share, and the first one also gets the
            // rounding remainder so the shares add up to the total. If 100 among 3 formats to
            // 33.33, the first gets 33.34 and the others 33.33.
            double matchCost = NumberFormatUtils.toDouble(NumberFormatUtils.format(spend / selectedMembers.size()), 0L);
            double extraCost = spend - matchCost * selectedMembers.size();
            for (int i = 0; i < selectedMembers.size(); i++) {
                if (i == 0)
                    selectedMembers.get(i).setSpend(matchCost + extraCost);
                else
                    selectedMembers.get(i).setSpend(matchCost);
            }
        } else {
            selectedMembers.get(0).setSpend(spend);
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Besides collecting selected members, this sets every unselected member's share to 0, so
     * callers rely on it to clear old shares.
     */
    private List<CostMembersEntity> getSelectedMembers() {
        List<CostMembersEntity> selected = new ArrayList<>();
        for (CostMembersEntity member : members) {
            if (member.getIsselect() == 1)
                selected.add(member);
            else
                member.setSpend(0.0);
        }
        return selected;
    }

    /**
     * Called through the adapter's item click listener; it toggles one member's share flag and
     * re-splits the total.
     */
    void toggleMember(int position) {
        inputHelper.hideSoftInput(etMoney, 0);
        CostMembersEntity memberEntity = memberAdapter.getItem(position);
        if (memberEntity == null) return;
        if (memberEntity.getIsselect() == 0) {
            markModified();
            memberEntity.setIsselect(1);
        } else {
            // At least one member must stay selected, so deselecting the last one only shows a
            // toast.
            if (getSelectedMembers().size() == 1)
                try { ToastUtils.show(R.string.tips_one_person);}catch (Throwable e){}
            else {
                markModified();
                memberEntity.setIsselect(0);
            }
        }
        distributeSpend();
    }

    /**
     * Handles the photo viewer's delete result: local paths are dropped from the upload queue, and
     * URLs containing "http" are queued for removal on the server.
     */
    private void handlePhotoDelete(Intent data) {
        if (data.hasExtra("delUrls")) {
            ArrayList<String> delUrls = data.getStringArrayListExtra("delUrls");
            if (delUrls != null) {
                markModified();
                List<String> delUrlsList = new ArrayList<>();
                delUrlsList.addAll(delUrls);
                for (int i = 0; i < delUrlsList.size(); i++) {
                    String delUrl = delUrlsList.get(i);
                    if (photoPaths != null && photoPaths.contains(delUrl)) {
                        photoPaths.remove(delUrl);
                    }
                    if (delUrl.contains("http")) {
                        if (removedRemoteUrls == null)
                            removedRemoteUrls = new ArrayList<>();
                        removedRemoteUrls.add(delUrl);
                    }
                }
            }
        }
    }

    void markModified() {
        // Only the first change swaps the navigation icon to save; later calls return early.
        if (isModified) return;
        isModified = true;
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_save);
    }

    /** 退出确认框 */
    private void confirmExit() {
        // With unsaved changes the user chooses between giving up and saving, and saving goes
        // through checkAndSave validation. Without changes the activity closes at once.
        if (isModified) {
            DialogUtil.showTipDialogWithButtons(this, getString(R.string.dialog_title_confirm_save), getString(R.string.txt_giveup), getString(R.string.txt_save),
                    new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                            exitWithoutSave();
                        }
                    }, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                            checkAndSave();
                        }
                    }).show();
        } else
            exitWithoutSave();
    }

    void exitWithoutSave() {
        setResult(RESULT_CANCELED);
        // Reports cancellation to the caller, then hides the keyboard and closes.
        inputHelper.hideInputAndFinish(etMoney);
    }

    /**
     * Starts the save. While offline it shows the retry dialog. Pending photos are uploaded first
     * and their URL string passed to saveCost; a failed upload shows a toast and saves without new
     * images.
     */
    void isRequestRunning() {
        if (NetworkUtils.isDisconnected()) {
            showNoNetworkDialog();
        } else if (CollectionUtils.isNotEmpty(photoPaths)) {
            mUploadView.uploadPhotos(photoPaths, new UploadCallbacks.OnUploadResultListener() {

                @Override
                public void onUploadStart() {
                    showBlockingLoading();
                }

                @Override
                public void onUploadSuccess(String uploadUrl) {
                    saveCost(uploadUrl);
                }

                @Override
                public void onUploadFailed() {
                    try { ToastUtils.show(R.string.submit_photo_failed);}catch (Throwable e){}
                    saveCost("");
                }
            });
        } else {
            saveCost("");
        }
    }

    /**
     * 保存费用
     * @param newImgUrls 新的图片
     */
    private void saveCost(String newImgUrls) {
        if (NetworkUtils.isDisconnected()) {
            showNoNetworkDialog();
            return;
        }
        if (isNewCost) {
            // Add and edit both use task id 0 and SaveCostTask. Only edit sends the joined URLs of
            // deleted remote photos.
            startHttpTask(0, PlanMiscRequests.addBudget(QyerApplication.getUserManager().getUser().getAccessToken(), cost, newImgUrls), new SaveCostTask(Cost.class));
        } else {
            String deleteUrls = "";
            if (CollectionUtils.isNotEmpty(removedRemoteUrls)) {
                deleteUrls = CollectionUtils.join(removedRemoteUrls);
            }
            startHttpTask(0, PlanMiscRequests.editBudget(QyerApplication.getUserManager().getUser().getAccessToken(), cost, newImgUrls, deleteUrls), new SaveCostTask(Cost.class));
        }
    }

    /**
     * 编辑页面联网更新部分数据 更新参与者
     */
    private void onRequestStart() {
        if (NetworkUtils.isDisconnected()) {
            return;
        }
        if (QyerApplication.getUserManager().isGuest())
            return;
        // For a new cost `costId` is null, so the request lists members for the plan alone. The
        // task uses id 1.
        startHttpTask(1, PlanMiscRequests.listBudgetMembers(QyerApplication.getUserManager().getUser().getAccessToken(), costId, plan.getId()), new MembersLoadTask(CostMembersEntity.class));
    }

    private final class MembersLoadTask extends JsonListener {

        public MembersLoadTask(Class pDataClass) {
            super(pDataClass);
        }

        @Override
        public void onSuccess(Object data) {
            List<CostMembersEntity> mData = (List<CostMembersEntity>) data;
            if (CollectionUtils.isEmpty(mData))
                return;
            // The first load keeps the server list as is. A reload keeps each returning member's
            // selected flag by matching uid. A uid not in the old list ends up selected, because
            // every non-matching comparison sets the flag to 1, while a match copies the old flag
            // and stops.
            if (CollectionUtils.isEmpty(members)) {
                members = mData;
            } else {
                for (CostMembersEntity member : mData) {
                    for (CostMembersEntity tempMember : members) {
                        if (member.getUid().equals(tempMember.getUid())) {
                            member.setIsselect(tempMember.getIsselect());
                            break;
                        } else {
                            member.setIsselect(1);
                        }
                    }
                }
                members = mData;
                // A reload re-splits the current total, since the set of members may have changed.
                distributeSpend();
            }
            memberAdapter.setData(members);
            memberAdapter.notifyDataSetChanged();
            showMembersPanel(llMembers);
            showPayerDivider(rlPayerDiv);
        }

        @Override
        public void onError(int statusCode, String desc) {
        }
    };

    private final class SaveCostTask extends JsonListener {

        public SaveCostTask(Class pDataClass) {
            super(pDataClass);
        }

        @Override
        public void onStart() {
            showLoading();
        }

        /**
         * The server's reply is a list of costs, which goes back to the caller under "listcost"
         * with RESULT_OK before the activity closes.
         */
        @Override
        public void onSuccess(Object data) {
            List<Cost> cost = (List<Cost>) data;
            ToastUtils.show(R.string.save_done);
            hideLoading();
            Intent intent = new Intent();
            intent.putExtra("listcost", (Serializable) cost);
            setResult(RESULT_OK, intent);
            cancelAllHttpTasks();
            finish();
        }

        @Override
        public void onError(int statusCode, String desc) {
            // Status 100 shows a no-permission alert that closes the screen; any other error shows
            // the retry or give-up dialog.
            if (statusCode == 100) {
                DialogUtil.showAlertDialog(ToolBoxCostEditActivity.this, getString(R.string.txt_dialog_content_no_permission), getString(R.string.txt_tip), getString(R.string.tips_txt_iknow),
                        new BaseDialog.ButtonClickListener() {

                            @Override
                            public void onClick(BaseDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            } else {
                showNoNetworkDialog();
            }
            hideLoading();
        }
    }

    /**
     * Pass a null cost to create a new one. The plan is needed either way, and the result comes
     * back under request code 0.
     */
    public static void start(Activity act, Cost cost, Plan plan) {
        Intent intent = new Intent(act, ToolBoxCostEditActivity.class);
        intent.putExtra("cost", cost);
        intent.putExtra("plan", plan);
        act.startActivityForResult(intent, 0);
    }

    private void checkAndSave() {
        // Copies the field values and member list into the cost before checking them, and drops
        // the payer when the switch is off.
        cost.setCounts(getCount());
        cost.setSpend(getMoney());
        cost.setMembers(members);
        if (!switchPayer.isChecked())
            cost.setPayer(null);
        // A zero count or amount is not saved; the user can keep editing or give up and leave
        // without saving.
        if (cost.getCounts() == 0 || cost.getSpend() == 0) {
            DialogUtil.showTipDialogWithButtons(this, getString(R.string.dialog_title_cost_edit_input_number), getString(R.string.txt_edit), getString(R.string.txt_giveup),
                    new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog) {
                            MobclickAgent.onEvent(ToolBoxCostEditActivity.this, "costedit_back_giveup");
                            exitWithoutSave();
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
        // The payer switch is on but no payer was picked, so the user must pick one or give up.
        if (switchPayer.isChecked() && cost.getPayer() == null) {
            DialogUtil.showTipDialogWithButtons(this, getString(R.string.dialog_title_cost_edit_input_payer), getString(R.string.txt_edit), getString(R.string.txt_giveup),
                    new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }, new BaseDialog.ButtonClickListener() {

                        @Override
                        public void onClick(BaseDialog dialog) {
                            MobclickAgent.onEvent(ToolBoxCostEditActivity.this, "costedit_back_giveup");
                            exitWithoutSave();
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
    	isRequestRunning();
    }

    static void showPayerRow(View view) {
        ViewUtils.showView(view);
    }

    static void hidePayerRow(View view) {
        ViewUtils.goneView(view);
    }

    static void showMembersPanel(View view) {
        ViewUtils.showView(view);
    }

    static void showPayerDivider(View view) {
        ViewUtils.showView(view);
    }

    /**
     * Reverses the mapping in the category listener: known type codes pick their button, and any
     * other value, 0 included, picks the other button.
     */
    private static int typeToRadioId(int type) {
        switch (type) {
            case 32:
                return R.id.rbScenic;
            case 1:
                return R.id.rbTraffic;
            case 3:
                return R.id.rbHotel;
            case 78:
                return R.id.rbFood;
            case 147:
                return R.id.rbShop;
            case 148:
                return R.id.rbAct;
            default:
                return R.id.rbOther;
        }
    }
}
