// Stand-in for RichText (com.zzhoujay.richtext.callback.OnImageClickListener): told which image of the
// rich text was tapped, with the sources of all its images in order.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
