/*
 * Shows a full-screen dialog with one card per entry of StellarControls.LAYOUTS, plus a server
 * card when asked, and lets the player pick one. The current pick lives in a one-element array
 * that the card click handlers, the refresh runnable and the "use" button all share. Refresh
 * restyles every card and rewrites the detail line from that value. "Use" calls
 * StellarControls.choose, then setRemember, marks the result saved and dismisses. The dismiss
 * listener reports that flag to the caller whether the dialog closed through "use", the close
 * button or back.
 */
package net.telvira.pojavlaunch.stellar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.R;

/**
 * Full-screen control-layout picker. Four preview cards — Arco / Clásico / Pro / Zurdos — plus an
 * optional server card. Tap a card to select, the detail line updates, then the "use" button
 * persists the choice and installs the layout onto the Stellar profiles. The caller decides whether
 * to skip this entirely (see {@link StellarControls#shouldAsk}).
 */
public final class StellarControlsPicker {

    /**
     * onDone runs from the dialog's dismiss listener, so it fires once per dismissal; saved is
     * false when the player left through close or back without a successful "use".
     */
    public interface Listener {
        /** Called on dismiss. {@code saved} = a layout was chosen and persisted. */
        void onDone(boolean saved);
    }

    private StellarControlsPicker() {}

