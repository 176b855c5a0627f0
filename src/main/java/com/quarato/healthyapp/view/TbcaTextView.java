/*
 * A TextView whose font is picked in XML through an integer typeface attribute. The attribute is
 * mapped to a font file under the assets fonts folder and loaded once. Loading goes through two
 * static caches, so every instance in the process shares them: a per-index SparseArray in front of
 * a per-path Hashtable inside a nested helper. Two optional touch modes change the view's alpha on
 * press and release before the event is handed to TextView.
 */
package com.quarato.healthyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quarato.healthyapp.R;

import java.util.Hashtable;

/**
 * This class provide an ability to assign a custom font directly into the xml layout.
 */
public class TbcaTextView extends TextView {

    /**
     * Code-only construction reads no attributes, so the view keeps TextView's default typeface.
     */
    public TbcaTextView(Context context) {
        super(context);
    }

    public TbcaTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Fonts are not loaded when the view is drawn by the layout editor, which then shows the
        // default face.
        if (!isInEditMode()) {
            parseAttributes(context, attrs);
        }
    }

    public TbcaTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            parseAttributes(context, attrs);
        }
    }

    /**
     * Static font cache keyed by the typeface index and shared by all instances; the capacity of
     * 11 matches the number of index constants below.
     */
    private static final SparseArray<Typeface> mTypefaces = new SparseArray<Typeface>(11);

    /**
     * Index values read from the typeface attribute; getTypeFacePath maps each one to its font
     * file.
     */
    private static final int HelveticaNeue = 0;
    private static final int HelveticaNeueBold = 1;
    private static final int HelveticaNeueBoldItalic = 2;
    private static final int HelveticaNeueCondensedBlack = 3;
    private static final int HelveticaNeueCondensedBold = 4;
    private static final int HelveticaNeueItalic = 5;
    private static final int HelveticaNeueLight = 6;
    private static final int HelveticaNeueLightItalic = 7;
    private static final int HelveticaNeueMedium = 8;
    private static final int HelveticaNeueUltraLight = 9;
    private static final int HelveticaNeueUltraLightItalic = 10;

    // Touch feedback modes that change the view's alpha on press and release.
    private boolean transperentMode = false;
    private boolean reverseMode = false;

    /**
     * Neither mode can be turned off again once set, and both may be on at the same time.
     */
    public void setTransperentMode() {
        transperentMode = true;
    }

    public void setReverseMode() {
        reverseMode = true;
    }

    /**
     * Only the typeface attribute is read. A missing attribute yields HelveticaNeue, the regular
     * face. The TypedArray is recycled before the font is loaded because only the int is needed.
     */
    private void parseAttributes(final Context context, final AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.TbcaTextView);

        int typefaceValue = values.getInt(R.styleable.TbcaTextView_typeface, HelveticaNeue);
        values.recycle();

        Typeface typeface = obtaintTypeface(context, typefaceValue);
        setTypeface(typeface);
    }

    /**
     * The first request for an index loads the font, and later requests are served from the array.
     * For example, value 1 first misses, resolves to fonts/HelveticaNeueBold.ttf, is loaded
     * through the helper and is stored under key 1. If the helper returns null, that null is
     * stored but reads back as a miss, so the next call asks the helper again.
     */
    private Typeface obtaintTypeface(final Context context, final int typefaceValue) throws IllegalArgumentException {
        Typeface typeface = mTypefaces.get(typefaceValue);
        if (typeface == null) {
            typeface = TypefacesHelper.get(context, getTypeFacePath(typefaceValue));
            mTypefaces.put(typefaceValue, typeface);
        }
        return typeface;
    }

    /**
     * Any value outside 0 to 10 reaches the default branch. For example, 11 throws
     * IllegalArgumentException, which passes through parseAttributes and out of the constructor,
     * so the view is not constructed.
     */
    private String getTypeFacePath(final int typefaceValue) throws IllegalArgumentException {
        String typefacePath = "";

        switch (typefaceValue) {
            case HelveticaNeue:
                typefacePath = "fonts/HelveticaNeue.ttf";
                break;
            case HelveticaNeueBold:
                typefacePath = "fonts/HelveticaNeueBold.ttf";
                break;
            case HelveticaNeueBoldItalic:
                typefacePath = "fonts/HelveticaNeueBoldItalic.ttf";
                break;
            case HelveticaNeueCondensedBlack:
                typefacePath = "fonts/HelveticaNeueCondensedBlack.ttf";
                break;
            case HelveticaNeueCondensedBold:
                typefacePath = "fonts/HelveticaNeueCondensedBold.ttf";
                break;
            case HelveticaNeueItalic:
                typefacePath = "fonts/HelveticaNeueItalic.ttf";
                break;
            case HelveticaNeueLight:
                typefacePath = "fonts/HelveticaNeueLight.ttf";
                break;
            case HelveticaNeueLightItalic:
                typefacePath = "fonts/HelveticaNeueLightItalic.ttf";
                break;
            case HelveticaNeueMedium:
                typefacePath = "fonts/HelveticaNeueMedium.ttf";
                break;
            case HelveticaNeueUltraLight:
                typefacePath = "fonts/HelveticaNeueUltraLight.ttf";
                break;
            case HelveticaNeueUltraLightItalic:
                typefacePath = "fonts/HelveticaNeueUltraLightItalic.ttf";
                break;
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
        }

        return typefacePath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Transparent mode is the inverse of reverse mode: it shows full opacity while pressed and
        // rests at 0.6 after release. Before the first touch, the alpha is not changed here.
        if (transperentMode) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setAlpha(1f);
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.setAlpha(0.6f);
                    break;
            }
        }
        // When both modes are set, this block runs second on the same event and overrides the
        // first. A press therefore ends at 0.6 and a release at 1.
        if (reverseMode) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setAlpha(0.6f);
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.setAlpha(1f);
                    break;
            }
        }

        return super.onTouchEvent(e);
    }

    /**
     * Second-level cache keyed by asset path, so fonts are created from assets at most once per
     * path while loading succeeds.
     */
    private static class TypefacesHelper {

        private static final String TAG = "Typefaces";

        private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

        public static Typeface get(final Context context, final String assetPath) {
            // Holding the lock for the whole check-and-load means two threads asking for the same
            // path cannot both create the font.
            synchronized (cache) {
                if (!cache.containsKey(assetPath)) {
                    try {
                        Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                        cache.put(assetPath, t);
                    } catch (Exception e) {
                        Log.e(TAG, "Could not get typeface '" + assetPath
                                + "' because " + e.getMessage());
                        // A failed load is logged and nothing is cached, so every later call for
                        // that path tries the asset again and gets null again.
                        return null;
                    }
                }
                return cache.get(assetPath);
            }
        }
    }
}
