package wallpaper;

import java.io.File;

/**
 * Where the wallpaper's background photo comes from.
 */
public interface ImageSource {

    /**
     * The image at index (-1: the one in use), or null when there is none.
     */
    File getImage(int index);
}
