/*
 * Shows the VIP purchase screen and runs the purchase through the Play Billing library.
 * VipViewModel observers registered in initData supply price and contact info, user info, created
 * orders, manager-binding results and the plan list, and each one feeds a UI callback here. A
 * purchase moves through startPurchase, viewModel.purchaseVip, onOrderCreated, startBilling,
 * querySkuDetails, launchBillingFlow and onPurchasesUpdated, then through handlePurchase,
 * consumePurchase or reportPurchase, and ends in viewModel.payVip; failures along the way go to
 * showBillingResult. Payment outcome events arrive over EventBus, and two popups let the user copy
 * a service-group link and choose or bind a customer manager.
 */
package pridavex.com.flygamble.ui.fragment.me.vip;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import app.sports.model.AuthToken;
import app.sports.model.ServiceContact;
import app.sports.model.VipProduct;
import app.sports.model.PaymentOrder;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.ui.dialog.ResultDialog;
import app.ui.dialog.ConfirmDialogManager;
import app.ui.dialog.FlexPopup;
import app.ui.dialog.LoadingDialog;
import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.expert.list.vip.VipViewModel;
import app.config.UserSession;
import app.analytics.UmengAnalytics;
import app.image.Images;
import app.ui2.SharedPrefs;
import app.ui2.StatusBarUtils;
import app.ui2.ToastUtils;
import app.ui2.LogUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.BindEmailActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.WebViewActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.widget.VipRightPriceItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.agile.widget.UncheckableRadioGroup;

public class VipRightActivity extends BaseActivity implements View.OnClickListener , UncheckableRadioGroup.OnCheckedChangeListener{

    /**
     * Shows the description of the currently checked plan; onCheckedChanged fills it.
     */
    public TextView priceSummaryText;

    /**
     * Holds one VipRightPriceItem per plan, and each item's tag is its VipProduct; startPurchase
     * reads the checked child.
     */
    public UncheckableRadioGroup priceGroup;

    public ImageView userAvatar, managerAvatar;

    public TextView usernameText, managerNickname;

    public TextView managerWhatsapp, managerEmail;

    public TextView primaryActionText, secondaryActionText, vipExpireText;

    public View noVipView;

    public Resources resources;

    public ImageView groupIcon, customerIcon;

    public FlexPopup groupDialog, customerManagerDialog;

    public TextView groupLinkText;

    /**
     * whatsappGroup comes from onCustomerManagerLoaded and is shown in the group popup.
     * customerManagerId is restored from preferences and set by bindCustomerManager; when it is
     * empty, the manager popup treats the user as unbound.
     */
    public String whatsappGroup = "", customerManagerId = "";

    /**
     * Stays null until price info is loaded; until then the manager popup shows no manager data
     * and the next and bind buttons do nothing.
     */
    public List<ServiceContact.ContactItem> customerManagers;

    /**
     * Position of the manager offered to an unbound user; the history button advances it and wraps
     * around.
     */
    public int managerIndex = 0;

    public HorizontalScrollView priceScrollView;

    public ImageView vipBadge;

    /**
     * Decides what the popup's close button does: open the messaging app when true, bind the shown
     * manager when false.
     */
    public boolean customerManagerBound = false;

    /**
     * Created lazily by the first startBilling call, reused by later calls, and closed in
     * onDestroy.
     */
    public com.android.billingclient.api.BillingClient billingClient;

    /**
     * Set in startPurchase and read back in onOrderCreated, because the order callback carries no
     * product.
     */
    public VipProduct selectedProduct;

    /**
     * Shown by startPurchase and dismissed by showBillingResult, reportPurchase or an empty SKU
     * query.
     */
    public LoadingDialog loadingDialog;

    /**
     * Posts to the main thread, so the delayed refresh and result-dialog steps can touch views.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 1.5 s after user info arrives without VIP, and removed once the user is VIP or the
     * screen is destroyed.
     */
    public Runnable refreshRunnable = () -> this.viewModel.loadPriceInfo();

    public ResultDialog vipResultDialog;

    /**
     * Server order id from onOrderCreated, sent back with the purchase in reportPurchase.
     */
    public String vipOrderId = "";

    /**
     * Used both as the SKU type in querySkuDetails and as the switch in handlePurchase. "inapp"
     * consumes the purchase before reporting it, and any other value reports it without consuming.
     */
    public String productType = "inapp";

    public VipViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.scrollh_gamble_vip_dialog;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Observers are attached before the loads start, and each result is routed to the matching
        // callback below.
        StatusBarUtils.setTransparentStatusBar(this);

