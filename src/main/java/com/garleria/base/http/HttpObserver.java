/*
 * Turns each Root envelope from a Retrofit call into UI updates on a status container and, for
 * lists, on a SwipeRecyclerView and its adapter. onNext splits on isSuccess: success goes through
 * onSuccess, which takes a list from getList or from data, decides whether more pages exist and
 * fills the adapter. Failed envelopes and thrown errors both end in onError(int, String), which
 * sets the error text and picks the error view. The constructor used decides the shared state
 * (isFirst, page, statusController, swipeRecyclerView, adapter) that every later step reads.
 */
package com.garleria.base.http;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParseException;
import com.garleria.base.R;
import com.garleria.base.manager.UserManager;
import com.garleria.base.status.IStatusViewContainer;
import com.garleria.base.status.StatusViewContainer;
import com.garleria.base.status.SwipeStatusViewContainer;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.Utils;
import com.garleria.base.widget.swipe.SwipeRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

/**
 * 处理http请求回调的通用逻辑,
 * 需要从响应中取出列表数据时，重写getList返回你想要的数据
 */
public class HttpObserver<T> implements Observer<Root<T>> {

    public BaseQuickAdapter childBaseQuickAdapter;
    /**
     * Page being loaded, 0 by default; only page 1 replaces adapter rows, so results for page 0
     * are appended.
     */
    public int page = 0;
    public static final int ERROR_BUSINESS = 2;//业务错误
    public boolean isList = false;
    /**
     * When true, failures show the error view, and an empty first page shows the empty view
     * through statusController.
     */
    public boolean isFirst = false;
    /**
     * Null after the no-argument constructor or a null refreshLayout; each use checks for that.
     */
    public StatusViewContainer statusController;
    public SwipeRecyclerView swipeRecyclerView;

    /**
     * Leaves every view field null, so only toasts, logout and overridden callbacks have any
     * effect.
     */
    public HttpObserver() {
    }

    /**
     * 构造方法
     *
     * @param first           是否为首次加载，如果不是就不显示loading界面
     * @param iStatusViewable 目标容器
     */
    public HttpObserver(boolean first, IStatusViewContainer iStatusViewable) {
        isFirst = first;
        if (first) {
            iStatusViewable.getStatusViewContainer().showLoading();
        }
        statusController = iStatusViewable.getStatusViewContainer();
    }


    /**
     * No loading view, and isFirst stays false, so an empty result never shows the empty view and
     * errors only set the error text.
     */
    public HttpObserver(IStatusViewContainer iStatusViewable) {
        statusController = iStatusViewable.getStatusViewContainer();
    }

    /**
     * 构造方法
     *
     * @param first         是否为首次加载，如果不是就不显示loading界面
     * @param page          当前是第几页
     * @param refreshLayout 目标view
     * @param adapter       目标view的adapter
     */
    public HttpObserver(boolean first, int page, SwipeRecyclerView refreshLayout, BaseQuickAdapter adapter) {
        isList = true;//是否为列表类型
        swipeRecyclerView = refreshLayout;
        if (first) { //是否为第一次加载
            if (refreshLayout != null) {
                refreshLayout.showLoading();
            }
        }
        this.isFirst = first;
        this.childBaseQuickAdapter = adapter;//列表的Adapter
        this.page = page;
        // With a null refreshLayout, both swipeRecyclerView and statusController stay null, so
        // only the adapter is updated.
        if (refreshLayout != null)
            statusController = refreshLayout.getStatusViewContainer();
    }

    /**
     * 是否弹出网络请求toast
     */
    public boolean isShowToast() {
        // Returning false silences every toast in this class, including the login-expired one.
        return true;
    }

