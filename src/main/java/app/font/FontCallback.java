package app.font;

/** Receives the outcome of a font request, a typeface or a status code. */
public interface FontCallback {
    void onResult(FontLoader.FontResult result);
}
