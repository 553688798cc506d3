package common;

import com.yix4456789123.ccg.R;

public final class Styleables {
    // circle background colour, progress colour, ring colour, stroke width, text, text colour,
    // text size, total time, update time
    public static final int[] COUNTDOWN_VIEW = R.styleable.CountdownView;
}
