/*
 * Generic single-method listener that hands one value of type T back to its caller.
 */
package app.avatar;

public interface Callback<T> {

    void onCallBack(T data);

}
