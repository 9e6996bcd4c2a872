package app.editor.fonts;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Typefaces from the app's assets/fonts folder, each named by its file name without the extension
 * (assets/fonts/Nerik-normal.ttf is "Nerik-normal").
 */
public class FontManager {

    /**
     * Resolved against the assets root.
     */
    private static final String FONTS_DIR = "fonts";

    public final List<String> fontNames = new ArrayList<>();

    private final Map<String, String> fontFiles = new HashMap<>();

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private final Resources resources;

    public FontManager(Resources resources) {
        this.resources = resources;
        String[] files;
        try {
            // A listing failure gives an empty font list, not an exception.
            files = resources.getAssets().list(FONTS_DIR);
        } catch (IOException e) {
            files = new String[0];
        }
        for (String file : files) {
            // dot > 0 keeps a name that starts with its only dot whole. "a.b.ttf" becomes "a.b".
            int dot = file.lastIndexOf('.');
            String name = dot > 0 ? file.substring(0, dot) : file;
            // Files with the same base name, such as a.ttf and a.otf, both appear in fontNames,
            // but fontFiles keeps the later one.
            fontNames.add(name);
            fontFiles.put(name, FONTS_DIR + "/" + file);
        }
    }

    /**
     * The typeface of that name, loaded once; Typeface.DEFAULT for a null or unknown name.
     */
    public Typeface getTypeface(String name) {
        String file = name == null ? null : fontFiles.get(name);
        if (file == null) {
            return Typeface.DEFAULT;
        }
        // Cached by name, so each asset is read at most once per FontManager.
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), file);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
