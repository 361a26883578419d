package app.image;

import android.graphics.Bitmap;

import c.b.a.p.i_2;
import c.b.a.p.n_2;
import c.b.a.p.p.j_2;
import c.b.a.p.r.d.m_2;
import c.b.a.t.a_2;
import c.b.a.t.f_2;

/**
 * Each override narrows the return type to ImageOptions so a call chain keeps this class. The
 * casts throw ClassCastException if the superclass returns an instance of another class.
 */
public final class ImageOptions extends f_2 implements Cloneable {

    @Override
    public ImageOptions D() {
        // Unlike the other overrides, D() ignores the superclass result and always returns this
        // instance.
        super.D();
        return this;
    }

    @Override
    public ImageOptions E() {
        return (ImageOptions) super.E();
    }

    @Override
    public ImageOptions F() {
        return (ImageOptions) super.F();
    }

    @Override
    public ImageOptions G() {
        return (ImageOptions) super.G();
    }

    @Override
    public ImageOptions b(boolean b) {
        return (ImageOptions) super.b(b);
    }

    @Override
    public ImageOptions c(int i) {
        return (ImageOptions) super.c(i);
    }

    @Override
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    @Override
    public ImageOptions b() {
        return (ImageOptions) super.b();
    }

    @Override
    public ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    public ImageOptions a(float sizeMultiplier) {
        return (ImageOptions) super.a(sizeMultiplier);
    }

    @Override
    public ImageOptions a(j_2 strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    public ImageOptions a(c.b.a.g_2 priority) {
        return (ImageOptions) super.a(priority);
    }

    @Override
    public ImageOptions a(int i) {
        return (ImageOptions) super.a(i);
    }

    @Override
    public ImageOptions a(boolean b) {
        return (ImageOptions) super.a(b);
    }

    @Override
    public ImageOptions a(int i, int i1) {
        return (ImageOptions) super.a(i, i1);
    }

    @Override
    public ImageOptions a(c.b.a.p.g_2 key) {
        return (ImageOptions) super.a(key);
    }

    @Override
    public <Y> ImageOptions a(i_2<Y> option, Y y) {
        return (ImageOptions) super.a(option, y);
    }

    @Override
    public ImageOptions a(Class<?> aClass) {
        return (ImageOptions) super.a(aClass);
    }

    @Override
    public ImageOptions a(m_2 downsampleStrategy) {
        return (ImageOptions) super.a(downsampleStrategy);
    }

    @Override
    public ImageOptions a(n_2<Bitmap> transformation) {
        return (ImageOptions) super.a(transformation);
    }

    @SuppressWarnings("unchecked")
    @SafeVarargs
    @Override
    public final ImageOptions a(n_2<Bitmap>... transformations) {
        return (ImageOptions) super.a(transformations);
    }

    @Override
    public ImageOptions a(a_2<?> options) {
        return (ImageOptions) super.a(options);
    }

    @Override
    public ImageOptions a() {
        return (ImageOptions) super.a();
    }
}
