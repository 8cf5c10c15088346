/*
 * Shows the signed-in user's meeting profile (avatar, gender, age, home city, contact, tags and
 * places visited) and lets the user edit and save it. onCreate sets the layout and starts the
 * detail request; when a non-null User arrives, isDataValid stores it in the user field and every
 * refresh method redraws its row from that object. Row clicks open a dialog or launch a picker
 * activity, and onActivityResult writes the returned value into user and redraws that row. Each
 * edit sets the edited flag, which makes back and up navigation ask before leaving. saveUserInfo
 * posts the whole user object and returns RESULT_OK to the caller on success.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.FileUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.request.HttpRequest;
import com.rentalor.http.task.listener.JsonListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.LoadingActivity;
import com.torbelio.android.plan.activity.more.album.ImageCropActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.Comment;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.bean.JourneyTag;
import com.torbelio.android.plan.bean.User;
import com.torbelio.android.plan.cache.UserPreferences;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.view.AutoChangeLineViewGroup;
import com.torbelio.android.plan.view.uploadphoto.UploadCallbacks;
import com.tianxy.hjk.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeetUserDetailActivity extends LoadingActivity {

    @BindView(R.id.aivUserHead)
    SimpleDraweeView aivUserHead;
    @BindView(R.id.tvText1)
    TextView mTvUsername;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.tvContact)
    TextView tvContact;

    @BindView(R.id.aclToPlace)
    AutoChangeLineViewGroup mAclCountry;
    @BindView(R.id.tvToPlaceText)
    TextView mTvToPlace;

    /**
     * Set only in onDataLoaded; stays null if the load fails, in which case saving does nothing;
     * the field rows stay hidden until the load ends.
     */
    User user;
    private String planId;

    DatePickerDialog datePickerDialog;
    @BindView(R.id.aclTag)
    AutoChangeLineViewGroup mAclTag;
    @BindView(R.id.tvTagText)
    TextView mTvTag;

    private List<JourneyTag> journeyTags;
    private boolean edited = false;

    /**
     * Launches with request code 16; the caller gets RESULT_OK there only after a successful save
     * in saveUserInfo.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MeetUserDetailActivity.class);
        activity.startActivityForResult(intent, 16);
    }

    @Override
    protected final HttpRequest createRequest(Object... params) {
        // Fetches the current profile with the logged-in user's access token and an empty second
        // argument, and parses the response into a User.
        HttpRequest httpRequest = new HttpRequest(PlanMiscRequests.meetDetail(QyerApplication.getUserManager().getUser().getAccessToken(), ""), User.class);
        return httpRequest;
    }

    @Override
    protected final boolean isDataValid(Object bean) {
        // A null bean fails validation and leaves the user field as it was. Otherwise the field is
        // assigned before the refresh calls because each of them reads it.
        User user = (User) bean;
        if (user == null) {
            return false;
        }
        this.user = user;

        refreshGender();
        refreshAge();
        refreshPlace();
        refreshContact();
        refreshCountries();
        refreshTags();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFloatToolbarLayout(R.layout.activity_meet_userinfo);
        // The layout must be set before the request starts, since the load result is written
        // straight into the bound views.
        startRequest(false);
    }

    @Override
    protected final void initViews() {
        try {
            // Loads the full tag catalogue that the tag picker is given; if the asset cannot be
            // read, the exception is only logged and journeyTags stays null.
            journeyTags = JsonUtils.parseList(FileUtils.readToString(getAssets().open("sources/journeytag.json")), JourneyTag.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        planId = getIntent().getStringExtra("planId");
    }

    @Override
    protected final void initListeners() {
        // Up navigation follows the same rule as the back key in dispatchKeyEvent: confirm if
        // anything was edited, otherwise close.
        initNavigation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edited) {
                    showUnsavedDialog();
                } else {
                    finish();
                }
            }
        });
        setStatusBarColorRes(R.color.statusbar_bg_meet);
        toolbar.setBackgroundResource(R.color.toolbar_bg_meet);
        setTitle("完善信息");
    }

    /***************************
     * menu Action
     ***************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            saveUserInfo();
        }
        // Returns true for every item, so no menu selection reaches the superclass.
        return true;
    }

    @Override
    protected final void initData() {
        // The avatar and greeting come from the logged-in user, not from the loaded profile, so
        // they show before the request finishes.
        aivUserHead.setImageURI(Uri.parse(QyerApplication.getUserManager().getUser().getAvatar()));
        mTvUsername.setText(QyerApplication.getUserManager().getUser().getUserName() + "，完善你的个人资料吧");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as a cancelled picker, is ignored. Any non-null result
        // marks the form edited, even for a request code that no case handles.
        if (data == null) {
            return;
        }
        edited = true;
        switch (requestCode) {
            // Request code 80 is the one passed to launchCityPicker in onClick.
            case 80:
                City city = (City) data.getSerializableExtra("ex_key_start_end_city");
                user.setPermanent_city_id(city.getId());
                user.setPermanent_city_name(city.getName());
                refreshPlace();
                break;
            case 1:
                // The contact text is trimmed and a missing extra becomes an empty string, so
                // refreshContact shows the placeholder for it.
                String contact = StringUtils.trimToEmpty(data.getStringExtra("contact"));
                user.setContact(contact);
                refreshContact();
                break;
            case 3:
                List<Country> countries = (List<Country>) data.getSerializableExtra("countrylist");
                user.setCountries(countries);
                refreshCountries();
                break;
            case 2:
                List<JourneyTag.TagsEntity> tags = (List<JourneyTag.TagsEntity>) data.getSerializableExtra("tags");
                user.setTags(tags);
                refreshTags();
                break;
            // Request code 4 is the one passed to MultiImageSelectorActivity. The chosen paths are
            // joined with newlines and trimmed, so ["/a.jpg"] becomes "/a.jpg\n" and then "/a.jpg"
            // before it is handed to the crop screen. In debug builds the paths are also shown and
            // logged.
            case 4:
                if (data != null) {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                    if (!CollectionUtils.isEmpty(stringArrayListExtra)) {

                        StringBuilder sb = new StringBuilder();
                        for (String path : stringArrayListExtra) {
                            sb.append(path).append("\n");
                        }
                        if (DebugLog.isDebug()) {
                            trySendEvent(sb.toString());
                            DebugLog.log("local path:" + sb.toString());
                        }
                        // 图片选择结果，进入裁剪
                        ImageCropActivity.launchForRequestCode(this, sb.toString().trim(), 5);
                    }
                }
                break;
            // Request code 5 is the crop result. The cropped bytes are uploaded first, and the
            // returned path is then registered as the user's photo in a second request.
            case 5:
                byte[] bytes = data.getByteArrayExtra("plancover");
                if (bytes != null) {
                    final UploadCallbacks uploadCallbacks = new UploadCallbacks();
                    uploadCallbacks.upload(bytes, new UploadCallbacks
                            .OnUploadResultListener() {
                        @Override
                        public void onUploadStart() {
                            showBlockingLoading();
                        }

                        @Override
                        public void onUploadSuccess(String path) {
                            String accessToken = QyerApplication.getUserManager().getUser()
                                    .getAccessToken();
                            // Without an access token the photo cannot be registered, so the
                            // loading overlay is removed and nothing is saved.
                            if (StringUtils.isEmpty(accessToken)) {
                                hideLoading();
                                return;
                            }
                            startHttpTask(0, UserRequest.userPhoto(accessToken, path),
                                    new JsonListener(Comment.PiclistEntity.class) {
                                        @Override
                                        public void onStart() {
                                            showBlockingLoading();
                                        }

                                        @Override
                                        public void onSuccess(Object bean) {
                                            Comment.PiclistEntity piclistEntity = (Comment.PiclistEntity) bean;
                                            String avatar = piclistEntity.getPath();
                                            // On success, the new avatar path is saved to the
                                            // local preferences and shown, and Result(1) is posted
                                            // on the EventBus for other subscribers.
                                            new UserPreferences(
                                                    MeetUserDetailActivity.this)
                                                    .setAvatar(avatar);
                                            aivUserHead.setImageURI(Uri.parse(avatar));
                                            EventBus.getDefault().post(new Result(1));
                                            // The toast is wrapped so that an exception from it
                                            // cannot stop hideLoading from running.
                                            try {
                                                ToastUtils.showToast(R.string.save_done);
                                            } catch (Throwable throwable) {
                                                // a failing toast is ignored
                                            }
                                            hideLoading();
                                        }

                                        @Override
                                        public void onError(int errcode, String errMsg) {
                                            try {
                                                ToastUtils.showToast(R.string.save_failed);
                                            } catch (Throwable throwable) {
                                                // a failing toast is ignored
                                            }
                                            hideLoading();
                                        }
                                    });
                        }

                        @Override
                        public void onUploadFailed() {
                            try {
                                ToastUtils.showToast(R.string.save_failed);
                            } catch (Throwable throwable) {
                                // a failing toast is ignored
                            }
                            hideLoading();
                        }
                    });
                }
                break;
        }
    }

    @OnClick({R.id.aivUserHead, R.id.rlSex, R.id.rlBirth, R.id.rlPlace, R.id.rlContact, R.id.rlTag, R.id.rlToPlace})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aivUserHead:  //选择头像
                // 启动图片选择
                MultiImageSelectorActivity.startForResult(this, 4, 1);
                break;
            case R.id.rlSex:  //选择性别
                // The form is marked edited as soon as the dialog opens, even if it is then
                // dismissed without a choice.
                edited = true;
                DialogUtil.showListDialog(this, "选择性别", new String[]{"男", "女"}, new ListDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int position) {
                        // List position 0 maps to gender 1 and position 1 to gender 2, the only
                        // two values saveUserInfo accepts.
                        user.setGender(position + 1);
                        refreshGender();
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rlBirth://选择生日
                edited = true;
                try {
                    int year;
                    int monthOfYear;
                    int dayOfMonth;
                    // A stored birthday is read as "year-month-day" with a 1-based month. A value
                    // with fewer than three parts, or a part that is not a number, throws and is
                    // caught below, so the picker does not open. With no usable birthday the
                    // picker starts at the fixed default.
                    if (StringUtils.isNotEmpty(user.getBirthday()) && user.getBirthday().indexOf("-") > 0) {
                        String birth = user.getBirthday().trim();
                        year = Integer.parseInt(birth.split("-")[0]);
                        monthOfYear = Integer.parseInt(birth.split("-")[1]);
                        dayOfMonth = Integer.parseInt(birth.split("-")[2]);
                    } else {
                        year = 2000;
                        monthOfYear = 10;
                        dayOfMonth = 1;
                    }
                    datePickerDialog = new DatePickerDialog(this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // DatePicker months are 0-based, so one is added back here,
                                    // matching the one subtracted when the dialog is built.
                                    String birth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                    long timeStamp = DateUtil.dateToSeconds(birth);
                                    long nowTimeStamp = System.currentTimeMillis() / 1000;
                                    // The age is whole 365-day years in seconds. For example, a
                                    // difference of 800,000,000 s divided by 31,536,000 is 25.37,
                                    // which becomes 25. Leap days are not counted.
                                    int age = (int) ((nowTimeStamp - timeStamp) / (365 * 24 * 60 * 60));
                                    // An age of zero or less (a date in the future or within the
                                    // last year) is rejected, and the stored birthday and age stay
                                    // unchanged.
                                    if (age > 0) {
                                        user.setAge(age);
                                        user.setBirthday(birth);
                                        refreshAge();
                                    } else {
                                        trySendEvent("日期填写错误");
                                    }
                                    datePickerDialog.dismiss();
                                }
                            }, year, monthOfYear - 1, dayOfMonth);
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.setCanceledOnTouchOutside(true);
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlPlace://选择所在城市
                SearchAllInActivity.launchCityPicker(this, 80);
                break;
            case R.id.rlContact://填写联系方式
                // The contact, tag and country screens receive the current values so they can
                // start from them. Their results come back through onActivityResult.
                MeetUserContactActivity.start(this, user.getContact());
                break;
            case R.id.rlTag://标签
                MeetUserTagListActivity.start(this, user.getTags(), journeyTags);
                break;
            case R.id.rlToPlace://去过的地方
                MeetUserCountriesActivity.start(this, user.getCountries());
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on key-down and returns true, so the default back behaviour never runs for
        // this key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (edited) {
                showUnsavedDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showUnsavedDialog() {
        // The first button discards the changes and closes. The second saves, and saveUserInfo
        // closes the screen only if the save succeeds.
        DialogUtil.showTipDialogWithButtons(this, "您还没有保存，是否需要保存呢？", "放弃", "保存",
                new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        saveUserInfo();
                    }
                }).show();
    }

    /**
     * An empty or null tag list shows the placeholder text. Otherwise the chips are rebuilt from
     * scratch, so repeated calls do not duplicate them.
     */
    private void refreshTags() {
        if (CollectionUtils.isEmpty(user.getTags())) {
            ViewUtils.show(mTvTag);
            ViewUtils.hide(mAclTag);
        } else {
            mAclTag.removeAllViews();
            for (JourneyTag.TagsEntity city : user.getTags()) {
                mAclTag.addView(createTagView(city.getName(), city.getGroupId()));
            }
            ViewUtils.show(mAclTag);
            ViewUtils.hide(mTvTag);
        }
    }

    private void refreshCountries() {
        //去过的地方
        boolean isNoToPlacesData = true;
        // The chips are shown only if at least one country has status 0 or 1. Once shown, every
        // country whose status is not 2 gets a chip. For example, statuses [2, 2] show the
        // placeholder, while [1, 3] show chips for both.
        if (!CollectionUtils.isEmpty(user.getCountries())) {
            for (Country city : user.getCountries()) {
                if (city.getStatus() == 0 || city.getStatus() == 1) {
                    isNoToPlacesData = false;
                    break;
                }
            }
        }
        if (isNoToPlacesData) {
            ViewUtils.show(mTvToPlace);
            ViewUtils.hide(mAclCountry);
        } else {
            mAclCountry.removeAllViews();
            for (Country city : user.getCountries()) {
                if (city.getStatus() != 2) {
                    mAclCountry.addView(createTagView(city.getName(), 0));
                }
            }
            ViewUtils.show(mAclCountry);
            ViewUtils.hide(mTvToPlace);
        }
    }

    /**
     * A groupId of 100, 200 or 300 picks a tag style and 0 picks the country style. Any other
     * value keeps TextView's default colour and has no background.
     */
    private TextView createTagView(String text, int groupId) {
        // Each chip is 25dp high and as wide as its text. Long text is cut to one line with an
        // ellipsis.
        ViewGroup.LayoutParams autoChangeLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(25f));
        TextView mTvLabel = new TextView(this);
        switch (groupId) {
            case 100:
                mTvLabel.setTextColor(getResources().getColorStateList(com.ixletro.R.color.white));
                mTvLabel.setBackgroundResource(R.drawable.bg_meet_user_tag_skill);
                break;
            case 200:
                mTvLabel.setBackgroundResource(R.drawable.bg_meet_user_tag_way);
                mTvLabel.setTextColor(getResources().getColorStateList(com.ixletro.R.color.white));
                break;
            case 300:
                mTvLabel.setBackgroundResource(R.drawable.bg_meet_user_tag_other);
                mTvLabel.setTextColor(getResources().getColorStateList(com.ixletro.R.color.white));
                break;
            case 0:
                mTvLabel.setTextColor(getResources().getColorStateList(R.color.trans_black_56));
                mTvLabel.setBackgroundResource(R.drawable.bg_meet_user_country);
                break;
        }
        mTvLabel.setText(text);
        mTvLabel.setSingleLine();
        mTvLabel.setEllipsize(TextUtils.TruncateAt.END);
        mTvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        mTvLabel.setPadding(DensityUtils.dp2px(12f), DensityUtils.dp2px(5f),
                DensityUtils.dp2px(12f), DensityUtils.dp2px(5f));
        mTvLabel.setLayoutParams(autoChangeLayoutParams);
        return mTvLabel;
    }


    private void refreshContact() {
        // An empty contact shows the placeholder in a lighter colour. Unlike place, age and
        // gender, this row is reset even when the value is cleared.
        if (StringUtils.isNotEmpty(user.getContact())) {
            tvContact.setText(user.getContact());
            tvContact.setTextColor(getResources().getColorStateList(R.color.trans_black_54));
        } else {
            tvContact.setText("未填写");
            tvContact.setTextColor(getResources().getColorStateList(R.color.trans_black_26));
        }
    }

    private void refreshPlace() {
        // With no city name the row keeps whatever text and colour it had, normally the layout's
        // default.
        if (StringUtils.isNotEmpty(user.getPermanent_city_name())) {
            tvPlace.setText(user.getPermanent_city_name());
            tvPlace.setTextColor(getResources().getColorStateList(R.color.trans_black_54));
        }
    }

    final void refreshAge() {
        // Only a positive age is shown. Otherwise the row is left unchanged.
        if (user.getAge() > 0) {
            tvBirth.setText(user.getAge() + "岁");
            tvBirth.setTextColor(getResources().getColorStateList(R.color.trans_black_54));
        }
    }

    final void refreshGender() {
        // The row is updated only when the user is recognised as man or woman. Otherwise it keeps
        // its current text.
        if (user.isMan() || user.isWomen()) {
            tvSex.setText(user.getGenderString());
            tvSex.setTextColor(getResources().getColorStateList(R.color.trans_black_54));
        }
    }

    private void saveUserInfo() {
        // Returns without effect until the profile has loaded.
        if (user == null) {
            return;
        }
        // Because && binds tighter than ||, the check reads (gender is neither 1 nor 2) or (the
        // birthday is empty). Either condition shows the alert instead of saving.
        if (user.getGender() != 1 && user.getGender() != 2 ||
                StringUtils.isEmpty(user.getBirthday())) {
            DialogUtil.showAlertDialog(this, "您需要填写性别和年龄后才可以提交", "警告", "确定",
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
        // Sends the whole user object, including fields that were not edited. On success the
        // caller of start gets RESULT_OK. On error the message is shown and the screen stays open.
        startHttpTask(0, PlanMiscRequests.saveMeet(QyerApplication.getUserManager().getUser().getAccessToken(), user),
                new JsonListener(User.class) {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(int errcode, String errMsg) {
                        trySendEvent(errMsg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        hideLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