    /**
     * log out
     */
    public void logout() {
        UserManager.get().loginOut();
    }


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Root<T> resultResponse) {
        // isSuccess accepts either the success flag or code 200.
        if (resultResponse.isSuccess()) {
            //成功
            if (statusController != null)
                statusController.showContent();
            // An exception from onSuccess becomes code -100, which onError(int, String) shows as
            // the network-error view when statusController is a SwipeStatusViewContainer on a
            // first or page-1 load.
            try {
                onSuccess(resultResponse);
            } catch (Exception e) {
                Log.e("garleria11", "11111");
                onError(-100, "服务器正忙，点击重试");
                e.printStackTrace();
            }
        } else {
            // After logout, codes 401 and 402 still fall through to the message toast and onError
            // below, so two toasts can appear.
            if (resultResponse.getCode() == 401 || resultResponse.getCode() == 402) {
                if (isShowToast()) {
                    ToastUtils.show("登录过期");
                }
                logout();
            }

            String message = resultResponse.getMsg();
            // The server message is toasted only on the main thread; onError runs on any thread.
            if (isMainThread()) {
                if (!TextUtils.isEmpty(message) && isShowToast()) {
                    ToastUtils.show(message);
                }
            }
            Log.e("garleria11", "2222");
            onError(resultResponse.getCode(), message);
        }
    }

    /**
     * Returning null makes onSuccess fall back to data itself when data is a List; an exception
     * thrown here is printed and treated as null.
     */
    public List getList(Root<T> baseResponse) throws Exception {
        return null;
    }

    /**
     * success
     *
     * @param baseResponse
     */
    public void onSuccess(Root<T> baseResponse) throws Exception {
        // Ends the container's loading state first, whatever the result turns out to be.
        if (statusController != null && statusController instanceof SwipeStatusViewContainer) {
            ((SwipeStatusViewContainer) statusController).loadComplete();
        }

        List result = null;
        try {
            result = getList(baseResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null && baseResponse.getData() instanceof List) {
            result = (List) baseResponse.getData();
        }

        if (result != null) {
            if (swipeRecyclerView != null) {
                // Fewer than 20 rows is taken as the last page: 12 rows turn load-more off, and 20
                // rows turn it back on. nextPage uses the same page size.
                if (result.size() < 20) {
                    swipeRecyclerView.finishLoadMoreWithNoMoreData();
                } else {
                    swipeRecyclerView.resetNoMoreData();
                }
            }
            setAdapterData(result);
            changeViewStatus(result);
        } else if (page == 1) {
            if (swipeRecyclerView != null) {
                swipeRecyclerView.showEmpty();
            }
            if (statusController != null) {
                statusController.showEmpty();
            }
        } else {
            if (swipeRecyclerView != null) {
                swipeRecyclerView.finishLoadMoreWithNoMoreData();
            }
        }


    }


    /**
     * An empty list on page 0 or 1 shows the empty view; with only a status container this also
     * needs isFirst, so an empty reload that is not first keeps the content view.
     */
    private void changeViewStatus(List result) {
        if (swipeRecyclerView != null) {
            if ((page == 1 || page == 0) && result.size() == 0) {
                swipeRecyclerView.showEmpty();
            } else {
                swipeRecyclerView.showContent();
            }
        } else if (statusController != null) {
            if ((page == 1 || page == 0) && result.size() == 0 && isFirst) {
                statusController.showEmpty();
            } else {
                statusController.showContent();
            }
        }
    }

    /**
     * Does nothing without an adapter; page 1 replaces the rows and every other page number
     * appends them.
     */
    private void setAdapterData(List result) {

        if (childBaseQuickAdapter == null)
            return;
        if (page == 1) {
            //第一页就替换数据
            childBaseQuickAdapter.setNewData(result);
        } else {
            //其后就添加
            childBaseQuickAdapter.addData(result);
        }
    }

    /**
     * error
     *
     * @param errorCode
     * @param errorMsg
     */
    public void onError(int errorCode, String errorMsg) {
        Log.e("garleria11", "4444");
        // An empty or null message gets a default text, so the error view is never blank.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "加载数据失败，点击刷新一下";
        }
        // The list and the container both end their loading state before any error view is chosen.
        if (swipeRecyclerView != null) {
            swipeRecyclerView.loadComplete();
        }
        if (statusController != null) {
            statusController.setErrorText(errorMsg);
            if (statusController instanceof SwipeStatusViewContainer)
                ((SwipeStatusViewContainer) statusController).loadComplete();
        }
        // Only a first or page-1 load swaps in an error view; a failed later load-more keeps the
        // rows shown and only updates the error text.
        if (isFirst || page == 1) {//加载出错
            // Code -100 reaches the network-error view only for a SwipeStatusViewContainer; a
            // plain container then gets no view change.
            if (errorCode == -100) {//无网络
                if (statusController instanceof SwipeStatusViewContainer) {
                    ((SwipeStatusViewContainer) statusController).showNetWorkError();
                }
            } else if (statusController != null) {
                statusController.showError();
            }
        }

    }

    /**
     * The page after the rows the adapter holds, 20 to a page as onSuccess counts them; a part page counts as a
     * page. A load-more that failed added no rows, so the next one asks for the same page again.
     */
    public static int nextPage(BaseQuickAdapter adapter) {
        // For example, 0 rows give page 1, 20 rows give page 2 and 21 rows give page 3.
        return (adapter.getData().size() + 19) / 20 + 1;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        e.getMessage();
        String errorMessage;
        // The -100 is kept only for connect, unknown-host and timeout failures; every other branch
        // sets 500, so only those can reach the network-error view.
        int errorCode = -100;

        // Retrofit raises HttpException for a non-2xx HTTP status.
        if (e instanceof HttpException) {
            errorMessage = onException(ExceptionReason.BAD_NETWORK);
            errorCode = 500;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            errorMessage = onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            errorMessage = onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errorMessage = onException(ExceptionReason.PARSE_ERROR);
            errorCode = 500;
        } else {
            errorMessage = onException(ExceptionReason.UNKNOWN_ERROR);
            errorCode = 500;
        }

        // The toast is shown before the retry hint is appended, so only the text passed to onError
        // carries the hint.
        if (isMainThread()) {
            if (!TextUtils.isEmpty(errorMessage) && isShowToast()) {
                ToastUtils.show(errorMessage);
            }
        }

        errorMessage+="\n" + Utils.getContext().getString(R.string.notice_click_to_retry);

        Log.e("garleria11", "3333");
        onError(errorCode, errorMessage);
    }

    /**
     * 错误原因枚举
     */
    public enum ExceptionReason {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR,
        ERROR_PWD;

    }

    /**
     * Reads the text through the context that Utils.getContext returns; the default branch also
     * covers UNKNOWN_ERROR.
     */
    public String onException(ExceptionReason errCode) {
        int logId;
        switch (errCode) {
            case ERROR_PWD:
                logId = R.string.error_pwd;
                break;
            case BAD_NETWORK:
                logId = R.string.bad_network;
                break;
            case CONNECT_ERROR:
                logId = R.string.connect_error;
                break;
            case CONNECT_TIMEOUT:
                logId = R.string.connect_timeout;
                break;
            case PARSE_ERROR:
                logId = R.string.parse_error;
                break;
            case UNKNOWN_ERROR:
            default:
                logId = R.string.unknown_error;
                break;
        }
        return Utils.getContext().getResources().getString(logId);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Looper.myLooper is null on threads without a looper, so those threads count as not main.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
