// Stand-in for the gif library's native decoder, for Robolectric, the host here: that decoder is built for
// Android alone, so under Robolectric a GifImageView shows its src as a plain image.
package pl.droidsonroids.gif;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        // Never decodes; the library's helper returns true once a GifDrawable is set.
        return false;
    }
}
