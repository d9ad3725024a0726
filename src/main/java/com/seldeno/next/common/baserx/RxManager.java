package com.seldeno.next.common.baserx;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 管理一个页面的 RxBus 订阅与其它订阅，clear() 时全部取消。
 */
public class RxManager {
    private final RxBus rxBus = RxBus.getInstance();
    private final List<Object[]> registered = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 订阅 RxBus 上的 eventName 事件，回调在主线程执行
     */
    public <T> void on(String eventName, Consumer<T> action) {
        Observable<T> observable = rxBus.register(eventName);
        registered.add(new Object[]{eventName, observable});
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void post(Object tag, Object content) {
        rxBus.post(tag, content);
    }

    public void clear() {
        disposables.clear();
        for (Object[] entry : registered) {
            rxBus.unregister(entry[0], (Observable<?>) entry[1]);
        }
        registered.clear();
    }
}
