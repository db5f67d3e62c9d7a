/*
 * Process-wide event bus. postEvent pushes any object into a PublishSubject, and onEvent returns a
 * stream filtered to one class.
 */
package cmt.bratavik.com.lite.component;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private final Subject<Object> mBus;

    private RxBus() {
        mBus = PublishSubject.create();
    }

    public static RxBus getInstance() {
        return RxBusHolder.sInstance;
    }

    /**
     * 发布事件
     *
     * @param o 对象
     */
    public void postEvent(Object o) {
        // Only current subscribers receive the event; events posted earlier are not replayed.
        mBus.onNext(o);
    }

    public <T> Observable<T> onEvent(Class<T> eventType) {
        // ofType passes instances of the class and of its subclasses.
        return mBus.ofType(eventType);
    }


    private static class RxBusHolder {
        /**
         * Created once, when getInstance first loads the holder class.
         */
        private static final RxBus sInstance = new RxBus();
    }
}
