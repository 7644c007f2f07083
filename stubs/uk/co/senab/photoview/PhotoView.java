package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for PhotoView: a plain ImageView, no zoom. */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
