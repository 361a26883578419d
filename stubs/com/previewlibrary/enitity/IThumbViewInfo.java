// Stand-in for com.previewlibrary.enitity.IThumbViewInfo (ZoomPreviewPicture; "enitity" is the library's spelling):
// an image the preview screen can open, with the on-screen bounds of its thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    /** Null for a picture. */
    String getVideoUrl();
}
