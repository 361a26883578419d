/*
 * Lets the user pick a coin pack from a grid and pay for it through the Play Billing library, then
 * hands the purchase to the presenter for the backend. Control runs from the recharge button to
 * createOrder, which asks the presenter for a server order. onOrderCreated stores its id, and
 * connectBilling opens the billing client. queryProductDetails then finds the matching SkuDetails
 * and launchBillingFlow shows the payment sheet. onPurchasesUpdated and handlePurchase consume the
 * in-app purchase, and reportPurchase submits it. The fields selectedProduct, productId and
 * orderId carry state between these asynchronous steps, so an order must exist before billing
 * starts.
 */
package pridavex.com.flygamble.ui.activity.me.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.sports.model.ItemList;
import app.sports.model.OrderPayment;
import app.sports.model.CoinPack;
import app.recharge.coin.CoinPackAdapter;
import app.recharge.coin.CoinRechargePresenter;
import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.adapter.OnItemActionListener;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.ResultDialog;
import lib.common.util.MainHandler;
import app.ui2.LogUtils;
import app.ui2.ToastUtils;
import app.util.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements OnItemActionListener<CoinPack> {

    /**
     * Screen name read from the "from" extra in initViews; when it equals
     * ProgrammeDetailActivity's simple name, a successful payment closes this screen.
     */
    public String sourceName;
    /**
     * Built lazily on the first connectBilling and reused afterwards, but startConnection is still
     * called on every purchase attempt.
     */
    public BillingClient billingClient;
    /**
     * With INAPP, handlePurchase consumes a purchase before reporting it; any other type reports
     * it directly without consuming.
     */
    public String productType = BillingClient.SkuType.INAPP;

    /**
     * Null until onProductsLoaded picks the first pack; while null, createOrder does nothing.
     * onItemAction replaces it when the user taps another pack.
     */
    public CoinPack selectedProduct;
    public List<CoinPack> products;

    /**
     * Store product id of selectedProduct, kept in step with it by onProductsLoaded and
     * onItemAction, and sent with the purchase token in reportPurchase.
     */
    public String productId;
    /**
     * Server order id set in onOrderCreated; reportPurchase sends it, so it must be filled before
     * the billing flow finishes.
     */
    public String orderId;
    public LoadingDialog loadingDialog;
    public ResultDialog resultDialog;

    public CoinRechargePresenter viewModel;
    public CoinPackAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.recharge_activity;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        initViews();
    }

    /**
     * Shows a cancelable loading dialog and asks the presenter for an order for the selected
     * pack's id; the order arrives through observeCoins in onOrderCreated.
     */
    public final void createOrder(){
        if(selectedProduct == null){
            return;
        }
        this.loadingDialog = LoadingDialog.showLoading(this);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(true);
        viewModel.loadCoins(selectedProduct.getId());
    }

    /**
     * Keeps the order id, then starts billing for whichever pack is selected at that moment.
     */
    public final void onOrderCreated(OrderPayment orderPayment){
        if(orderPayment == null){
            return;
        }
        this.orderId = orderPayment.getOrderId();
        connectBilling(selectedProduct);
    }


    /**
     * Sends order id, package name, productId and purchase token to the presenter, then closes the
     * loading dialog even when viewModel is null.
     */
    public final void reportPurchase(Purchase purchase) {
        if(viewModel != null){
            viewModel.submitPayment(orderId, purchase.getPackageName(), productId, purchase.getPurchaseToken());
        }
        LoadingDialog.dismissLoading(this.loadingDialog);
    }

    /**
     * Consuming by token lets the same pack be bought again; only an OK result leads to
     * reportPurchase, and a failure is only logged, so that order is not reported.
     */
    public final void consumePurchase(Purchase purchase) {
        LogUtils.logMessage("google pay consumeAsync");
        if(purchase == null){
            return;
        }
        String token = purchase.getPurchaseToken();
        String devPayload = purchase.getDeveloperPayload();
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                LogUtils.logMessage("google pay consumeAsync success");
                reportPurchase(purchase);
            } else {
                LogUtils.logMessage("google pay consumeAsync failed");
            }
        });
    }

    /**
     * Queries details for the pack's store product id; only an entry whose sku equals that id
     * launches the billing flow.
     */
    public final void queryProductDetails(BillingClient billingClient, CoinPack product) {
        List<String> skuList = new ArrayList<>();
        String vipproduct = product.getProductId();
        skuList.add(vipproduct);
        skuList.add(product.getPrice());

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        params.setSkusList(skuList).setType(productType);
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            LogUtils.logMessage("google pay billing result code:%1d skuDetailsList size:%2d", billingResult.getResponseCode(), skuDetailsList == null ? 0 : skuDetailsList.size());
            int billingResponseCode = billingResult.getResponseCode();
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                // A non-empty list with no matching sku launches nothing and shows no toast.
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for(SkuDetails skuDetails : skuDetailsList){
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        if(TextUtils.equals(sku, vipproduct)){
                           launchBillingFlow(billingClient, skuDetails);
                        }
                    }
                }else{
                    showToast(R.string.pay_tip_product_empty);
                    LoadingDialog.dismissLoading(this.loadingDialog);
                }
            } else {
                // Any non-OK query code becomes a toast through showBillingResponseToast, with no
                // purchases to consume.
                showBillingResponseToast(billingResponseCode, null);
            }
        });
    }

    /**
     * Opens the payment sheet; the outcome arrives in onPurchasesUpdated, the listener set in
     * connectBilling.
     */
    public final void launchBillingFlow(BillingClient billingClient, SkuDetails skuDetails) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams params = builder.build();
        billingClient.launchBillingFlow(RechargeActivity.this, params);
    }

    /**
     * Only PURCHASED goes on to consume or report; PENDING and other states are only logged here.
     */
    public final void handlePurchase(Purchase purchase) {
        if(purchase == null){
            return;
        }
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            LogUtils.logMessage("google pay purchased success");
            if (TextUtils.equals(productType, BillingClient.SkuType.INAPP)) {
                consumePurchase(purchase);
            }else{
                reportPurchase(purchase);
            }
        } else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
            LogUtils.logMessage("google pay pending");
        }else {
            LogUtils.logMessage("google pay with unknown state");
        }
    }

    /** Shows a toast for the billing response code; purchases that are already owned get consumed again. **/
    public final void showBillingResponseToast(int responseCode, List<Purchase> purchases) {
        LogUtils.logMessage("google pay showToastByBillingResponseCode:%d", responseCode);
        // Codes not listed, OK among them, show no toast but still fall through to the dialog
        // dismissal at the end.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                showToast(R.string.pay_tip_timeout);
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                showToast(R.string.pay_tip_not_supported);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                showToast(R.string.pay_tip_disconnected);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                showToast(R.string.pay_tip_user_canceled);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                showToast(R.string.pay_tip_unavailable);
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                showToast(R.string.pay_tip_billing_unavailable);
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                showToast(R.string.pay_tip_item_unavailable);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                showToast(R.string.pay_tip_developer_error);
                break;
            case BillingClient.BillingResponseCode.ERROR:
                showToast(R.string.pay_tip_error);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                showToast(R.string.pay_tip_item_already_owned);
                // purchases is null on the query and connection paths, so only onPurchasesUpdated
                // can trigger consumption here.
                if(purchases != null){
                    for(Purchase purchase : purchases){
                        consumePurchase(purchase);
                    }
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                showToast(R.string.pay_tip_item_not_owned);
                break;
            default:
                break;
        }
        LoadingDialog.dismissLoading(this.loadingDialog);
    }

    /**
     * Skips the toast once the activity is finishing, since billing callbacks can arrive after the
     * user leaves.
     */
    public final void showToast(int message){
        if(!isFinishing()){
            ToastUtils.show(message);
        }
    }

    public final void initViews() {
        TextView title = findViewById(R.id.title);
        ImageView back = findViewById(R.id.point_back);
        RecyclerView recyclerView = findViewById(R.id.coin_grid);
        TextView btnRecharge = findViewById(R.id.btn_recharge);
        TextView rechargeTip = findViewById(R.id.recharge_tip);
        title.setText(R.string.recharge_title);
        back.setOnClickListener(v -> finish());
        btnRecharge.setOnClickListener(v -> {
            createOrder();
        });

        // Three packs per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CoinPackAdapter();
        recyclerView.setAdapter(adapter);
        // No item animator, so the frequent selection refreshes redraw without change animations.
        recyclerView.setItemAnimator(null);
        adapter.setItemActionListener(this);

        // The contact number is appended to the resource text and then only that number is
        // coloured; indexOf finds its first occurrence, so the resource text must not already
        // contain it.
        String tip = getResources().getString(R.string.recharge_tip) + "+852 55501234.";
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        int phoneNumberStart = tip.indexOf("+852 55501234.");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppUtils.getAppColor(R.color.main_yellow_txt_color));
        int phoneNumberEnd = phoneNumberStart + "+852 55501234.".length();
        // EXCLUSIVE_INCLUSIVE means text later inserted at the end of the number would also take
        // the colour.
        builder.setSpan(colorSpan, phoneNumberStart, phoneNumberEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rechargeTip.setText(builder);

        // observe feeds the pack list to onProductsLoaded and observeCoins feeds created orders to
        // onOrderCreated; both must be wired before the recharge button is used.
        viewModel = ViewModelProviders.of(this).get(CoinRechargePresenter.class);
        viewModel.observe(this, this::onProductsLoaded);
        viewModel.observeCoins(this, this::onOrderCreated);
        viewModel.loadPayResult();

        // Registered here and unregistered in onDestroy so payStatus only runs while the activity
        // exists.
        EventBus.getDefault().register(this);

        sourceName = getIntent().getStringExtra("from");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payStatus(BusEvent busEvent) {
        if(busEvent == null)return;

        if(busEvent.getType() == EventType.COIN_PAY_SUCCESS){
            resultDialog = ResultDialog.show(this, true);
        } else if(busEvent.getType() == EventType.COIN_PAY_FAILED){
            resultDialog = ResultDialog.show(this, false);
        }

        if(resultDialog != null){
            MainHandler.postDelayed(() -> {
                if(busEvent.getType() == EventType.COIN_PAY_SUCCESS){
                    viewModel.loadOrders();
                    if (TextUtils.equals(sourceName, ProgrammeDetailActivity.class.getSimpleName())) {
                        finish();
                    }
                }
                resultDialog.dismiss();
            }, 2000L);
        }
    }

    /**
     * Null or empty lists are ignored; otherwise the first pack becomes the default selection
     * before the adapter is refreshed.
     */
    public final void onProductsLoaded(ItemList itemList){
        if(itemList == null || itemList.getList() == null || itemList.getList().size() == 0){
            return;
        }

        products = itemList.getList();
        selectedProduct = products.get(0);
        if(selectedProduct != null){
            selectedProduct.setSelected(true);
            productId = selectedProduct.getProductId();
        }
        adapter.setData(products);
        adapter.notifyChanged();
    }

    /**
     * Creates the client once with pending purchases enabled, which lets PENDING purchases reach
     * handlePurchase. Each call then connects and, on OK, queries the pack.
     */
    public final void connectBilling(CoinPack product){
        if(billingClient == null){
            BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
            billingBuilder.enablePendingPurchases();
            billingBuilder.setListener(this::onPurchasesUpdated);
            billingClient = billingBuilder.build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    LogUtils.logMessage("google pay connect success");
                    queryProductDetails(billingClient, product);
                } else {
                    LogUtils.logMessage("google pay connect failed");
                    // A failed setup shows the matching toast and closes the loading dialog.
                    showBillingResponseToast(billingResponseCode, null);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; the next connectBilling call starts a new connection.
                LogUtils.logMessage("google pay disconnected");
            }
        });
    }

    @Override
    public void onItemAction(CoinPack data, int type) {
        if(data == null || products == null){
            return;
        }

        for(CoinPack product : products){
            product.setSelected(false);
        }

        selectedProduct = data;
        productId = data.getProductId();
        selectedProduct.setSelected(true);
        adapter.notifyDataSetChanged();
    }


    /**
     * An OK code with a list handles each purchase. Any other case, OK with a null list included,
     * goes to showBillingResponseToast, where OK only closes the dialog.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        LogUtils.logMessage("google pay onPurchasesUpdated ResponseCode:%1d List<Purchase> size:%2d", billingResult.getResponseCode(), purchases == null ? 0 : purchases.size());
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases)
                handlePurchase(purchase);
        } else {
            showBillingResponseToast(responseCode, purchases);
        }
    }

    /**
     * A non-Activity context has no task to join, so NEW_TASK is added; sourceName becomes the
     * "from" extra read in initViews.
     */
    public static void start(Context context, String sourceName) {
        Intent starter = new Intent(context, RechargeActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("from", sourceName);
        context.startActivity(starter);
    }
}
