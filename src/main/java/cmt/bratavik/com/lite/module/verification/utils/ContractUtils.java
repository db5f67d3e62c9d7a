/*
 * Fetches the user's contract list once and hands its first entry, or null, to a callback that is
 * tied to a lifecycle. A CallbackWraper stores the callback and observes the lifecycle, and
 * ON_DESTROY clears the stored reference. The success and error handlers both detach the observer
 * first and then read wraper.callback. A callback cleared by destruction is therefore the one they
 * see.
 */
package cmt.bratavik.com.lite.module.verification.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cmt.bratavik.com.lite.module.verification.entity.ContractInfo;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.utils.LambdaUtils;

public class ContractUtils {

    /**
     * 查询并返回合同信息
     *
     * @param callback 服务异常时返回空
     */
    public static void findOneContractInfo(Consumer<ContractInfo> callback, Lifecycle lifecycle) {
        CallbackWraper<Consumer<ContractInfo>> wraper = new CallbackWraper<>(callback,
                lifecycle);
        RetrofitUtils.requestOnMainThreadBack(RequestUtils.getContractApi().queryConstract(),
                response -> {
                    wraper.detach();
                    // A missing response or an empty dataList is treated like a failure, and the
                    // callback gets null.
                    if (response == null || response.dataList == null || response.dataList.isEmpty
                            ()) {
                        LambdaUtils.execSafe(wraper.callback, cb -> cb.accept(null));
                        return;
                    }
                    // Only element 0 is passed on; any further contracts in the list are ignored.
                    LambdaUtils.execSafe(wraper.callback, cb -> cb.accept(response.dataList.get
                            (0)));
                }, e -> {
                    wraper.detach();
                    LambdaUtils.execSafe(wraper.callback, cb -> cb.accept(null));
                });
    }

    private static class CallbackWraper<T> implements LifecycleObserver {

        /**
         * Not final, because onDestory nulls it and the handlers read it only when the response
         * arrives.
         */
        T callback;
        private final Lifecycle lifecycle;

        public CallbackWraper(T callback, Lifecycle lifecycle) {
            this.callback = callback;
            this.lifecycle = lifecycle;
            // Registers itself on construction. It is removed as an observer once the request
            // completes; on destroy the callback is cleared.
            lifecycle.addObserver(this);
        }

        void detach() {
            lifecycle.removeObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onDestory() {
            // Dropping the reference leaves the wrapper holding nothing from the destroyed owner,
            // while detach can still remove the observer later.
            callback = null;
        }
    }
}
