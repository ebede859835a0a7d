package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The photo the user picked as the live wallpaper's background, kept in the app's files as
 * "wallpaper_photo".
 */
public class WallpaperImageSource implements ImageSource {

    private final File photo;

    public WallpaperImageSource(Context context) {
        photo = new File(context.getFilesDir(), "wallpaper_photo");
    }

    @Override
    public File getImage(int index) {
        // Any index gives the same single photo, or null while none has been picked.
        return photo.exists() ? photo : null;
    }

    /**
     * The photo scaled to width x height; null when no photo is kept or it can not be read.
     */
    public Bitmap getBitmap(int width, int height) {
        File file = getImage(-1);
        Bitmap bm = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        // Scaled to exactly width x height, so a photo of another shape is stretched to fill the
        // surface.
        return bm == null ? null : Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
