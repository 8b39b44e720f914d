/*
 * Base subscriber for reactive streams that turns any failure into a code and message for the
 * subclass's onError(int, String) and passes each value to onSucc. onError(Throwable) maps the
 * exception type to a code, then onErrorResponse shows a network toast for code -1002 when toasts
 * are enabled.
 */
package com.selretix.bitcoindog.http.subscriber;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.http.error.ApiException;
import com.selretix.bitcoindog.util.NetworkUtils;
import com.selretix.bitcoindog.util.ToastUtils;

import retrofit2.HttpException;

public abstract class ApiSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {

    private boolean isShowToast = true;

    public ApiSubscriber() {
        isShowToast = true;
    }

    public ApiSubscriber(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exc = (ApiException) e;
            onErrorResponse(exc.getCode(), exc.getDescription());
        } else if (e instanceof HttpException) {
            HttpException exc = (HttpException) e;
            // A 504 gateway timeout is treated like a lost connection, so it gets the -1002 code
            // and the fixed network message.
            if (exc.code() == 504) {
                onErrorResponse(-1002, "网络异常，请检查网络连接");
            } else {
                onErrorResponse(exc.code(), exc.message());
            }
        } else {
            onErrorResponse(-1002, "网络异常，请检查网络连接");
        }
    }

    private void onErrorResponse(int code, String op) {
        // isShowToast only silences this toast; onNext below shows its own network toast
        // regardless of the flag.
        if (code == -1002 && isShowToast) {
            ToastUtils.showToast(App.getContext(), "网络异常，请检查网络连接");
        }
        if (code == 1000) {
            onError(code, op);
        } else if (code == 1001) {
            onSucc((T) op);
        } else {
            onError(code, op);
        }
    }

    public abstract void onSucc(T t);

    public abstract void onError(int code, String msg);

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(App.getContext(), "网络异常，请检查网络连接");
        }
        onSucc(t);
    }
}
