/*
 * Gives each subclass fragment a FrameLayout root, tinted with the theme background, created in
 * onCreateView. Subclasses call initContentView to inflate the swipe-refresh recycler layout into
 * that root, bind their annotated views, and then run initViews followed by loadData. When
 * eventBusEnabled is set, the fragment registers on the default EventBus in onStart and
 * unregisters in onDestroyView. A single loading dialog is created on first use, reused while the
 * fragment lives, and dropped in onDestroy.
 */
package com.torbelio.android.plan.activity.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.rentalor.base.ThemeConfig;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.dialog.LoadingDialog;
import com.tianxy.hjk.R;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Created in onCreateView. initContentView adds to it, so it must only be called after the
     * view has been created.
     */
    private FrameLayout  contentLayout;    //内容布局
    private Dialog       loadingDialog;    //loadingDialog
    /**
     * Gates both the registration in onStart and the unregistration in onDestroyView, so the two
     * stay paired. A subclass that handles events sets it, as activities do.
     */
    protected boolean    eventBusEnabled  = false;
    protected boolean    dataLoaded       = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = new FrameLayout(getActivity());
        contentLayout.setBackgroundColor(ContextCompat.getColor(container.getContext(), ThemeConfig.getBackgroundColor()));
        return contentLayout;
    }

    /**
     * 初始化本部分内容区域。
     */
    protected final View initContentView() {
        // Inflated with a null parent, so the layout's own root layout params are ignored.
        // Explicit MATCH_PARENT params are given when it is added below.
        View viewContent = getActivity().getLayoutInflater().inflate(R.layout.view_base_swiperefresh_recycler, null);
        // Binding must come before initViews so that the subclass's annotated view fields are
        // already set when it uses them.
        ButterKnife.bind(this, viewContent);
        contentLayout.addView(viewContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // initViews runs before loadData, so data callbacks can rely on the views existing.
        initViews();
        loadData();

        return viewContent;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册eventbus
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        //销毁eventbus
        if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    public final void trackEvent(String event) {
        MobclickAgent.onEvent(getActivity(), event);
    }

    protected final void trackEventWithLabel(String event, String label) {
        MobclickAgent.onEvent(getActivity(), event, label);
    }

    protected final void trackEventSimple(String event) {
        MobclickAgent.reportError(getActivity(), event);
    }

    /**
     * Null or empty text shows nothing, and any Throwable raised while showing the toast is
     * swallowed.
     */
    public static void showToast(String text) {
        try {
            if (StringUtils.isNotEmpty(text)) {
                ToastUtils.show(text);
            }
        } catch (Throwable e) {
            // Toast 失败时忽略
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void showLoadingDialog() {
        try {
            // The dialog is created once and then reused. The cancel listener is attached only at
            // creation time.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                // 点击外部可取消
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.setOnCancelListener(new Dialog.OnCancelListener() {

                    // Runs when the user cancels, for example with back or a touch outside. It
                    // dismisses the dialog and then calls the cancel hook.
                    public final void onCancel(DialogInterface dialog) {
                        dismissLoadingDialog();
                        onLoadingCancelled();
                    }
                });
            }
            // Calling this repeatedly does not stack dialogs, because a dialog that is already
            // showing is left alone.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while building or showing the dialog is reported through
            // trackEventSimple instead of crashing.
            trackEventSimple("OOM:" + e.getMessage());
        }
    }

    protected static void onLoadingCancelled() {

    }

    public final void dismissLoadingDialog() {
        // Safe to call before any show. The instance is kept so a later showLoadingDialog can
        // reuse it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the reference cleared, so nothing keeps the dialog after the
        // fragment is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
