/*
 * Wraps an EventType with an optional untyped payload for posting on an event bus; of() creates
 * the event and setPayload returns the same instance, so both chain in one expression.
 */
package app.event;

/**
 * 类说明：事件的载体
 * 事件的具体类型:
 * 为了使业务间能够清晰的传递消息，需要针对不同的操作分别使用不同的事件类型
 */

public class BusEvent {
    // 事件类型
    private final EventType type;
    private Object payload;

    private BusEvent(EventType type) {
        this.type = type;
    }

    public static BusEvent of(EventType type) {
        return new BusEvent(type);
    }

    public EventType getType() {
        return type;
    }

    /**
     * 设置承载的内容
     *
     * @return 为了方便调用提示Setter方法也返回Event本身，能够支持链式调用
     */
    public BusEvent setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    /**
     * 获取承载的内容
     *
     * @param <T>         内容对应的类型
     * @return 返回时进行强转
     */
    @SuppressWarnings("unchecked")
    public <T> T getPayload() {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) payload;
    }
}
