/*
 * Draws a live wallpaper of one stored word and its meaning. Each engine redraws the whole surface
 * when it becomes visible or its surface changes, and every draw reads the settings and the word
 * afresh. A draw paints the scaled photo or a plain colour as background, then the word in bold,
 * centred, with the meaning wrapped beneath it. loadWord queries the database on every frame,
 * trying the newest history entry first and falling back to a dictionary row, so the wallpaper
 * follows the latest lookup without any cached state. drawFrame locks the surface canvas and must
 * always unlock and post it, even when drawing throws.
 */
package wallpaper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.SurfaceHolder;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

/**
 * The live wallpaper: a saved word with its meaning, drawn with the wallpaper settings (text size
 * "K12", word colour "k39", meaning colour "K11", background colour "K10" or the picked photo
 * when "k31" is set, top and bottom margins "K8"/"K9" in steps of 10 px).
 */
public class WordWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WordEngine();
    }

    /**
     * The word the user looked up last, else the first word of the dictionary: {word, meaning}.
     */
    String[] loadWord() {
        // The queries run in this order, newest history entry by time and then any dictionary row,
        // and the first one that returns a row wins.
        String[] sqls = {"SELECT word, meaning FROM event_history ORDER BY time DESC LIMIT 1",
                "SELECT word, meaning FROM words LIMIT 1"};
        for (String sql : sqls) {
            try (Cursor cursor = AppUtils.getDatabase(this).query(sql)) {
                if (cursor.moveToFirst()) {
                    // A null meaning becomes an empty string because draw passes the meaning to
                    // StaticLayout, which reads its length.
                    return new String[]{cursor.getString(0), cursor.getString(1) == null ? "" : cursor.getString(1)};
                }
            }
        }
        // When both queries find no row, both strings are empty and only the background is
        // visible.
        return new String[]{"", ""};
    }

    public class WordEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Redrawing on becoming visible shows settings or words that changed while the
            // wallpaper was hidden; nothing is drawn on hiding.
            if (visible) {
                drawFrame();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Draws again at the new size; draw takes width and height from the canvas itself, not
            // from these arguments.
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas returns null when the surface is not ready, for example before it is
            // created, and then the frame is skipped.
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                draw(canvas);
            } finally {
                // Unlocking in finally means an exception in draw still releases the canvas, so
                // later frames can lock it.
                holder.unlockCanvasAndPost(canvas);
            }
        }

        public void draw(Canvas canvas) {
            Context context = WordWallpaperService.this;
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Bitmap photo = null;
            // The photo is used only when "k31" is on and a photo file exists and decodes; a
            // missing or unreadable file falls back to the "K10" colour.
            if (PreferenceStore.getBoolean(context, "k31", AppConstants.getDefaultUsePhoto(context))) {
                photo = new WallpaperImageSource(context).getBitmap(width, height);
            }
            if (photo != null) {
                // getBitmap already scaled the photo to the canvas size, so drawing it at the
                // origin covers the canvas exactly.
                canvas.drawBitmap(photo, 0, 0, null);
            } else {
                canvas.drawColor(PreferenceStore.getInt(context, "K10", Color.BLACK));
            }

            String[] word = loadWord();
            // Margins are stored in steps of 10 px: a stored 3 gives a 30 px top margin, and the
            // bottom default of 2 gives 20 px.
            int top = PreferenceStore.getInt(context, "K8", AppConstants.getDefaultTopMargin(context)) * 10;
            int bottom = PreferenceStore.getInt(context, "K9", 2) * 10;
            // The stored size is used as-is for the meaning; the word is drawn at 1.4 times this
            // size.
            float textSize = PreferenceStore.getInt(context, "K12", Util.getDefaultStatusTextSize(context));
            int padding = Util.dpToPx(getResources(), 16);

            // The clip keeps both texts out of the bottom margin: with height 800 and bottom 20,
            // nothing is painted below y = 780. restore later undoes both the clip and the
            // translate.
            canvas.save();
            canvas.clipRect(0, 0, width, height - bottom);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize * 1.4f);
            paint.setFakeBoldText(true);
            paint.setColor(PreferenceStore.getInt(context, "k39", Color.WHITE));
            paint.setTextAlign(Paint.Align.CENTER);
            // drawText positions the baseline, so the word's baseline sits one word size below the
            // top margin; with centre alignment, x is the middle of the canvas. Example: top 30
            // and textSize 20 give a word size of 28 and a baseline at y = 58.
            canvas.drawText(word[0], width / 2f, top + paint.getTextSize(), paint);

            TextPaint meaningPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            meaningPaint.setTextSize(textSize);
            meaningPaint.setColor(PreferenceStore.getInt(context, "K11", Color.WHITE));
            // The meaning wraps to the canvas width minus 16 dp on each side, with a minimum of 1
            // px so a very narrow canvas still builds a layout. Each line is centred within that
            // width.
            StaticLayout meaning = StaticLayout.Builder.obtain(word[1], 0, word[1].length(), meaningPaint,
                    Math.max(1, width - 2 * padding)).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            // Moves the origin to the left padding and half a word size below the word's baseline:
            // with top 30 and word size 28, the meaning starts at y = 30 + 42 = 72.
            canvas.translate(padding, top + paint.getTextSize() * 1.5f);
            meaning.draw(canvas);
            canvas.restore();
        }
    }
}
