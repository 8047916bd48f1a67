package lannerix.photogallery;

import com.devbrackets.android.exomedia.core.video.surface.BaseSurfaceEnvelope;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ExoMedia clears its surface through EGL, which has no native library under Robolectric. */
@Implements(BaseSurfaceEnvelope.class)
public class ShadowSurfaceEnvelope {
    @Implementation
    public void clearSurface() {
    }
}
