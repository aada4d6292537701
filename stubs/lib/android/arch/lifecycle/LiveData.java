// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which the registry does not serve; support 28 needs it.
// Observers bound to an owner get the value while the owner is at least STARTED.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private T data;
    private int activeCount;

    private boolean isActive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        observers.put(observer, owner);
        // Counts the observer as active at once, before its owner reaches STARTED, unlike the
        // library, which counts it only while the owner is active.
        changeActive(1);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    removeObserver(observer);
                } else if (isActive(source) && data != null && observers.containsKey(observer)) {
                    // Sends the held value again on every lifecycle event, whereas the library
                    // sends each new value once.
                    observer.onChanged(data);
                }
            }
        });
    }

    public void observeForever(Observer<? super T> observer) {
        observers.put(observer, null);
        changeActive(1);
        if (data != null) {
            observer.onChanged(data);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.containsKey(observer)) {
            observers.remove(observer);
            changeActive(-1);
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Map.Entry<Observer<? super T>, LifecycleOwner> e : new ArrayList<>(observers.entrySet())) {
            if (e.getValue() == owner) {
                removeObserver(e.getKey());
            }
        }
    }

    private void changeActive(int delta) {
        int before = activeCount;
        activeCount = Math.max(0, activeCount + delta);
        if (before == 0 && activeCount > 0) {
            onActive();
        } else if (before > 0 && activeCount == 0) {
            onInactive();
        }
    }

    protected void postValue(final T value) {
        // Each call posts its own update; the library keeps only the latest pending value.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    protected void setValue(T value) {
        data = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> e : new ArrayList<>(observers.entrySet())) {
            if (isActive(e.getValue())) {
                e.getKey().onChanged(value);
            }
        }
    }

    public T getValue() {
        return data;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }
}