    /**
     * Show the picker. {@code withServer} adds the server card.
     */
    public static void show(Activity activity, boolean withServer, final Listener listener) {
        final Dialog dialog = new Dialog(activity, R.style.StellarFullDialog);
        dialog.setContentView(R.layout.dialog_stellar_controls);
        // Back is allowed to close the dialog; it goes through the same dismiss listener and
        // reports saved as false unless "use" already succeeded.
        dialog.setCancelable(true);

        // Converts dp sizes to pixels below; for example, at density 2.75 the 300dp card width
        // becomes 825px.
        final float density = activity.getResources().getDisplayMetrics().density;

        // Size each "tip" row's leading icon to 20dp.
        ViewGroup tips = dialog.findViewById(R.id.stellar_controls_tips);
        // Only TextView children that have a start drawable are resized; any other child is
        // skipped.
        for (int i = 0; i < tips.getChildCount(); i++) {
            View child = tips.getChildAt(i);
            if (!(child instanceof TextView)) continue;
            TextView tip = (TextView) child;
            Drawable[] dr = tip.getCompoundDrawablesRelative();
            // dr[0] is the start drawable. setCompoundDrawablesRelative keeps the bounds just set,
            // and the three nulls clear any top, end or bottom drawable.
            if (dr[0] != null) {
                // At density 3 this is 60px square.
                int wh = (int) (20 * density);
                dr[0].setBounds(0, 0, wh, wh);
                tip.setCompoundDrawablesRelative(dr[0], null, null, null);
            }
        }

        // Ordered selectable keys: the four layouts, then optionally the server card.
        final List<String> keys = new ArrayList<>();
        // The order of keys sets the card order and must line up with cardViews, because refresh
        // pairs keys.get(i) with cardViews.get(i).
        for (StellarControls.Layout l : StellarControls.LAYOUTS) keys.add(l.key);
        if (withServer) keys.add(StellarControls.SERVER);

        // Seed the selection with the player's current choice when valid, else the recommended (Arco).
        String current = StellarControls.choice(activity);
        // A one-element array lets the lambdas change the selection while the variable stays
        // final. If the stored choice is SERVER but withServer is false, keys lacks it and the
        // seed falls back to LAYOUTS[0].
        final String[] selected = {
                (current != null && keys.contains(current)) ? current : StellarControls.LAYOUTS[0].key
        };

        LinearLayout cards = dialog.findViewById(R.id.stellar_controls_cards);
        final TextView details = dialog.findViewById(R.id.stellar_controls_details);
        final List<View> cardViews = new ArrayList<>();

        // The selected card gets the highlighted background at full size; every other card shrinks
        // to 0.96 over 120ms. find returns null for SERVER, so the detail line switches to the
        // server text.
        final Runnable refresh = () -> {
            for (int i = 0; i < cardViews.size(); i++) {
                boolean picked = keys.get(i).equals(selected[0]);
                cardViews.get(i).setBackgroundResource(
                        picked ? R.drawable.stellar_card_selected : R.drawable.stellar_card_bg);
                cardViews.get(i).animate().scaleX(picked ? 1.0f : 0.96f)
                        .scaleY(picked ? 1.0f : 0.96f).setDuration(120).start();
            }
            StellarControls.Layout info = StellarControls.find(selected[0]);
            details.setText(info != null ? info.details : R.string.stellar_controls_server_details);
        };

        for (String key : keys) {
            // Gets the stored choice, not the live selection, so the "current" badge stays on the
            // persisted layout while taps move the highlight.
            View card = buildCard(activity, key, current, density);
            card.setOnClickListener(v -> {
                // Each iteration's key is captured separately, so every card sets its own key.
                selected[0] = key;
                refresh.run();
            });
            // Cards have a fixed 300dp width and wrap their height, with a 12dp end gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd((int) (12 * density));
            cards.addView(card, lp);
            cardViews.add(card);
        }
        // Initial pass so the seeded selection is highlighted and described before any tap.
        refresh.run();

        final boolean[] saved = {false};

        final CompoundButton remember = dialog.findViewById(R.id.stellar_controls_remember);
        // The toggle starts from the stored preference, which defaults to true.
        remember.setChecked(StellarControls.remember(activity));

        dialog.findViewById(R.id.stellar_controls_use).setOnClickListener(v -> {
            try {
                // choose stores the key before installing, so an IOException here still leaves the
                // new key stored. setRemember is skipped, saved stays false and the dialog stays
                // open.
                StellarControls.choose(activity, selected[0]);
                StellarControls.setRemember(activity, remember.isChecked());
                saved[0] = true;
                StellarControls.Layout info = StellarControls.find(selected[0]);
                // The toast names the layout, or uses the server label when find returns null.
                Toast.makeText(activity, activity.getString(R.string.stellar_controls_saved,
                        activity.getString(info != null ? info.name : R.string.stellar_controls_server)),
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } catch (IOException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // failing.
                Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
        dialog.findViewById(R.id.stellar_controls_close).setOnClickListener(v -> dialog.dismiss());

        // The listener is optional; a null listener makes dismissal silent.
        dialog.setOnDismissListener(dlg -> { if (listener != null) listener.onDone(saved[0]); });
        dialog.show();
    }

    /** Build one preview card: hero thumb, name, badge, tagline. */
    private static View buildCard(Activity activity, String key, String current, float density) {
        // find returns null for SERVER, which selects the glyph branch and the server strings
        // below.
        StellarControls.Layout info = StellarControls.find(key);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * density);
        card.setPadding(pad, pad, pad, (int) (12 * density));
        card.setClickable(true);
        card.setFocusable(true);

        // Hero image (or a glyph for the server card), on the same rounded-rect background.
        if (info != null) {
            // The layout preview is cropped to fill the 134dp frame and clipped to the rounded
            // background's outline.
            ImageView hero = new ImageView(activity);
            hero.setImageResource(info.preview);
            hero.setScaleType(ImageView.ScaleType.CENTER_CROP);
            hero.setBackgroundResource(R.drawable.stellar_hero_clip);
            hero.setClipToOutline(true);
            LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (134 * density));
            card.addView(hero, hp);
        } else {
            // The server glyph is centred without cropping and is not clipped to the outline.
            ImageView hero = new ImageView(activity);
            hero.setImageResource(R.drawable.ic_stellar_controls);
            hero.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            hero.setBackgroundResource(R.drawable.stellar_hero_clip);
            LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (134 * density));
            card.addView(hero, hp);
        }

        // Name row with an optional status badge.
        LinearLayout nameRow = new LinearLayout(activity);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView name = text(activity, info != null ? info.name : R.string.stellar_controls_server,
                17f, R.font.poppins_semibold, 0xFFFFFFFF);
        // Width 0 with weight 1 lets the name take the leftover width and pushes any badge to the
        // end of the row.
        nameRow.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // "Current" outranks "recommended", and 0 means no badge. For example, with arco stored,
        // arco shows the green current badge instead of the yellow recommended one.
        int badgeRes = 0;
        if (key.equals(current)) badgeRes = R.string.stellar_controls_current;
        else if (info != null && info.recommended) badgeRes = R.string.stellar_controls_recommended;
        if (badgeRes != 0) {
            TextView badge = text(activity, badgeRes, 11f, R.font.poppins_semibold,
                    key.equals(current) ? 0xFF39D98A : 0xFFF7C948);
            badge.setBackgroundResource(R.drawable.stellar_badge_bg);
            int bp = (int) (3 * density);
            // Reuses the 10dp card padding horizontally, with 3dp above and below.
            badge.setPadding(pad, bp, pad, bp);
            nameRow.addView(badge);
        }
        LinearLayout.LayoutParams nrp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nrp.topMargin = (int) (8 * density);
        card.addView(nameRow, nrp);

        TextView tag = text(activity, info != null ? info.tagline : R.string.stellar_controls_server_tag,
                12f, R.font.poppins_regular, 0xFFC9D3E6);
        card.addView(tag);

        return card;
    }

    /**
     * Builds a text view at the given sp size and colour. If loading the font throws a
     * RuntimeException, it is ignored and the default typeface stays.
     */
    private static TextView text(Activity activity, int res, float sp, int font, int color) {
        TextView tv = new TextView(activity);
        tv.setText(res);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        try {
            tv.setTypeface(ResourcesCompat.getFont(activity, font));
        } catch (RuntimeException ignored) { }
        return tv;
    }
}
