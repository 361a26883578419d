package app.ui;

import b.q.k_2;
import b.q.p;
import b.q.q;
import b.q.u;

/**
 * 封装一层{@link p}，对外提供订阅以及更新数据的方法
 */
public class ObservableViewModel<T> extends u {

    protected p<T> liveData;

    public ObservableViewModel() {
        // liveData is created here, so observe and the setters never see null unless a subclass
        // reassigns it.
        liveData = new p<>();
    }

    public void observe(k_2 owner, q<? super T> observer) {
        liveData.a(owner, observer);
    }

    public void setValue(T value) {
        dispatchSetValue(liveData, value);
    }

    public void postValue(T value) {
        dispatchPostValue(liveData, value);
    }

    /**
     * Static and accepts any p<E>, so it also serves further holders a subclass declares.
     */
    public static <E> void dispatchSetValue(p<E> mld, E value) {
        mld.a(value);
    }

    public static <E> void dispatchPostValue(p<E> mld, E value) {
        mld.b(value);
    }

}
