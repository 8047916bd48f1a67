/*
 * Registers the app's Glide module, so Glide's annotation processor generates the app's Glide API.
 */
package lannerix.photogallery;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
