// Stand-in for the unserved banner library (com.youth.banner): loads one page's image into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, Object path, ImageView imageView);
}
