package app.event;

/**
 * 类说明：      执行事件的类型
 * 注释：使用Java中的枚举，直接把事件的类型列面
 */

public enum EventType {
    /**
     * Handlers compare types with ==, so a new constant is ignored by handlers that do not check
     * it.
     */
    CUP_PICKEM,
    LOGIN,//登录
    LOGOUT,//退出登录
    FIRST_LOGIN_EXIT,
    REFRESH_USER_INFO,//刷新用户信息

    VIP_PAY_SUCCESS,//vip付款成功
    VIP_PAY_FAILED,

    UPDATE_ATTACKS,//攻击点更新

    UPDATE_HOME_CHILD,
    UPDATE_HOME_NOTICE_MESSAGE_STATUS,//首页通知消息状态

    BIND_EMAIL,//绑定邮箱
    UPDATE_HEADER,//更新头像
    CLOSE_SELECTOR_DATE,//关闭选择时间
    UPDATE_DATE_SHOW,

    UPDATE_LIVE,//更新Live

    COIN_PAY_SUCCESS,
    COIN_PAY_FAILED,

    PREDICTION_PURCHAGE_SUCCESS,//推荐购买成功
    PREDICTION_PURCHAGE_FAILED,

    PUBLISH_PREDICTION_SUCCESS,//发布推荐
    COIN_EXCHANGE_POINT_SUCCESS,//兑换点数
}
