/*
 * Shows a dialog for exchanging coins into points. It loads the points-per-coin rate from shared
 * preferences and the coin balance from the user session, then recomputes the points preview as
 * the amount is typed. The button with id btn_close sends the parsed amount to
 * CoinExchangeViewModel. The fragment subscribes onExchanged through observe and showToast through
 * observeResult. A non-null exchange result closes the dialog and posts
 * COIN_EXCHANGE_POINT_SUCCESS on the default EventBus, while null leaves the dialog open.
 */
package app.exchange.point;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseDialogFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.util.NumberParser;

import pridavex.com.flygamble.R;

import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;
import de.greenrobot.event.EventBus;

public class CoinExchangeFragment extends BaseDialogFragment implements View.OnClickListener, TextWatcher {

    public EditText amountInput;
    public TextView pointsText;
    public TextView rateText;
    public TextView balanceText;
    /**
     * Raw text of the amount field, kept exactly as typed; it starts as "1" so the first preview
     * shows the value of one coin.
     */
    public String amount = "1";
    /**
     * Multiplier for the preview: the points label always shows coinRate times the parsed amount.
     */
    public int coinRate;
    public int balance;
    public CoinExchangeViewModel viewModel;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.dialog_coin_exchange, parent);
        rateText = rootView.findViewById(R.id.tv_rate);
        amountInput = rootView.findViewById(R.id.et_amount);
        pointsText = rootView.findViewById(R.id.tv_points);
        balanceText = rootView.findViewById(R.id.tv_balance);
        amountInput.addTextChangedListener(this);
        View closeBtn = rootView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);

        viewModel = ViewModelProviders.of(this).get(CoinExchangeViewModel.class);
        viewModel.observe(this, this::onExchanged);
        viewModel.observeResult(this, this::showToast);

        SharedPrefs prefs = SharedPrefs.getDefault();
        // Falls back to "2000" when the preference is absent; with that rate and the starting
        // amount "1", the preview shows 2000.
        String rate = prefs.getString("coin_exchange_point_rate", "2000");
        coinRate = NumberParser.toIntSafe(rate);
        balance = UserSession.getCoins();

        rateText.setText(String.format(getString(R.string.coin_exchange_string_1), balance));
        // The text watcher registered above fires on this setText; coinRate is already loaded by
        // now, so the watcher's preview uses the real rate.
        amountInput.setText(amount);
        pointsText.setText(String.format(getString(R.string.coin_exchange_string_2), coinRate * NumberParser.toIntSafe(amount)));
        balanceText.setText(String.format(getString(R.string.coin_exchange_string_3), coinRate));
        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so typing "5" at a rate of 2000 updates the preview to 10000.
        amount = s.toString();
        pointsText.setText(String.format(getString(R.string.coin_exchange_string_2), coinRate * NumberParser.toIntSafe(amount)));
    }

    public final void showToast(String msg) {
        // Null and empty messages are skipped, so an empty failure message produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.style.style_center_dialog_light;
    }

    @Override
    public boolean isOutsideCancelable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // This click does not dismiss the dialog itself; onExchanged does that on success. The
        // amount is read again from the field rather than taken from the watcher's copy.
        if (v.getId() == R.id.btn_close) {
            amount = amountInput.getText().toString();
            // An empty field shows the error toast and sends no request.
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.show(R.string.error_input_amount);
                return;
            }
            viewModel.exchange(NumberParser.toIntSafe(amount));
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;

    }

    public final void onExchanged(Object data) {
        // Null means the exchange did not succeed, so nothing happens and the dialog stays open
        // for another try.
        if (data != null) {
            dismiss();
            EventBus.getDefault().post(BusEvent.of(EventType.COIN_EXCHANGE_POINT_SUCCESS));
        }
    }
}
