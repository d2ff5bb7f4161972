/*
 * A LinearLayout whose background is a CutDrawable, with its style and cut length read from the
 * cutStyle and cutSize attributes, defaulting to PANEL and a 7dp cut.
 */
package net.valnevel.lunaclient.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.telvira.pojavlaunch.R;

/**
 * Linear layout drawn with a cut-corner background; style and cut size come
 * from the layout attributes.
 */
public class CutLayout extends LinearLayout {

    public CutLayout(Context context) {
        this(context, null);
    }

    public CutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default cut of 7dp, for example 21px at density 3. It is used when the attribute is
        // absent or no attributes are given.
        float cutPx = 7f * context.getResources().getDisplayMetrics().density;
        int style = CutDrawable.PANEL;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CutLayout);
            style = array.getInt(R.styleable.CutLayout_cutStyle, style);
            cutPx = array.getDimension(R.styleable.CutLayout_cutSize, cutPx);
            array.recycle();
        }
        // This runs after super has applied any XML background, so it replaces that background.
        setBackground(new CutDrawable(context, style, cutPx));
    }
}
