/*
 * Holds one image attachment for the preview library: its url, the on-screen rectangle of its
 * thumbnail, and a title. The Parcel constructor must read fields in the same order writeToParcel
 * writes them (url, thumbRect, title). CREATOR rebuilds instances through that constructor, and
 * newArray sizes arrays for the framework.
 */
package pridavex.com.flygamble.ui.activity.home.news;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * Parcelable thumbnail item: getBounds() hands thumbRect and getVideoUrl() hands title to the preview library.
 */
public class AttachmentInfo implements IThumbViewInfo {
    public String url;
    public Rect thumbRect;
    public String title;

    /**
     * Only url is set here; thumbRect and title stay null until assigned from outside.
     */
    public AttachmentInfo(String url) {
        this.url = url;
    }

    //返回图片URL给库
    @Override
    public String getUrl() {
        return url;
    }


    //返回当前Item的Rect到图片预览库
    @Override
    public Rect getBounds() {
        return thumbRect;
    }

    @Override
    public String getVideoUrl() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // The Rect is written as a nested Parcelable, so the reading side must supply Rect's class
        // loader.
        dest.writeParcelable(this.thumbRect, flags);
        dest.writeString(this.title);
    }

    public AttachmentInfo(Parcel in) {
        this.url = in.readString();
        this.thumbRect = in.readParcelable(Rect.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Creator<AttachmentInfo> CREATOR = new Creator() {
        @SuppressWarnings("unchecked")
        public AttachmentInfo createFromParcel(Parcel source) {
            return new AttachmentInfo(source);
        }

        public AttachmentInfo[] newArray(int size) {
            return new AttachmentInfo[size];
        }
    };
}