        /*
         * 初始viewModel.
         */
        viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        this.viewModel.observePriceInfo(this, this::onCustomerManagerLoaded);
        this.viewModel.observeVipInfo(this, this::onUserInfoChanged);
        this.viewModel.observeCardInfo(this, this::onOrderCreated);
        this.viewModel.observeManagerId(this, this::bindCustomerManager);
        this.viewModel.observeRecordList(this, this::showPriceList);

        /*
         * 加载数据.
         */
        this.viewModel.loadCardInfo();
        this.viewModel.loadRecordList();

        // Views must be bound before refreshVipState, which writes to them.
        bindViews();

        // Assigned before refreshVipState because that method reads strings through this field.
        this.resources = getResources();
        this.refreshVipState();
        // Registers userLogin for payment events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Restores the manager id that bindCustomerManager saved under the same "customerId" key,
        // so a binding survives restarts.
        this.customerManagerId = SharedPrefs.getDefault().getString("customerId");
    }

    /**
     * 绑定客户经理.
     *
     * @param value 客户经理id.
     */
    public final void bindCustomerManager(String value) {
        // An empty id shows the empty-manager toast and skips saving, but the popup is still
        // dismissed below.
        if (TextUtils.isEmpty(value)) {
            ToastUtils.show(R.string.str_customer_manager_empty);
        } else {
            // The value 4031 is handled as a mismatch: it shows that toast and returns without
            // saving and without dismissing the popup.
            if (String.valueOf(4031).equals(value)) {
                ToastUtils.show(R.string.str_customer_not_match_with_email);
                return;
            }

            /*
             * 标记此用户已经绑定客户经理.
             */
            SharedPrefs.getDefault().putString2("customerId", value);
            this.customerManagerId = value;
            ToastUtils.show(R.string.str_customer_manager_bind_success);
        }
        if (customerManagerDialog != null) {
            customerManagerDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon: {
                //返回.
                finish();
            }
            break;
            case R.id.no_vip_more:
            // Both buy buttons share this path; the user's email must be bound first, otherwise
            // the confirm dialog appears instead of a purchase.
            case R.id.login: {
                //购买vip.
                if (!UserSession.isEmailBound()) {
                    // The activity is passed as the click listener, so that dialog's btn_no and
                    // btn_yes clicks come back to the cases at the end of this switch.
                    ConfirmDialogManager.getInstance().show(this, this);
                } else {
                    startPurchase();
                }
                break;
            }
            case R.id.recored: {
                //打开购买记录.
                navigateTo(RecoredActivity.class);
                break;
            }
            case R.id.open_vip: {
                //开通认证优享特权.
                navigateTo(ExclusiveRightActivity.class);
                break;
            }
            case R.id.text_privacy: {
                //隐私协议.
                Bundle bundle = new Bundle();
                bundle.putString("title", "Privacy");
                bundle.putString("url", "https://www.appsite.example/privacy.html");
                navigateWithExtras(WebViewActivity.class, bundle);
                break;
            }
            case R.id.party: {
                //service group.
                showGroupDialog();
                break;
            }
            case R.id.manager: {
                //customer manager.
                showCustomerManagerDialog();
                break;
            }
            case R.id.text_payment: {
                //payment method.
                Bundle payment = new Bundle();
                payment.putString("title", "Payment");
                payment.putString("url", "https://www.appsite.example/payment.html");
                navigateWithExtras(WebViewActivity.class, payment);
                break;
            }
            case R.id.btn_no: {
                //取消弹窗.
                ConfirmDialogManager.dismiss();
                break;
            }
            case R.id.btn_yes: {
                //打开绑定邮箱界面.
                ConfirmDialogManager.dismiss();
                BindEmailActivity.start(this);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh so it does not run against a destroyed activity, then stops
        // events and closes the billing connection.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(refreshRunnable);
        }
        EventBus.getDefault().unregister(this);
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * 初始化View.
     */
    public final void bindViews() {
        // Besides finding the views, this wires the activity as click listener for the back, buy,
        // record, rights, group, manager, privacy and payment controls, and wires the price
        // group's check listener.
        priceSummaryText = findViewById(R.id.subtitle);
        ImageView mImgClose = findViewById(R.id.left_icon);
        mImgClose.setOnClickListener(this);
        TextView openVip = findViewById(R.id.open_vip);
        openVip.setOnClickListener(this);

        priceGroup = findViewById(R.id.price_group);
        priceGroup.setOnCheckedChangeListener(this);

        userAvatar = findViewById(R.id.avatar);
        usernameText = findViewById(R.id.username);
        vipExpireText = findViewById(R.id.vip_text);

        primaryActionText = findViewById(R.id.btn_primary_action);
        secondaryActionText = findViewById(R.id.btn_more);

        View enter = findViewById(R.id.login);
        View open = findViewById(R.id.no_vip_more);
        enter.setOnClickListener(this);
        open.setOnClickListener(this);

        noVipView = findViewById(R.id.no_vip_view);

        this.groupIcon = findViewById(R.id.party);
        this.customerIcon = findViewById(R.id.manager);
        priceScrollView = findViewById(R.id.price_scrollview);

        findViewById(R.id.recored).setOnClickListener(this);
        this.groupIcon.setOnClickListener(this);
        this.customerIcon.setOnClickListener(this);
        vipBadge = findViewById(R.id.badge);
        TextView privacy = findViewById(R.id.text_privacy);
        TextView payment = findViewById(R.id.text_payment);
        privacy.setOnClickListener(this);
        payment.setOnClickListener(this);
    }

    /**
     * 刷新vip信息.
     */
    public final void refreshVipState() {
        // There are three states: no user or no extend data, a user who is not VIP, and a VIP
        // user. The first two give the same non-VIP layout and hide the group and manager entry
        // icons.
        if (UserSession.currentUser == null || UserSession.currentUser.getExtend() == null) {
            userAvatar.setVisibility(View.GONE);
            noVipView.setVisibility(View.VISIBLE);
            usernameText.setText(resources.getString(R.string.str_no_vip_title));
            vipExpireText.setText(resources.getString(R.string.str_no_vip_tips_top));
            primaryActionText.setText(resources.getString(R.string.str_update_vip_info));
            secondaryActionText.setText(resources.getString(R.string.str_update_vip_info));
            groupIcon.setVisibility(View.GONE);
            customerIcon.setVisibility(View.GONE);
            vipBadge.setVisibility(View.GONE);
        } else {

            if (!UserSession.isVip()) {
                vipBadge.setVisibility(View.GONE);
                userAvatar.setVisibility(View.GONE);
                noVipView.setVisibility(View.VISIBLE);
                usernameText.setText(resources.getString(R.string.str_no_vip_title));
                vipExpireText.setText(resources.getString(R.string.str_no_vip_tips_top));
                primaryActionText.setText(resources.getString(R.string.str_update_vip_info));
                secondaryActionText.setText(resources.getString(R.string.str_update_vip_info));
                groupIcon.setVisibility(View.GONE);
                customerIcon.setVisibility(View.GONE);
            } else {
                vipBadge.setVisibility(View.VISIBLE);
                userAvatar.setVisibility(View.VISIBLE);
                noVipView.setVisibility(View.GONE);
                // The avatar, name and expiry text are filled only when extend data exists; the
                // expiry is a prefix string plus the timestamp formatted as "MMM,d,yyyy".
                if (UserSession.getExtend() != null) {
                    Images.loadCircle(userAvatar, UserSession.getExtend().getAvatar(), R.drawable.icon_player_default);
                    usernameText.setText(UserSession.getExtend().getUsername());

                    StringBuilder builder = new StringBuilder();
                    builder.append(resources.getString(R.string.str_vip_will_expire));
                    builder.append(AppUtils2.formatTimestamp(UserSession.getExtend().getVipExpireAt(), "MMM,d,yyyy"));
                    vipExpireText.setText(builder.toString());
                }

                // For VIP users both action labels change to renewal, and the group and manager
                // icons become reachable.
                primaryActionText.setText(resources.getString(R.string.str_vip_renewal));
                secondaryActionText.setText(resources.getString(R.string.str_vip_renewal));

                groupIcon.setVisibility(View.VISIBLE);
                customerIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新用户信息.
     *
     * @param authToken 用户信息.
     */
    public final void onUserInfoChanged(@Nullable AuthToken authToken) {
        // A null token, or one without extend data, is ignored, so the current session user is not
        // replaced.
        if (authToken == null || authToken.getExtend() == null) {
            return;
        }
        UserSession.currentUser = authToken;
        if (authToken != null && authToken.getExtend() != null) {
            // A VIP result refreshes the header and cancels any pending refresh. A non-VIP result
            // schedules refreshRunnable, which reloads price info after 1500 ms.
            if (UserSession.isVip()) {
                refreshVipState();
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(refreshRunnable);
                }
            } else if (mainHandler != null) {
                mainHandler.postDelayed(refreshRunnable, 1500L);
            }
        }
    }

    /**
     * 客户经理弹窗.
     */
    public final void showCustomerManagerDialog() {

        // A new popup is built on each open; the listener receives the inflated view and binds its
        // fields into the activity's manager* fields, which the shared onClickListener then reads.
        FlexPopup.Builder builder = new FlexPopup.Builder(this);
        builder.setLayoutRes(R.layout.customer_dialog);
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setAlpha(0.5f);
        builder.setAnimationStyle(R.style.anim_popup_centerbar);
        builder.setListener((v, layoutResId) -> {

            managerAvatar = v.findViewById(R.id.avatar);
            managerNickname = v.findViewById(R.id.nickname);
            managerWhatsapp = v.findViewById(R.id.whatsapp);
            managerEmail = v.findViewById(R.id.email);

            TextView next = v.findViewById(R.id.history);
            TextView close = v.findViewById(R.id.cancel_order);
            // The view ids do not match their roles: history shows the next manager, cancel_order
            // closes, and close is the go or bind action button.
            TextView goWhatsApp = v.findViewById(R.id.close);

            close.setOnClickListener(onClickListener);
            goWhatsApp.setOnClickListener(onClickListener);
            next.setOnClickListener(onClickListener);
            managerWhatsapp.setOnClickListener(onClickListener);
            managerEmail.setOnClickListener(onClickListener);

            if (customerManagers != null && customerManagers.size() > 0) {
                // With a saved id, the loop looks for that manager in the list; on a match it
                // shows that manager, hides the next button, sets the go-to label, marks the state
                // bound and returns.
                if (!TextUtils.isEmpty(customerManagerId) && customerManagers.size() > 0) {
                    for (int i = 0; i < customerManagers.size(); i++) {
                        if (customerManagerId.equals(customerManagers.get(i).getCustomerManagerId())) {
                            //已经绑定客户经理.
                            Images.loadCircle(managerAvatar, customerManagers.get(i).getAvatar());
                            managerNickname.setText(customerManagers.get(i).getNickname());
                            managerWhatsapp.setText(customerManagers.get(i).getWhatsapp());
                            managerEmail.setText(customerManagers.get(i).getEmail());
                            next.setVisibility(View.GONE);
                            goWhatsApp.setText(resources.getString(R.string.str_go_to_whats_app));
                            customerManagerBound = true;
                            return;
                        }
                    }
                } else {
                    //没有绑定客户经理.
                    goWhatsApp.setText(resources.getString(R.string.str_next_time));
                    next.setVisibility(View.VISIBLE);
                    Images.loadCircle(managerAvatar, customerManagers.get(managerIndex).getAvatar());
                    managerNickname.setText(customerManagers.get(managerIndex).getNickname());
                    managerWhatsapp.setText(customerManagers.get(managerIndex).getWhatsapp());
                    managerEmail.setText(customerManagers.get(managerIndex).getEmail());
                    customerManagerBound = false;
                }
            }
        });
        builder.setOutsideTouchable(true);
        customerManagerDialog = builder.build();
        // Shown centred over the decor view; setOutsideTouchable lets a tap outside close it.
        customerManagerDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 群聊弹窗.
     */
    public final void showGroupDialog() {

        FlexPopup.Builder builder = new FlexPopup.Builder(this);
        builder.setLayoutRes(R.layout.group_dialog);
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setAlpha(0.5f);
        builder.setAnimationStyle(R.style.anim_popup_centerbar);
        // The link text is a localized prefix followed by whatsappGroup; it is empty until
        // onCustomerManagerLoaded has run.
        builder.setListener((v, layoutResId) -> {
            ConstraintLayout mRlContent = v.findViewById(R.id.content);
            groupLinkText = v.findViewById(R.id.link);
            View whatsApp = v.findViewById(R.id.group_enter);
            View close = v.findViewById(R.id.group_close);

            whatsApp.setOnClickListener(onClickListener);
            close.setOnClickListener(onClickListener);
            mRlContent.setOnClickListener(onClickListener);
            groupLinkText.setOnClickListener(onClickListener);
            StringBuilder content = new StringBuilder();
            content.append(resources.getString(R.string.str_whats_app_group));
            content.append(whatsappGroup);
            groupLinkText.setText(content.toString());
        });
        builder.setOutsideTouchable(true);
        groupDialog = builder.build();
        groupDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * One listener serves both popups and branches on the clicked id, so ids from each layout must
     * stay distinct.
     */
    public View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.link: {
                //whats app链接.
                AppUtils2.copyToClipboard(this, groupLinkText.getText().toString().trim());
                break;
            }
            case R.id.group_enter: {
                //打开whatsapp.
                if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } else {
                    ToastUtils.show(R.string.str_no_app_installed);
                }
                if (groupDialog != null) {
                    groupDialog.dismiss();
                }
                break;
            }
            case R.id.group_close: {
                //关闭弹窗.
                if (groupDialog != null) {
                    groupDialog.dismiss();
                }
                break;
            }
            case R.id.cancel_order: {
                //关闭弹窗.
                if (customerManagerDialog != null) {
                    customerManagerDialog.dismiss();
                }
                break;
            }
            case R.id.history: {
                //下一位客户经理.
                if (customerManagers == null || customerManagers.isEmpty()) {
                    break;
                }
                // Wraps around: with 3 managers, index 2 goes back to 0, and index 0 or 1 moves up
                // by one.
                if (managerIndex == (customerManagers.size() - 1)) {
                    managerIndex = 0;
                } else {
                    managerIndex++;
                }
                Images.loadCircle(managerAvatar, customerManagers.get(managerIndex).getAvatar());
                managerNickname.setText(customerManagers.get(managerIndex).getNickname());
                managerWhatsapp.setText(customerManagers.get(managerIndex).getWhatsapp());
                managerEmail.setText(customerManagers.get(managerIndex).getEmail());
                break;
            }
            case R.id.close: {
                // A bound user is sent to the messaging app and the popup closes. An unbound user
                // asks the view model to bind the manager now on screen; that result comes back
                // through observeManagerId to bindCustomerManager, which saves it and closes the
                // popup.
                if (customerManagerBound) {
                    if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {
                        Intent intent = new Intent();
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.str_no_app_installed);
                    }
                    if (customerManagerDialog != null) {
                        customerManagerDialog.dismiss();
                    }
                } else if (customerManagers != null && !customerManagers.isEmpty()) {
                    //绑定经理.
                    this.viewModel.loadManagerId(customerManagers.get(managerIndex).getCustomerManagerId());
                }
                break;
            }
            // The email and whatsapp fields copy their trimmed text to the clipboard.
            case R.id.email: {
                AppUtils2.copyToClipboard(this, managerEmail.getText().toString().trim());
                break;
            }
            case R.id.whatsapp: {
                AppUtils2.copyToClipboard(this, managerWhatsapp.getText().toString().trim());
                break;
            }
        }
    };

    /**
     * 更新客户经理信息.
     *
     * @param value 结果.
     */
    public final void onCustomerManagerLoaded(ServiceContact value) {
        // A null value keeps the previous group link and manager list.
        if (value != null) {
            this.whatsappGroup = value.getWhatsappGroup();
            this.customerManagers = value.getList();
        }
    }

    /**
     * VIP支付事件.
     */
    @de.greenrobot.event.Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        // Runs on the main thread. Success and failure events each show a ResultDialog; other
        // event types leave vipResultDialog unchanged.
        if (event.getType() == EventType.VIP_PAY_SUCCESS) {
            vipResultDialog = ResultDialog.show(this, true);
        } else if (event.getType() == EventType.VIP_PAY_FAILED) {
            vipResultDialog = ResultDialog.show(this, false);
        }

        if (this.vipResultDialog != null) {
            if (mainHandler != null) {
                // After 2000 ms, a success event reloads price info, and the result dialog may
                // then be dismissed.
                mainHandler.postDelayed(() -> {
                    if (event.getType() == EventType.VIP_PAY_SUCCESS) {
                        this.viewModel.loadPriceInfo();
                    }
                    if (vipResultDialog != null) {
                        if (loadingDialog.isShowing()) {
                            vipResultDialog.dismiss();
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * 创建订单成功，开始支付.
     *
     * @param value 订单信息.
     */
    public final void onOrderCreated(PaymentOrder value) {
        if (value != null) {
            // Keeps the server order id so that reportPurchase can attach it; billing then starts
            // for the plan saved in startPurchase.
            this.vipOrderId = value.getVipOrderId();
        }
        startBilling(selectedProduct);
    }

    /**
     * 开始支付.
     */
    public final void startPurchase() {

        // A user who is not logged in is sent to login, and nothing is charged.
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }

        VipRightPriceItem checkedView = priceGroup.findViewById(priceGroup.getCheckedViewId());
        // If no plan is checked, for example when the list is empty, nothing happens and no
        // loading dialog appears.
        if (checkedView == null) {
            return;
        }

        // The loading dialog can be cancelled by back or by touching outside, so the user is not
        // stuck if the billing flow stalls.
        loadingDialog = LoadingDialog.showLoading(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        final Object vipTag = checkedView.getTag();

        // The tag was set to the plan in createPriceItem. purchaseVip creates the server order,
        // and the result continues in onOrderCreated.
        if (vipTag instanceof VipProduct) {
            VipProduct product = (VipProduct) vipTag;
            selectedProduct = product;
            this.viewModel.purchaseVip(product);
            // Logs an analytics event with the plan's title and full price.
            Map<String, Object> params = new HashMap<>();
            params.put("title", product.getTitle());
            params.put("price", product.getPrice());
            UmengAnalytics.trackEventMap("VipPayButtonClick", params);
        }
    }

    /**
     * 开始计费.
     *
     * @param product 商品信息.
     */
    public final void startBilling(VipProduct product) {
        // The client is built once with pending purchases enabled, and purchase results go to
        // onPurchasesUpdated; later calls reuse it but connect again.
        if (billingClient == null) {
            com.android.billingclient.api.BillingClient.Builder builder;
            builder = com.android.billingclient.api.BillingClient.newBuilder(this);
            builder.enablePendingPurchases();
            builder.setListener(this::onPurchasesUpdated);
            billingClient = builder.build();
        }
        //连接GooglePay客户端.
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                final int billingResponseCode = billingResult.getResponseCode();
                // Response code 0 means setup succeeded, so the SKU query runs next; any other
                // code is shown as a billing toast and the loading dialog closes.
                if (billingResponseCode == 0) {
                    LogUtils.logMessage("google pay connect success");
                    querySkuDetails(billingClient, product);
                } else {
                    LogUtils.logMessage("google pay connect failed");
                    /**
                     * Google支付失败.
                     */
                    showBillingResult(billingResponseCode, null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; the next startBilling call connects again.
                LogUtils.logMessage("google pay disconnected");
            }
        });
    }

    /**
     * Maps billing response codes to toasts named after each code; codes that are not listed,
     * including 0, show nothing. The loading dialog is dismissed in every case.
     */
    public final void showBillingResult(int billingResponseCode, List<Purchase> purchases) {
        LogUtils.logMessage("google pay showToastByBillingResponseCode:%d", billingResponseCode);
        switch (billingResponseCode) {
            case -3: {
                showToast(R.string.str_billing_response_service_timeout);
                break;
            }
            case 2: {
                showToast(R.string.str_billing_response_service_unavailable);
                break;
            }
            case 1: {
                showToast(R.string.str_billing_response_user_canceled);
                break;
            }
            case -1: {
                showToast(R.string.str_billing_response_service_disconnected);
                break;
            }
            case 3: {
                showToast(R.string.str_billing_response_billing_unavailable);
                break;
            }
            case 4: {
                showToast(R.string.str_billing_response_item_unavailable);
                break;
            }
            case 5: {
                showToast(R.string.str_billing_response_developer_error);
                break;
            }
            case 6: {
                showToast(R.string.str_billing_response_error);
                break;
            }
            case -2: {
                showToast(R.string.str_billing_response_feature_not_supported);
                break;
            }
            // For an already-owned item, any purchases passed in are consumed so the item can be
            // bought again; setup and query failures pass null, so nothing is consumed then.
            case 7: {
                showToast(R.string.str_billing_response_item_already_owned);
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        consumePurchase(purchase);
                    }
                }
                break;
            }
            case 8: {
                showToast(R.string.str_billing_response_item_not_owned);
                break;
            }
        }
        LoadingDialog.dismissLoading(loadingDialog);
    }

    /**
     * 购买商品结果.
     *
     * @param billingResult 计费结果.
     * @param purchases     计费商品.
     */
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, @Nullable List<Purchase> purchases) {
        LogUtils.logMessage("google pay onPurchasesUpdated ResponseCode:%1d List<Purchase> size:%2d",
                billingResult.getResponseCode(), purchases != null ? purchases.size() : 0);
        final int billingResponseCode = billingResult.getResponseCode();
        // Only code 0 with a purchase list goes on to handlePurchase; every other combination,
        // including 0 with a null list, goes to showBillingResult.
        if (billingResponseCode == 0
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            /**
             * Google支付失败.
             */
            showBillingResult(billingResponseCode, purchases);
        }
    }

    /**
     * 处理商品购买结果.
     *
     * @param purchase 商品购买结果.
     */
    public final void handlePurchase(@Nullable Purchase purchase) {
        if (purchase == null) {
            return;
        }

        // State 1 means purchased and state 2 means pending, as the log lines say. Only a
        // purchased item is consumed or reported; a pending one is only logged.
        if (purchase.getPurchaseState() == 1) {

            LogUtils.logMessage("google pay purchased success");

            /**
             * 补单支付.
             */
            if (TextUtils.equals(productType, "inapp")) {
                consumePurchase(purchase);

            } else {

                /**
                 * 回传服务器(用于验证).
                 */
                reportPurchase(purchase);
            }
        } else if (purchase.getPurchaseState() == 2) {

            LogUtils.logMessage("google pay pending");
        } else {

            LogUtils.logMessage("google pay with unknown state");
        }
    }

    /**
     * 补单确认，说明购买成功.
     *
     * @param purchase 购买的商品.
     */
    public final void consumePurchase(Purchase purchase) {

        LogUtils.logMessage("google pay consumeAsync");
        if (purchase == null) {
            return;
        }

        final String purchaseToken = purchase.getPurchaseToken();
        final String developerPayload = purchase.getDeveloperPayload();
        final ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchaseToken);
        final ConsumeParams consumeParams = builder.build();
        if (billingClient != null) {
            // Consumption runs only when a billing client exists. A success reports the purchase
            // to the server; a failure is only logged, so nothing is reported.
            this.billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken1) -> {

                final int responseCode = billingResult.getResponseCode();
                // Process the result.
                if (responseCode == 0) {
                    LogUtils.logMessage("google pay consumeAsync success");
                    /**
                     * 回传服务器(用于验证).
                     */
                    reportPurchase(purchase);
                } else {
                    LogUtils.logMessage("google pay consumeAsync failed");
                }
            });
        }
    }

    /**
     * 请求商品信息.
     *
     * @param billingClient 计费客户端.
     * @param product       vip商品.
     */
    public final void querySkuDetails(com.android.billingclient.api.BillingClient billingClient, VipProduct product) {

        // The query is built from the product id and the sale price, with type productType.
        final List<String> skuList = new ArrayList();
        final String skuId = product.getProductId();
        skuList.add(skuId);
        skuList.add(product.getSalePrice());

        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(productType);
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, list) -> {

            LogUtils.logMessage("google pay billing result code:%1d skuDetailsList size:%2d", billingResult.getResponseCode(), list != null ? list.size() : 0);

            final int responseCode = billingResult.getResponseCode();
            // With code 0, the billing flow is launched for the returned detail whose SKU equals
            // the product id. An empty result shows a toast and closes the loading dialog, and any
            // other code goes to showBillingResult.
            if (responseCode == 0) {
                if (list != null && list.size() > 0) {
                    for (SkuDetails skuDetails : list) {

                        final String detailId = skuDetails.getSku();
                        skuDetails.getPrice();

                        if (TextUtils.equals(detailId, skuId)) {
                            launchBillingFlow(billingClient, skuDetails);
                        }
                    }
                } else {
                    showToast(R.string.str_query_sku_details_empty);
                    LoadingDialog.dismissLoading(loadingDialog);
                }
            } else {
                /**
                 * GooglePay失败.
                 */
                showBillingResult(responseCode, null);
            }
        });
    }

    /**
     * 拉起GooglePay协议.
     *
     * @param billingClient Google身份信息.
     * @param skuDetails    购买的商品.
     */
    public final void launchBillingFlow(com.android.billingclient.api.BillingClient billingClient, SkuDetails skuDetails) {
        final BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        flowParams.setSkuDetails(skuDetails);
        // The outcome of the flow is delivered to onPurchasesUpdated through the listener set when
        // the client was built.
        billingClient.launchBillingFlow(this, flowParams.build());
    }

    /**
     * 回转购买结果.
     *
     * @param purchase 购买商品.
     */
    public final void reportPurchase(Purchase purchase) {

        /**
         * 上报服务器.
         */
        if (viewModel != null) {
            // Sends the order id, package name, first SKU and purchase token to the server, and
            // then closes the loading dialog.
            this.viewModel.payVip(this.vipOrderId, purchase.getPackageName()
                    , purchase.getSkus().get(0), purchase.getPurchaseToken());
        }

        LoadingDialog.dismissLoading(loadingDialog);
    }

    /**
     * 显示Google计费结果.
     *
     * @param message 文本.
     */
    public final void showToast(int message) {
        // Billing callbacks can arrive after the activity has started finishing, so their toasts
        // are skipped then.
        if (!isFinishing()) {
            ToastUtils.show(message);
        }
    }

    /**
     * 更新vip.
     *
     * @param productList vip商品列表.
     */
    public final void showPriceList(List<VipProduct> productList) {

        priceScrollView.setVisibility(View.VISIBLE);
        // The group is cleared before the empty check, so a null or empty list leaves no plans
        // shown.
        priceGroup.removeAllViews();

        if (productList == null || productList.isEmpty()) {
            return;
        }

        for (VipProduct product : productList) {
            // Plans whose platform is "ios" are skipped, so only the remaining plans take up
            // positions.
            if (TextUtils.equals(product.getPlatform(), "ios")) {
                continue;
            }
            VipRightPriceItem child = createPriceItem(product);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Only items after the first get a left margin, which spaces out the horizontal row.
            if (priceGroup.getChildCount() > 0) {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_x10);
            }
            priceGroup.addView(child, params);
            // The first item added is checked, so a plan is preselected and startPurchase always
            // finds a checked view when plans exist.
            if (priceGroup.getChildCount() == 1) {
                priceGroup.check(child.getId());
            }

        }
    }

    /**
     * 创建商品项.
     *
     * @param product 会员商品
     */
    public final VipRightPriceItem createPriceItem(VipProduct product) {
        VipRightPriceItem item = new VipRightPriceItem(priceGroup.getContext());

        String month = product.getTotal();
        // NumberParser.toIntSafe turns total into an int only to choose between the singular and
        // plural title.
        int monthInt = NumberParser.toIntSafe(month);
        String content = "";
        StringBuilder builder = new StringBuilder();
        // The type picks the title family: "4" year, "3" quarter, "2" and "1" the two month
        // strings. For example, type "4" with total "3" gives "3 " plus str_year_title_mul. Types
        // "3", "2" and "1" also set a description from total and points, and any other type leaves
        // the time label empty.
        switch (product.getType()) {
            case "4": {
                if (monthInt > 1) {
                    builder.append(month).append(" ").append(resources.getString(R.string.str_year_title_mul));
                    content = builder.toString();
                } else {
                    builder.append(month).append(" ").append(resources.getString(R.string.str_year_title));
                    content = builder.toString();
                }
                break;
            }
            case "3": {
                item.setContent(getResources().getString(R.string.str_vip_desc_month, product.getTotal(), product.getPoints()));
                if (monthInt > 1) {
                    builder.append(month).append(" ").append(resources.getString(R.string.str_quarter_title_mul));
                    content = builder.toString();
                } else {
                    builder.append(month).append(" ").append(resources.getString(R.string.str_quarter_title));
                    content = builder.toString();
                }
                break;
            }
            case "2": {
                if (monthInt > 1) {
                    item.setContent(getResources().getString(R.string.str_vip_desc_half_month, product.getTotal(), product.getPoints()));
                    builder.append(month).append(" ").append(resources.getString(R.string.str_l_month_title_mul));
                    content = builder.toString();
                } else {
                    item.setContent(getResources().getString(R.string.str_vip_desc_half_month_single, product.getPoints()));
                    builder.append(month).append(" ").append(resources.getString(R.string.str_l_month_title));
                    content = builder.toString();
                }
                break;
            }
            case "1": {
                item.setContent(getResources().getString(R.string.str_vip_desc_week, product.getTotal(), product.getPoints()));
                if (monthInt > 1) {
                    builder.append(month).append(" ").append(resources.getString(R.string.str_s_month_title));
                    content = builder.toString();
                } else {
                    builder.append(month).append(" ").append(resources.getString(R.string.str_s_month_title));
                    content = builder.toString();
                }
                break;
            }
            default: {
                break;
            }
        }

        item.setVipTime(content);
        item.setVipPrice(String.valueOf(product.getSalePrice()));

        final String fullPrice = product.getPrice();
        // The saving is price minus salePrice, rounded half up to two decimals and printed as a
        // double. For example, "9.99" and "7.49" give 2.50, which prints as "Save $2.5". Both
        // values must be decimal strings, or the BigDecimal constructor throws
        // NumberFormatException.
        final BigDecimal bigDecimalValue = new BigDecimal(fullPrice).subtract(new BigDecimal(product.getSalePrice()));
        final double push = bigDecimalValue.doubleValue();
        item.setVipDec("Save $" + new BigDecimal(push).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        item.setBackgroundResource(R.drawable.bg_email_edit);
        // startPurchase reads this tag to find which plan is being bought.
        item.setTag(product);
        return item;
    }

    /**
     * 打开此页面.
     *
     * @param context 上下文.
     * @param orgin   来源.
     */
    public static void launchWithSource(Context context, String orgin) {
        // The screen opens in all cases; the analytics event is logged only when a non-empty
        // origin is given, under "position".
        context.startActivity(new Intent(context, VipRightActivity.class));
        if (!TextUtils.isEmpty(orgin)) {
            Map<String, Object> params = new HashMap<>();
            params.put("position", orgin);
            UmengAnalytics.trackEventMap("OpenVipViewButtonClick", params);
        }
    }

    @Override
    public void onCheckedChanged(UncheckableRadioGroup group, int checkedId) {
        // Copies the checked item's description into the summary line above the plans.
        VipRightPriceItem checkedView = priceGroup.findViewById(checkedId);
        this.priceSummaryText.setText(checkedView.getContent());
    }
}
