// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which the registry does not serve; support 28 needs it.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
