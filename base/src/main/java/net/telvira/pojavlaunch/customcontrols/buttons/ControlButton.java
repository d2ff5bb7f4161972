package net.telvira.pojavlaunch.customcontrols.buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.function.UnaryOperator;

import org.lwjgl.glfw.CallbackBridge;

import net.telvira.pojavlaunch.customcontrols.ControlData;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

/**
 * One control on screen: its label and icon on its background, at the controls' opacity; in the
 * game a press sends its keys (and a tap clicks it), in the editor a drag moves it.
 */
@SuppressLint("ViewConstructor")
public class ControlButton extends TextView {
    /** How a control's name shows as its label; a brand may translate it. */
    public static UnaryOperator<String> sLabels = UnaryOperator.identity();

    protected final ControlData mProperties;
    private final boolean mEditing;
    private float mDownX;
    private float mDownY;

    public ControlButton(Context context, ControlData properties, boolean editing) {
        super(context);
        mProperties = properties;
        mEditing = editing;
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setText(properties.showLabel ? sLabels.apply(properties.name) : "");
        GradientDrawable background = new GradientDrawable();
        background.setColor(properties.bgColor);
        background.setStroke(Math.round(properties.strokeWidth), properties.strokeColor);
        background.setCornerRadius(properties.cornerRadius / 100f * properties.height);
        // Astra's layouts ask for its own button look by style.
        setBackground("astra".equals(properties.style) ? new AstraControlDrawable(properties.bgColor,
                properties.strokeColor, properties.strokeWidth, properties.cornerRadius, false) : background);
        // An icon (drawable ctrl_ic_<icon>) shows in white over the button.
        int icon = properties.icon == null ? 0 : getResources().getIdentifier("ctrl_ic_" + properties.icon, "drawable", context.getPackageName());
        if (icon != 0) {
            Drawable drawable = context.getDrawable(icon).mutate();
            drawable.setTint(0xFFFFFFFF);
            setForeground(new InsetDrawable(drawable, 0.24f));
        }
        setAlpha(properties.opacity * LauncherPreferences.PREF_ASTRA_CTRL_OPACITY);
    }

    public ControlData getProperties() {
        return mProperties;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEditing) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getRawX() - getX();
                mDownY = event.getRawY() - getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                setX(event.getRawX() - mDownX);
                setY(event.getRawY() - mDownY);
                mProperties.dynamicX = Float.toString(getX());
                mProperties.dynamicY = Float.toString(getY());
            }
            return true;
        }
        boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (down || event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            for (int key : mProperties.keycodes) {
                if (key > 0) CallbackBridge.sendKeyPress(key, CallbackBridge.getCurrentMods(), down);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }
}
