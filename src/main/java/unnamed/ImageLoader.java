/*
 * Loads assets in two steps: load opens a stream under the formulas folder, and prepare decodes it
 * into a Bitmap and always closes it. null passes through both steps, so prepare(load(context,
 * name)) gives null when either the context or the file is missing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the formula pictures, which ship in the assets folder "formulas" under their file names
 * (for example "f2Slide08de.png").
 */
public class ImageLoader {

    private static final String FOLDER = "formulas/";

    /**
     * Opens the picture with this file name, or returns null when there is no context or no such
     * file.
     */
    public static InputStream load(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        try {
            // The folder prefix is added here, so callers pass bare file names.
            return context.getAssets().open(FOLDER + fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Decodes an opened picture and closes it. A null or undecodable stream gives null.
     */
    public static Bitmap prepare(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(stream);
        } finally {
            try {
                // Runs even when decoding throws; a failed close is only printed.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
