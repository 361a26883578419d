package pridavex.com.flygamble.ui.activity.matches.competitiondetails.fragment.chatroom.gift;

/**
 * A gift sent in the match chat room: what was sent, how many, by whom and when.
 */
public abstract class GiftItem {

    public abstract void setQuantity(int q);

    public abstract long getGiftId();

    public abstract int getQuantity();

    public abstract long getTimestamp();

    public abstract long getSenderId();
}
