/*
 * Turns a CustomControls layout into ControlButton views, placing the plain controls first and
 * then each drawer's header with its buttons. Sizes are scaled by the button-size setting over the
 * layout's scaledAt and by density. Places come from the dynamicX/dynamicY formulas, evaluated
 * with exp4j against this view's size. Unless a drawer is FREE, its buttons are chained beside the
 * header.
 */
package net.telvira.pojavlaunch.customcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

import net.telvira.pojavlaunch.customcontrols.buttons.ControlButton;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * A control layout on screen, each control placed by its formulas at the chosen control size; a
 * drawer's buttons line up beside it.
 */
public class ControlLayout extends FrameLayout {
    private CustomControls mLayout;
    private boolean mEditing;

    public ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayout(CustomControls layout, boolean editing) {
        mLayout = layout;
        mEditing = editing;
        requestLayout();
        // Placing is posted for later so the formulas read this view's size after the requested
        // layout, not during setLayout.
        post(this::placeControls);
    }

    public CustomControls getLayout() {
        return mLayout;
    }

    private void placeControls() {
        // Each run rebuilds everything, so a new setLayout call does not stack duplicate views.
        removeAllViews();
        for (ControlData data : mLayout.mControlDataList) {
            placeControl(data);
        }
        for (ControlDrawerData drawer : mLayout.mDrawerDataList) {
            ControlButton header = placeControl(drawer.properties);
            // When the header is hidden, the whole drawer is skipped, its buttons included.
            if (header == null) continue;
            List<View> buttons = new ArrayList<>();
            View anchor = header;
            for (ControlData data : drawer.buttonProperties) {
                ControlButton button = placeControl(data);
                if (button == null) continue;
                if (!"FREE".equals(drawer.orientation)) chain(button, anchor, drawer.orientation);
                button.setVisibility(mEditing ? VISIBLE : GONE);
                buttons.add(button);
                anchor = button;
            }
            // In the game a tap on the drawer opens or closes it.
            header.setOnClickListener(v -> {
                // Each button flips on its own, and they stay in step only because they all start
                // in the same state.
                for (View button : buttons) button.setVisibility(button.getVisibility() == VISIBLE ? GONE : VISIBLE);
            });
        }
    }

    /** A control at its place and size; null when it is not shown in the game. */
    private ControlButton placeControl(ControlData data) {
        if (!data.displayInGame && !mEditing) return null;
        // For example, a button size of 100, a scaledAt of 50 and a density of 2 give a scale of
        // 4, so a control 50 wide becomes 200 pixels wide.
        float scale = LauncherPreferences.PREF_BUTTONSIZE / mLayout.scaledAt * getResources().getDisplayMetrics().density;
        int width = Math.round(data.width * scale);
        int height = Math.round(data.height * scale);
        ControlButton button = new ControlButton(getContext(), data, mEditing);
        addView(button, new LayoutParams(width, height));
        button.setX(evaluate(data.dynamicX, width, height));
        button.setY(evaluate(data.dynamicY, width, height));
        return button;
    }

    /** A drawer's button next to the one before it (or the drawer), toward the drawer's orientation. */
    private void chain(View button, View anchor, String orientation) {
        float gap = 4 * getResources().getDisplayMetrics().density;
        float x = anchor.getX();
        float y = anchor.getY();
        switch (orientation) {
            // LEFT and UP step back by the new button's own size, while RIGHT and the default step
            // forward by the anchor's size. Either way, each button sits one gap from its
            // neighbour.
            case "LEFT": x -= button.getLayoutParams().width + gap; break;
            case "RIGHT": x += anchor.getLayoutParams().width + gap; break;
            case "UP": y -= button.getLayoutParams().height + gap; break;
            default: y += anchor.getLayoutParams().height + gap; break;
        }
        button.setX(x);
        button.setY(y);
    }

    /** A place formula over the screen and the control's size; px() is pixels, dp() density pixels. */
    public float evaluate(String formula, float width, float height) {
        float density = getResources().getDisplayMetrics().density;
        // Placeholders become numbers before parsing. On a screen 1000 wide, a control 100 wide
        // with the formula "${right} - px(10)" lands at 890.
        String expression = formula.replace("${screen_width}", Float.toString(getWidth()))
                .replace("${screen_height}", Float.toString(getHeight()))
                .replace("${width}", Float.toString(width)).replace("${height}", Float.toString(height))
                .replace("${right}", Float.toString(getWidth() - width))
                .replace("${bottom}", Float.toString(getHeight() - height))
                .replace("${top}", "0").replace("${left}", "0").replace("${margin}", Float.toString(2 * density));
        // A formula that exp4j cannot parse or evaluate throws out of this method.
        return (float) new ExpressionBuilder(expression)
                .functions(new Function("px", 1) {
                    @Override
                    public double apply(double... args) {
                        return args[0];
                    }
                }, new Function("dp", 1) {
                    @Override
                    public double apply(double... args) {
                        // With a density of 2, dp(10) gives 20 pixels.
                        return args[0] * density;
                    }
                }).build().evaluate();
    }
}
