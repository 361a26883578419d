package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.b.a.k_2;
import c.b.a.q.m_2;

/**
 * Its builders come back as TypedImageRequest.
 */
public class ImageRequestManager extends k_2 {

    public ImageRequestManager(c.b.a.c_2 glide, c.b.a.q.h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public TypedImageRequest<Bitmap> c() {
        return (TypedImageRequest<Bitmap>) super.c();
    }

    @Override
    public TypedImageRequest<Drawable> f() {
        return (TypedImageRequest<Drawable>) super.f();
    }

    @Override
    public TypedImageRequest<c.b.a.p.r.h.c_2> g() {
        return (TypedImageRequest<c.b.a.p.r.h.c_2>) super.g();
    }

    /**
     * Creates the typed subclass from the inherited fields a and b. The casts in the other
     * overrides hold only when their builders come from here.
     */
    @Override
    public <ResourceType> TypedImageRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        return new TypedImageRequest<ResourceType>(a, this, resourceClass, b);
    }

    @Override
    public TypedImageRequest<Drawable> a(String s) {
        return (TypedImageRequest<Drawable>) super.a(s);
    }

    @Override
    public TypedImageRequest<Drawable> a(Object o) {
        return (TypedImageRequest<Drawable>) super.a(o);
    }

    /**
     * Options of any other class are copied into a new ImageOptions first, so the superclass is
     * only ever given ImageOptions.
     */
    @Override
    public void a(c.b.a.t.f_2 requestOptions) {
        if (requestOptions instanceof ImageOptions) {
            super.a(requestOptions);
        } else {
            super.a(new ImageOptions().a(requestOptions));
        }
    }
}
