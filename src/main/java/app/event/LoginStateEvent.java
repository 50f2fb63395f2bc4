/*
 * UserProxy posts this empty marker on the default EventBus after login and logout.
 */
package app.event;

public class LoginStateEvent {
    // 表示登录状态已变化
}
