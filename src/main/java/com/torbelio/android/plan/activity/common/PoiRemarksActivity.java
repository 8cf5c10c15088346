/*
 * Lets the user view and edit the remark on one place in a travel plan: start and end time, spend,
 * currency, number of people, a note and photos. start() passes the plan id and PlanPoi; initViews
 * stores them and builds editedPoi with poi.deepCopy(). Pickers, dialogs and child activities
 * write their results into both the labels and editedPoi. The first edit calls markEdited, which
 * turns the navigation button into a save button. Saving uploads any new photos first, then
 * submitRemark sends the update and returns editedPoi as the "remark" result, while the menu's
 * delete action sends a basic update and returns a reset copy.
 */
package com.torbelio.android.plan.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.EditNoteActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.bean.PlanPoi;
import com.torbelio.android.plan.bean.RemarkPicList;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmEditDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.util.CityNameUtil;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.UrlUtils;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.UploadCallbacks;
import com.torbelio.android.plan.view.uploadphoto.UploadPhotoView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加备注
 */
public class PoiRemarksActivity extends BaseLoadingActivity {

    @BindView(R.id.tvStartTime)
    LanTingXiHeiTextView tvStartTime;
    @BindView(R.id.tvEndTime)
    LanTingXiHeiTextView tvEndTime;

    @BindView(R.id.tvSpend)
    LanTingXiHeiTextView tvSpend;

    @BindView(R.id.tvCurrency)
    LanTingXiHeiTextView tvCurrency;

    @BindView(R.id.tvNum)
    LanTingXiHeiTextView tvNum;

    @BindView(R.id.tvTxtNote4Edit)
    LanTingXiHeiTextView tvTxtNote4Edit;

    @BindView(R.id.uploadView)
    UploadPhotoView uploadView;

    /**
     * poi holds the values shown when the screen opens and the ids used in every request;
     * editedPoi is the object that every picker writes into and that is returned to the caller on
     * success.
     */
    PlanPoi poi;
    PlanPoi editedPoi;
    String planId;
    /**
     * System rate from the location manager; only its unit_name is used, as the currency put on
     * the returned remark after a delete.
     */
    DB_QyerRate currencyRate;

    /**
     * Server photo URLs the user removed in the photo viewer; they are created lazily in
     * handleDeletedUrls and sent, joined, with the update request.
     */
    private List<String> deletedPhotoUrls;
    /**
     * Local paths picked in the image selector that still need uploading; they are created lazily
     * and uploaded before submitRemark runs.
     */
    ArrayList<String> newPhotoPaths;
    /**
     * Set once by markEdited and cleared only on error code 100; it decides whether the navigation
     * button saves or exits, and whether leaving asks for confirmation.
     */
    public boolean edited = false;

