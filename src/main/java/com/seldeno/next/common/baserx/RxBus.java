package com.seldeno.next.common.baserx;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按 tag 分发事件的总线：register(tag) 得到该 tag 的事件流，post(tag, content) 发给所有订阅者。
 */
public class RxBus {
    private static volatile RxBus instance;
    private final ConcurrentHashMap<Object, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<Subject<Object>> old = subjects.putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void post(Object tag, Object content) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(content);
            }
        }
    }
}
