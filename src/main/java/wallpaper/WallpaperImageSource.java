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
        return photo.exists() ? photo : null;
    }

    /**
     * The photo scaled to cover width x height and cut to that size from its middle; null when no
     * photo is kept or it can not be read.
     */
    public Bitmap getBitmap(int width, int height) {
        File file = getImage(-1);
        if (file == null) {
            return null;
        }
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bm == null) {
            return null;
        }
        float scale = Math.max(width / (float) bm.getWidth(), height / (float) bm.getHeight());
        int scaledWidth = Math.max(width, Math.round(bm.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bm.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }
}
