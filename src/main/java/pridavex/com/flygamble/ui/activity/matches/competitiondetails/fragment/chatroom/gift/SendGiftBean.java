/*
 * Carries one gift-send event for the chat room's gift feature and moves it between components as
 * a Parcelable. It overrides GiftItem's quantity, id, timestamp and sender accessors with its own
 * fields. The Parcel constructor and writeToParcel must read and write the same fields in the same
 * order.
 */
package pridavex.com.flygamble.ui.activity.matches.competitiondetails.fragment.chatroom.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SendGiftBean extends GiftItem implements Serializable, Parcelable {
    public long giftId;
    public String giftName;
    public int giftPrice;
    public int comboCount;
    public String senderName;
    public long senderId;
    public long timestamp;
    public boolean isAnonymous;
    public boolean isSpecial;
    /**
     * Defaults to 1, so a bean built without an explicit quantity still counts as one gift.
     */
    public int quantity = 1;

    @Override
    public void setQuantity(int q) {
        this.quantity = q;
    }

    @Override
    public long getGiftId() {
        return giftId;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getSenderId() {
        return senderId;
    }

    public SendGiftBean() {
        // 默认构造函数
    }

    /**
     * Reads in exactly the order writeToParcel writes: senderId, giftId, senderName, giftName,
     * giftPrice, timestamp, quantity. Any change to one side has to be mirrored in the other.
     */
    public SendGiftBean(Parcel in) {
        senderId = in.readLong();
        giftId = in.readLong();
        senderName = in.readString();
        giftName = in.readString();
        giftPrice = in.readInt();
        timestamp = in.readLong();
        quantity = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SendGiftBean> CREATOR = new Parcelable.Creator<SendGiftBean>() {
        @Override
        public SendGiftBean createFromParcel(Parcel in) {
            return new SendGiftBean(in);
        }

        @Override
        public SendGiftBean[] newArray(int size) {
            return new SendGiftBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * comboCount, isAnonymous and isSpecial are not written here, so after a parcel round trip
     * they hold their defaults (0 and false).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(senderId);
        dest.writeLong(giftId);
        dest.writeString(senderName);
        dest.writeString(giftName);
        dest.writeInt(giftPrice);
        dest.writeLong(timestamp);
        dest.writeInt(quantity);
    }

    /**
     * The int giftId is widened to the long field, while senderId, isSpecial and quantity keep
     * their defaults (0, false and 1).
     */
    public SendGiftBean(int giftId, String giftName, int giftPrice, int comboCount, String senderName, long timestamp, boolean isAnonymous) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftPrice = giftPrice;
        this.comboCount = comboCount;
        this.timestamp = timestamp;
        this.isAnonymous = isAnonymous;
    }
}
