/*
 * Drives the VIP screens by calling ApiService and turning each reply into a LiveData value or an
 * EventBus event. Each load method starts one request and posts the reply body to its own field on
 * a 200 code. On any other code or on error it posts null, so null marks failure. The observe
 * methods attach a lifecycle-bound observer to a single field. Payment verification posts no
 * LiveData and reports only through VIP_PAY_SUCCESS or VIP_PAY_FAILED events.
 */
package app.ui.expert.list.vip;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.AuthToken;
import app.sports.model.CustomerManager;
import app.sports.model.PaymentOrder;
import app.sports.model.ServiceContact;
import app.sports.model.VipProduct;
import app.ui.ObservableViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VipViewModel extends ObservableViewModel {

    /**
     * Each field holds the latest reply of one request and is written only through the inherited
     * postValue helper, from the callbacks below.
     */
    public MutableLiveData<PaymentOrder> vipInfo = new MutableLiveData<>();
    public MutableLiveData<ServiceContact> cardInfo = new MutableLiveData<>();
    public MutableLiveData<String> managerId = new MutableLiveData<>();
    public MutableLiveData<AuthToken> priceInfo = new MutableLiveData<>();
    public MutableLiveData<List<VipProduct>> recordList = new MutableLiveData<>();


    /**
     * A null option returns before any request, so nothing is posted and observers of vipInfo hear
     * nothing. Otherwise the option's price id is sent to create an order.
     */
    public void purchaseVip(VipProduct option) {
        if (option == null) {
            return;
        }
        ApiService.createVipOrder(option.getVipPriceId(), new HttpCallback<PaymentOrder>() {
            @Override
            public void onResponse(PaymentOrder paymentOrder, int code, String msg) {
                if (200 == code) {
                    postValue(vipInfo, paymentOrder);
                } else {
                    postValue(vipInfo, null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(vipInfo, null);
            }
        });
    }

    /**
     * Observes vipInfo, which purchaseVip fills with the created PaymentOrder or with null.
     */
    public void observeCardInfo(LifecycleOwner owner, Observer<PaymentOrder> observer) {
        vipInfo.observe(owner, observer);
    }

    /**
     * Asks the server to bind a customer manager and posts the returned id as a string. Code 4031
     * is passed on as the text "4031", so observers must compare against that value to tell it
     * apart from a real id; null marks every other failure.
     */
    public void loadManagerId(String customerId) {
        ApiService.bindCustomerManager(customerId, new HttpCallback<CustomerManager>() {
            @Override
            public void onResponse(CustomerManager customerManager, int code, String msg) {
                super.onResponse(customerManager, code, msg);
                if (200 == code) {
                    // success
                    postValue(managerId, String.valueOf(customerManager.getCustomerManagerId()));
                } else if (4031 == code) {
                    postValue(managerId, String.valueOf(4031));
                } else {
                    postValue(managerId, null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(managerId, null);
            }
        });
    }

    public void observeManagerId(LifecycleOwner owner, Observer<String> observer) {
        managerId.observe(owner, observer);
    }

    /**
     * Observes cardInfo, the ServiceContact filled in by loadCardInfo.
     */
    public void observePriceInfo(LifecycleOwner owner, Observer<ServiceContact> observer) {
        cardInfo.observe(owner, observer);
    }

    public void loadCardInfo() {
        ApiService.listCustomerManagers(new HttpCallback<ServiceContact>() {
            @Override
            public void onResponse(ServiceContact serviceContact, int code, String msg) {
                super.onResponse(serviceContact, code, msg);
                if (200 == code) {
                    // success
                    postValue(cardInfo, serviceContact);
                } else {
                    postValue(cardInfo, null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(cardInfo, null);
            }
        });
    }

    /**
     * Sends the Google purchase data and its signature to the server to be checked. The result
     * reaches listeners only as a VIP_PAY_SUCCESS or VIP_PAY_FAILED event on the default EventBus,
     * never through a LiveData field.
     */
    public void payVip(String productId, String productType, String purchaseToken, String signature) {
        ApiService.verifyGooglePurchase(productId, productType, purchaseToken, signature, new HttpCallback<Object>() {

            @Override
            public void onResponse(Object vipPackage, int code, String msg) {
                super.onResponse(vipPackage, code, msg);
                if (code == 200) {
                    EventBus.getDefault().post(BusEvent.of(EventType.VIP_PAY_SUCCESS));
                } else {
                    EventBus.getDefault().post(BusEvent.of(EventType.VIP_PAY_FAILED));
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                EventBus.getDefault().post(BusEvent.of(EventType.VIP_PAY_FAILED));
            }
        });
    }

    /**
     * Fetches the user profile into priceInfo. On a 200 code the AuthToken is posted first and
     * then saved to UserSession, so the stored session follows the latest profile.
     */
    public void loadPriceInfo() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken authToken, int code, String msg) {
                if (code == 200) {
                    postValue(priceInfo, authToken);
                    UserSession.saveUserInfo(authToken);
                } else {
                    postValue(priceInfo, null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(priceInfo, null);
            }
        });
    }

    /**
     * Observes priceInfo, the AuthToken posted by loadPriceInfo.
     */
    public void observeVipInfo(LifecycleOwner owner, Observer<AuthToken> observer) {
        priceInfo.observe(owner, observer);
    }


    public void observeRecordList(LifecycleOwner owner, Observer<List<VipProduct>> observer) {
        recordList.observe(owner, observer);
    }


    /**
     * Loads the list of VIP prices into recordList. A non-200 code or an error posts null rather
     * than an empty list, so observers must check for null.
     */
    public void loadRecordList() {
        ApiService.listVipPrices(new HttpCallback<List<VipProduct>>() {
            @Override
            public void onResponse(List<VipProduct> vipProductList, int code, String msg) {
                super.onResponse(vipProductList, code, msg);
                if (code == 200) {
                    postValue(recordList, vipProductList);
                } else {
                    postValue(recordList, null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(recordList, null);
            }
        });
    }
}
