/*
 * ViewModel holding one MutableLiveData; observers subscribe through observe, and updates go
 * through setValue or postValue. Each update method on the instance routes through the static
 * dispatchSetValue or dispatchPostValue. The aliases (postData, postResult, publish, deliverResult
 * and the static overloads) reach the same two calls, so delivery behavior lives in those two
 * methods alone.
 */
package app.ui;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * 封装一层{@link MutableLiveData}，对外提供订阅以及更新数据的方法
 */
public class ObservableViewModel<T> extends ViewModel {

    protected MutableLiveData<T> liveData;

    public ObservableViewModel() {
        liveData = new MutableLiveData<>();
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        liveData.observe(owner, observer);
    }

    public void setValue(T value) {
        dispatchSetValue(liveData, value);
    }

    public void postValue(T value) {
        dispatchPostValue(liveData, value);
    }

    /**
     * Static and accepts any MutableLiveData<E>, so it also serves further holders a subclass declares.
     */
    public static <E> void dispatchSetValue(MutableLiveData<E> mld, E value) {
        // MutableLiveData.setValue delivers synchronously and must be called on the main thread.
        mld.setValue(value);
    }

    public static <E> void dispatchPostValue(MutableLiveData<E> mld, E value) {
        // postValue hands the value to the main thread; if several posts arrive before it runs,
        // observers get only the last one.
        mld.postValue(value);
    }

    public void postData(T value) {
        postValue(value);
    }

    public void postResult(T value) {
        postValue(value);
    }

    public void publish(T value) {
        postValue(value);
    }

    public void deliverResult(T value) {
        postValue(value);
    }

    public static <E> void postValue(MutableLiveData<E> mld, E value) {
        dispatchPostValue(mld, value);
    }

    public static <E> void postData(MutableLiveData<E> mld, E value) {
        dispatchPostValue(mld, value);
    }

    public static <E> void dispatchValue(MutableLiveData<E> mld, E value) {
        dispatchPostValue(mld, value);
    }

    public static <E> void setValue(MutableLiveData<E> mld, E value) {
        dispatchSetValue(mld, value);
    }

    public static <E> void setLiveData(MutableLiveData<E> mld, E value) {
        dispatchSetValue(mld, value);
    }

    /**
     * Sets the value at once on the main thread, and posts it from any other thread.
     */
    public static <E> void setValueSafely(MutableLiveData<E> mld, E value) {
        // The current thread's Looper is compared with the main Looper to pick the branch; a
        // thread without a Looper gets null and so posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchSetValue(mld, value);
        } else {
            dispatchPostValue(mld, value);
        }
    }

}
