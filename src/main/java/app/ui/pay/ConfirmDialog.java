/*
 * Shows a centered confirmation dialog that can be cancelled by tapping outside it. Its texts and
 * cancel-button visibility are stored by chained setters, and onContentReady copies them onto the
 * views that createContentView inflated and cached. Clicks on either button reach onClick, which
 * notifies the optional ConfirmListener and then dismisses. The setters only write fields, so they
 * must run before onContentReady; later calls do not change views already shown.
 */
package app.ui.pay;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseDialogFragment;

import pridavex.com.flygamble.R;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    /**
     * Defaults to showing the cancel button; setShowCancel(false) hides it and restyles confirm.
     */
    public boolean showCancel = true;
    public ConfirmListener listener;
    public TextView titleView;
    public TextView contentView2;
    public TextView confirmButton;
    public TextView cancelButton;

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a setter chain.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setShowCancel(boolean show) {
        this.showCancel = show;
        return this;
    }

    @Override
    public boolean isOutsideCancelable() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler; the view id picks the branch, and the listener runs
        // before dismiss so it sees the dialog still attached.
        switch (v.getId()) {
            case R.id.tv_cancel:
                // A null listener is allowed; the click then only dismisses.
                if (listener != null) listener.cancel();
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // A null or empty title hides the title view entirely instead of showing a blank line;
        // content follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView2.setText(content);
            contentView2.setVisibility(View.VISIBLE);
        } else {
            contentView2.setVisibility(View.GONE);
        }
        // Null or empty button texts keep whatever text the layout defines.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // With cancel hidden, confirm gets a different background, presumably to fill the space
        // alone.
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.background_confirm_button);
        }
    }

    @Override
    public int getLayoutId() {
        return R.style.MyDialogTheme;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The four views below are cached in fields because onContentReady fills them later.
        View root = inflater.inflate(R.layout.dialog_confirm, container);
        titleView = root.findViewById(R.id.tv_dialog_title);
        contentView2 = root.findViewById(R.id.tv_content);
        confirmButton = root.findViewById(R.id.tv_confirm);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return root;
    }
}
