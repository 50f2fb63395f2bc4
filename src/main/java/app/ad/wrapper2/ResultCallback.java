/*
 * Receives one ad source's load outcome, with that source's adapter passed as the argument.
 */
package app.ad.wrapper2;

public interface ResultCallback {
    void onLoaded(Object ad);

    void onError(Object ad);
}
