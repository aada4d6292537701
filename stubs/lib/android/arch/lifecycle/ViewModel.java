// Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which the registry does not serve; support 28 needs it.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
