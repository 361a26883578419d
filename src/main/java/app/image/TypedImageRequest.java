package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import c.b.a.j_2;
import c.b.a.k_2;
import c.b.a.l_2;
import c.b.a.p.i_2;
import c.b.a.p.n_2;
import c.b.a.p.r.d.m_2;
import c.b.a.t.a_2;
import c.b.a.t.e_2;

/**
 * Narrows the return type of each chained call to TypedImageRequest so a chain keeps this type.
 * ImageRequestManager.a(Class) creates instances directly.
 */
public class TypedImageRequest<TranscodeType> extends j_2<TranscodeType> implements Cloneable {

    /**
     * All arguments go to the superclass constructor unchanged.
     */
    public TypedImageRequest(c.b.a.c_2 glide, k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The casting overrides throw ClassCastException if the superclass method returns an instance
     * of another class.
     */
    @Override
    public TypedImageRequest<TranscodeType> E() {
        return (TypedImageRequest<TranscodeType>) super.E();
    }

    @Override
    public TypedImageRequest<TranscodeType> F() {
        return (TypedImageRequest<TranscodeType>) super.F();
    }

    @Override
    public TypedImageRequest<TranscodeType> G() {
        return (TypedImageRequest<TranscodeType>) super.G();
    }

    @Override
    public TypedImageRequest<TranscodeType> c(int i) {
        return (TypedImageRequest<TranscodeType>) super.c(i);
    }

    @Override
    public TypedImageRequest<TranscodeType> b(boolean b) {
        return (TypedImageRequest<TranscodeType>) super.b(b);
    }

    @Override
    public TypedImageRequest<TranscodeType> c() {
        return (TypedImageRequest<TranscodeType>) super.c();
    }

    @Override
    public TypedImageRequest<TranscodeType> clone() {
        return (TypedImageRequest<TranscodeType>) super.clone();
    }

    @Override
    public TypedImageRequest<TranscodeType> b() {
        return (TypedImageRequest<TranscodeType>) super.b();
    }

    @Override
    public TypedImageRequest<TranscodeType> b(e_2<TranscodeType> listener) {
        return (TypedImageRequest<TranscodeType>) super.b(listener);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(float v) {
        return (TypedImageRequest<TranscodeType>) super.a(v);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(c.b.a.p.p.j_2 strategy) {
        return (TypedImageRequest<TranscodeType>) super.a(strategy);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(c.b.a.g_2 priority) {
        return (TypedImageRequest<TranscodeType>) super.a(priority);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(int i) {
        return (TypedImageRequest<TranscodeType>) super.a(i);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(boolean b) {
        return (TypedImageRequest<TranscodeType>) super.a(b);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(int i, int i1) {
        return (TypedImageRequest<TranscodeType>) super.a(i, i1);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(c.b.a.p.g_2 key) {
        return (TypedImageRequest<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> TypedImageRequest<TranscodeType> a(i_2<Y> option, Y y) {
        return (TypedImageRequest<TranscodeType>) super.a(option, y);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(Class<?> aClass) {
        return (TypedImageRequest<TranscodeType>) super.a(aClass);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(m_2 downsampleStrategy) {
        return (TypedImageRequest<TranscodeType>) super.a(downsampleStrategy);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(n_2<Bitmap> transformation) {
        return (TypedImageRequest<TranscodeType>) super.a(transformation);
    }

    @SuppressWarnings("unchecked")
    @Override
    public TypedImageRequest<TranscodeType> a(n_2<Bitmap>... transformations) {
        return (TypedImageRequest<TranscodeType>) super.a(transformations);
    }

    @Override
    public TypedImageRequest<TranscodeType> a(a_2<?> options) {
        return (TypedImageRequest<TranscodeType>) super.a(options);
    }

    /**
     * This override and the three after it ignore the superclass result and return this, so the
     * caller always keeps the instance being configured.
     */
    @Override
    public TypedImageRequest<TranscodeType> a(l_2<?, ? super TranscodeType> transition) {
        super.a(transition);
        return this;
    }

    @Override
    public TypedImageRequest<TranscodeType> a(e_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public TypedImageRequest<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public TypedImageRequest<TranscodeType> a(String string) {
        super.a(string);
        return this;
    }
}
