// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which the registry does not serve; support 28 needs it.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