    /**
     * ButterKnife entry point for every clickable row; it forwards to onClick so the network check
     * and markEdited run for each of them.
     */
    @OnClick({R.id.rlStartTime, R.id.rlEndTime, R.id.tvSpend,
            R.id.rlCurrency, R.id.rlNum, R.id.rlNote, R.id.tvTxtNote4Edit})
    void doClick(View v) {
        onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_remarks);
    }

    /**
     * Reads the extras written by start(); a missing "poi" extra would make the deepCopy call
     * fail, so this screen must be opened through start().
     */
    @Override
    protected final void initViews() {
        currencyRate = QyerApplication.getLocationManager().getSystemRate();
        planId = getIntent().getStringExtra("id");
        poi = (PlanPoi) getIntent().getSerializableExtra("poi");
        editedPoi = (PlanPoi) poi.deepCopy();
    }

    @Override
    protected final void initListeners() {
        // One navigation listener serves two roles: before any edit it behaves as back
        // (confirmExit), and after markEdited it saves.
        initNavigation(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //保存
                if (edited) {
                    //花费币种为0，并且同行人数超过1 给出提示
                    if (editedPoi.getCounts() > 1 && StringUtils.isNotEmpty(editedPoi.getSpend()) && Double.parseDouble(editedPoi.getSpend()) <= 0.0) {
                        // Each toast is wrapped so any Throwable from showing it is swallowed and
                        // cannot interrupt the surrounding flow.
                        try {
                            ToastUtils.showToast(R.string.tips_save_remark_no_money);
                        } catch (Throwable e) {
                        }
                    } else {
                        // Pending HTTP tasks are cancelled before the upload or submit starts.
                        cancelAllHttpTasks();
                        // New photos are uploaded first and the upload JSON is passed to
                        // submitRemark; if the upload fails, the remark is still submitted with an
                        // empty photo JSON, so the text fields are saved without the new photos.
                        if (CollectionUtils.isNotEmpty(newPhotoPaths)) {
                            uploadView.uploadPhotos(newPhotoPaths,
                                    new UploadCallbacks.OnUploadResultListener() {
                                        @Override
                                        public void onUploadStart() {
                                            showBlockingLoading();
                                        }

                                        @Override
                                        public void onUploadSuccess(String uploadJson) {
                                            submitRemark(uploadJson);
                                        }

                                        @Override
                                        public void onUploadFailed() {
                                            try {
                                                ToastUtils.showToast(R.string.submit_photo_failed);
                                            } catch (Throwable e) {
                                            }
                                            submitRemark("");
                                        }
                                    });
                        } else {
                            submitRemark("");
                        }
                    }
                } else {
                    confirmExit();
                }
            }
        });
        setTitle(R.string.activity_title_remarks_detail);
    }

    @Override
    protected final void initData() {

        // Adding a photo opens the selector with request code 101, limited to
        // uploadView.getExtraCount() more images; tapping a photo opens the viewer with the
        // current URL list and index.
        uploadView.setOnItemClickListener(new UploadPhotoView.OnPhotoActionListener() {
            @Override
            public void onAddPhotoClick() {
                MultiImageSelectorActivity.startForResult(PoiRemarksActivity.this, 101,
                        uploadView.getExtraCount());
            }

            @Override
            public void onPhotoClick(List<String> urls, int index) {
                QyerListPhotoViewActivity.startForResult(PoiRemarksActivity.this, urls, index);
            }
        });
        tvStartTime.setText(poi.getStartTimeStr());
        tvEndTime.setText(poi.getEndTimeStr());
        // A stored spend of "0.00" is shown as a blank field rather than as a zero amount.
        tvSpend.setText(poi.getSpend().equals("0.00") ? "" : poi.getSpend());
        tvCurrency.setText(poi.getCurrencyStr());
        // A count of 0 is shown as 1, so the label always has a number to preload into the number
        // picker.
        tvNum.setText(poi.getCounts() != 0 ? poi.getCounts() + "" : (1 + ""));
        showNote(poi.getNoteStr());

        // Existing server photos are loaded under request code 101, the same code the selector
        // uses for newly picked images.
        if (CollectionUtils.isNotEmpty(poi.getPiclist()) && poi.getPiclist().size() > 0) {
            uploadView.updatePhotos(101, (ArrayList) UrlUtils.toUrlList(poi.getPiclist()));
        }
    }

    /**
     * Handles every bound click. A broken network blocks all edits before anything else runs.
     */
    public void onClick(View v) {
        if (NetworkUtils.isNetworkBroken()) {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
            }
            return;
        }
        // markEdited runs before the switch, so opening any picker marks the remark edited even if
        // the picker is then cancelled.
        markEdited();
        switch (v.getId()) {
            case R.id.rlStartTime:
                int hour = 0;
                int minute = 0;
                // The picker is preset from the label when it holds "H:M" with the colon after
                // position 0; for example "09:30" gives 9 and 30, while text without a colon
                // leaves 0:00.
                if (tvStartTime.getText().toString().indexOf(":") > 0) {
                    hour = Integer.parseInt(tvStartTime.getText().toString().split(":")[0]);
                    minute = Integer.parseInt(tvStartTime.getText().toString().split(":")[1]);
                }
                DialogUtil.showTimePickerDialog(this, hour, minute, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        // The dialog tag carries the chosen time as "hour:minute"; the same two
                        // parts feed the label, through DateUtil.formatTime, and editedPoi's start
                        // fields.
                        String timeStr = dialog.tag.toString();
                        tvStartTime.setText(DateUtil.formatTime(Integer.parseInt(timeStr.split(":")[0]),
                                Integer.parseInt(timeStr.split(":")[1])));

                        editedPoi.setStarthours(Integer.parseInt(timeStr.split(":")[0]));
                        editedPoi.setStartminutes(Integer.parseInt(timeStr.split(":")[1]));
                        dialog.dismiss();
                    }
                }).show();
                break;
            // Same as the start time, but it reads tvEndTime and writes editedPoi's end fields.
            case R.id.rlEndTime:
                hour = 0;
                minute = 0;
                if (tvEndTime.getText().toString().indexOf(":") > 0) {
                    hour = Integer.parseInt(tvEndTime.getText().toString().split(":")[0]);
                    minute = Integer.parseInt(tvEndTime.getText().toString().split(":")[1]);
                }
                DialogUtil.showTimePickerDialog(this, hour, minute, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        String timeStr = dialog.tag.toString();
                        tvEndTime.setText(DateUtil.formatTime(Integer.parseInt(timeStr.split(":")[0]),
                                Integer.parseInt(timeStr.split(":")[1])));

                        editedPoi.setEndhours(Integer.parseInt(timeStr.split(":")[0]));
                        editedPoi.setEndminutes(Integer.parseInt(timeStr.split(":")[1]));
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tvSpend:
                // The current spend is offered as the default unless the label is empty or exactly
                // "0", in which case the input starts empty.
                String spend = (!tvSpend.getText().toString().equals("")
                        && !tvSpend.getText().toString().equals("0")) ? tvSpend.getText().toString() : "";
                ConfirmEditDialog dialog1 = DialogUtil.showEditDialog(PoiRemarksActivity.this, getString(R.string.dialog_title_pleast_input_unit_price), spend, 0 ,
                        new BaseDialog.ButtonClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog) {
                        // Input longer than 9 characters is rejected with a toast and the dialog
                        // stays open; "1234567890" (10 chars) is refused, "123456789" is accepted.
                        if (dialog.tag.toString().length() > 9) {
                            try {
                                ToastUtils.showToast(R.string.tips_number_count_limit_9);
                            } catch (Throwable e) {
                            }
                        } else {
                            tvSpend.setText(dialog.tag.toString());

                            editedPoi.setSpend(dialog.tag.toString());
                            dialog.dismiss();
                        }
                    }
                }, null);
                dialog1.show();
                // The soft keyboard mode is set after show(), on the shown dialog's window, so the
                // keyboard stays visible for typing the amount.
                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
            case R.id.rlCurrency:
                // The currency list opens with the current currency name preselected and request
                // code 3; the choice comes back in onActivityResult.
                CurrencyListActivity.startWithDefault(PoiRemarksActivity.this, tvCurrency.getText().toString(), 3);
                break;
            case R.id.rlNum:
                int myNum = 0;
                // The label is parsed only when CityNameUtil.isNumber accepts it; otherwise the
                // number picker starts at 0.
                if (CityNameUtil.isNumber(tvNum.getText().toString())) {
                    myNum = Integer.parseInt(tvNum.getText().toString());
                }
                DialogUtil.showNumberPickerDialog(PoiRemarksActivity.this, myNum, new BaseDialog.ButtonClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog) {
                        int count = Integer.parseInt(dialog.tag.toString());
                        tvNum.setText(String.valueOf(count));
                        editedPoi.setCounts(count);
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rlNote:
            case R.id.tvTxtNote4Edit:
                // Placeholder texts are mapped to an empty note so the editor does not open with
                // hint text as content; the result returns under request code 503.
                String note = tvTxtNote4Edit.getText().toString().trim();
                if (note.equals(getString(R.string.txt_please_input)) ||
                        note.equals(getString(R.string.txt_click_input_remark))) {
                    note = "";
                }
                EditNoteActivity.startEditNote(this, note, 503);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_del, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deleting the remark asks for confirmation, then sends request 1 with only the basic
        // fields of the original poi (ids, title, detail id and its joined picture list).
        if (item.getItemId() == R.id.delete) {
            DialogUtil.showConfirmDialog(PoiRemarksActivity.this, getString(R.string.txt_dialog_content_delete_remark), new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    startHttpTask(
                            1,
                            PlanApi2.updatePoiBasic(planId , poi.getOneday_id(),
                                        poi.getId(), poi.getTitle(), poi.getPoiDetail().getId(), joinPaths(poi.getPiclist())),
                            new JsonListener<Object>(Object.class) {

                                @Override
                                public void onStart() {
                                    showBlockingLoading();
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    hideLoading();
                                    try {
                                        ToastUtils.showToast(R.string.success_delete);
                                    } catch (Throwable e) {
                                    }
                                    // After posting the plan manager's clear event, editedPoi is
                                    // reset to empty-remark values: times -1, spend "0", the
                                    // system currency, one person, an empty note and no pictures.
                                    // It is then returned as the "remark" result.
                                    QyerApplication.getPlanManager().postClearEvent();
                                    Intent intent = new Intent();

                                    editedPoi.setStarthours(-1);
                                    editedPoi.setStartminutes(-1);
                                    editedPoi.setEndhours(-1);
                                    editedPoi.setEndminutes(-1);

                                    editedPoi.setSpend("0");
                                    editedPoi.setCurrency(currencyRate.unit_name);
                                    editedPoi.setCounts(1);
                                    editedPoi.setNote("");
                                    editedPoi.setPiclist(null);
                                    intent.putExtra("remark", editedPoi);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    hideLoading();
                                    // Error code 100 hands the message to trySendEvent and drops
                                    // the edited state, restoring the back icon; any other code
                                    // only shows the delete-failed toast.
                                    if (100 == errorCode) {
                                        trySendEvent(message);
                                        if (edited) {
                                            edited = false;
                                            toolbar.setNavigationIcon(R.drawable.ic_back);
                                        }
                                    } else {
                                        try {
                                            ToastUtils.showToast(R.string.error_delete);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            }
                    );
                    dialog.dismiss();
                }
            }).show();
        }
        // Returns true for every item, so menu selections are never passed on to the superclass.
        return true;

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed and routed to confirmExit; other key events,
        // including Back's key-up, go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example from a cancelled child screen, is ignored for every request
        // code.
        if (data == null) {
            return;
        } else if (requestCode == 503) {
            // The note result is handled and returned early, so it never reaches the photo
            // handling below.
            editedPoi.setNote(data.getStringExtra("notes"));
            showNote(editedPoi.getNoteStr());
            return;
        }
        // Any result carrying "select_result" refreshes the photo view under its own request code
        // before the specific branches run.
        if (data.hasExtra("select_result")) {
            uploadView.updatePhotos(requestCode, data.getStringArrayListExtra("select_result"));
        }
        if (requestCode == 101) {
            if (data.hasExtra("select_result")) {
                // Newly selected paths are appended, and the list is created on first use; the
                // same path picked twice is stored twice.
                markEdited();
                if (newPhotoPaths == null) {
                    newPhotoPaths = new ArrayList<String>();
                }
                newPhotoPaths.addAll(data.getStringArrayListExtra("select_result"));
            }
        } else if (requestCode == 102) {// 删除图片
            // Photo-viewer results list the URLs the user removed; handleDeletedUrls sorts them
            // into local and server deletions.
            handleDeletedUrls(data);
        } else if (requestCode == 3 && data != null) {// 选择币种
            // A currency result without a "data" extra leaves both the label and editedPoi
            // unchanged.
            DB_QyerRate db_qyerRate = (DB_QyerRate) data.getSerializableExtra("data");
            if (db_qyerRate != null) {
                tvCurrency.setText(db_qyerRate.unit_name);
                editedPoi.setCurrency(db_qyerRate.unit_name);
            }
        }
    }

    @Override
    protected final void onLoadingCancelled() {
        super.onLoadingCancelled();
        cancelAllHttpTasks();
        uploadView.cancelUpload();
    }

    /**
     * 解析并记录删除掉的URL
     */
    private void handleDeletedUrls(Intent data) {
        // Each removed URL is dropped from newPhotoPaths if it was a pending local pick. Only URLs
        // containing "http" are recorded for server-side deletion, so a local path like
        // "/sdcard/a.jpg" is just forgotten.
        if (data.hasExtra("delUrls")) {
            ArrayList<String> delUrls = data.getStringArrayListExtra("delUrls");
            if (delUrls == null) {
                return;
            }
            // The removal counts as an edit only when the viewer returned a non-null list.
            markEdited();
            List<String> temp = new ArrayList<String>();
            temp.addAll(delUrls);

            for (int i = 0; i < temp.size(); i++) {
                String url = temp.get(i);
                if (newPhotoPaths != null && newPhotoPaths.contains(url)) {
                    newPhotoPaths.remove(url);
                }
                // 已上传到服务器的图片需要在服务器端删除
                if (url.contains("http")) {
                    if (deletedPhotoUrls == null) {
                        deletedPhotoUrls = new ArrayList<String>();
                    }
                    deletedPhotoUrls.add(url);
                }
            }

        }
    }

    private void showNote(String text) {
        // Empty text or the "please input" placeholder shows the click-to-input hint in the light
        // trans_black_26 colour; a real note is shown in the darker trans_black_87.
        if (text.equals(getString(R.string.txt_please_input)) || StringUtils.isEmpty(text)) {
            tvTxtNote4Edit.setText(R.string.txt_click_input_remark);
            tvTxtNote4Edit.setTextColor(getResources().getColor(R.color.trans_black_26));
        } else {
            tvTxtNote4Edit.setText(text);
            tvTxtNote4Edit.setTextColor(getResources().getColor(R.color.trans_black_87));
        }
    }

    /**
     * The method does nothing after the first call; the first call switches the navigation icon to
     * the save icon, matching the save branch of the navigation listener.
     */
    private void markEdited() {
        if (edited) {
            return;
        }
        edited = true;
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_save);
    }

    /**
     * An unedited screen simply finishes. An edited one offers to give up, which finishes with
     * RESULT_CANCELED, or to save using the same rules as the navigation save.
     */
    private void confirmExit() {
        if (edited) {
            DialogUtil.showTipDialogWithButtons(PoiRemarksActivity.this, getString(R.string.dialog_title_confirm_save), getString(R.string.txt_giveup), getString(R.string.txt_save),
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            setResult(RESULT_CANCELED);
                            finish();
                            dialog.dismiss();
                        }
                    },
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            //花费币种为0，并且同行人数超过1 给出提示
                            if (!(editedPoi.getCounts() > 1 && StringUtils.isNotEmpty(editedPoi.getSpend()) && Double.parseDouble(editedPoi.getSpend()) <= 0.0)) {
                                cancelAllHttpTasks();
                                if (CollectionUtils.isNotEmpty(newPhotoPaths)) {
                                    uploadView.uploadPhotos(newPhotoPaths,
                                            new UploadCallbacks.OnUploadResultListener() {
                                                @Override
                                                public void onUploadStart() {
                                                    showBlockingLoading();
                                                }

                                                @Override
                                                public void onUploadSuccess(String uploadJson) {
                                                    submitRemark(uploadJson);
                                                }

                                                @Override
                                                public void onUploadFailed() {
                                                    try {
                                                        ToastUtils.showToast(R.string.submit_photo_failed);
                                                    } catch (Throwable e) {
                                                    }
                                                    submitRemark("");
                                                }
                                            });
                                } else {
                                    submitRemark("");
                                }
                            } else {
                                try {
                                    ToastUtils.showToast(R.string.tips_save_remark_no_money);
                                } catch (Throwable e) {
                                }
                            }
                            // The dialog is dismissed even when the zero-spend tip blocks the
                            // save, so the user stays on the screen to correct the values.
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Hides the upload's loading before starting request 2, which shows its own blocking loading
     * in onStart.
     */
    private void submitRemark(String photoJson) {
        hideLoading();

        // Removed server photos are joined into one string for the request; the string is empty
        // when none were removed.
        String deletedPhotos = joinPaths(deletedPhotoUrls);

        startHttpTask(2, PlanApi2.updatePoi(planId, poi.getOneday_id(), editedPoi, photoJson, deletedPhotos),
                new JsonListener<RemarkPicList>(RemarkPicList.class) {
                    @Override
                    public void onStart() {
                        showBlockingLoading();
                    }

                    @Override
                    public void onSuccess(RemarkPicList object) {
                        hideLoading();
                        try {
                            ToastUtils.showToast(R.string.success_eidt);
                        } catch (Throwable e) {
                        }
                        QyerApplication.getPlanManager().postClearEvent();
                        Intent intent = new Intent();
                        // The picture list returned by the server replaces editedPoi's list, so
                        // the caller receives the stored URLs rather than local paths.
                        editedPoi.setPiclist(object.getPiclist());
                        intent.putExtra("remark", editedPoi);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        hideLoading();
                        // The same code-100 handling as delete: the edited state is cleared so the
                        // screen can be left without a save prompt.
                        if (100 == errorCode) {
                            trySendEvent(message);
                            if (edited) {
                                edited = false;
                                toolbar.setNavigationIcon(R.drawable.ic_back);
                            }
                        } else {
                            try {
                                ToastUtils.showToast(R.string.error_edit);
                            } catch (Throwable e) {
                            }
                        }
                    }
                });
    }

    /**
     * Returns CollectionUtils.join of the list, or an empty string when isNotEmpty rejects it, so
     * request builders always receive a string.
     */
    private static String joinPaths(List<String> paths) {
        return CollectionUtils.isNotEmpty(paths) ? CollectionUtils.join(paths) : "";
    }

    /**
     * Opens the editor for result with request code 99; on success the caller finds the updated
     * PlanPoi under the "remark" extra.
     */
    public static void start(Activity activity, String planId, PlanPoi poi) {
        Intent intent = new Intent(activity, PoiRemarksActivity.class);
        intent.putExtra("poi", poi);
        intent.putExtra("id", planId);
        activity.startActivityForResult(intent, 99);
    }

}
