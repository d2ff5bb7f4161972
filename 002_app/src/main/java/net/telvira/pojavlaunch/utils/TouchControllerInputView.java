/*
 * A focusable Android View that serves as a text editor for the soft keyboard. Keyboard edits
 * arrive through InputConnectionImpl; each one computes a new immutable a_2 text state. A changed
 * state is stored in `state`, reported to the keyboard as the new selection, and handed to
 * `listener`. Updates coming the other way (a new state, the text area, the cursor rectangle,
 * showing or hiding the keyboard) are posted to the view's message queue, so the static handle
 * methods apply them on the UI thread. `state` is read once into a local at the start of each
 * method, so one call works on one consistent state.
 */
package net.telvira.pojavlaunch.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import app.input.KeyboardListener;
import app.input.TouchStateListener;
import messages.FloatRect;
import o4.a_2;
import o4.b_2;

/**
 * The text field of the in-game mod on the app's side: the keyboard edits its text state, each
 * change goes to the listener (the input session, which sends it to the mod), and the mod's own
 * state, text area and cursor come back through TouchStateListener and KeyboardListener.
 */
public class TouchControllerInputView extends View implements TouchStateListener, KeyboardListener {

    /** Makes a new text state from the current one. */
    public interface TextInputStateUpdater {
        /**
         * Returning a state equal to the input means no change: update then neither stores it,
         * moves the keyboard's selection nor notifies the listener.
         */
        a_2 update(a_2 state);
    }

    public interface StateChangedListener {
        void onStateChanged(a_2 state);
    }

    /**
     * Starts with empty text and b_2.c as both composition and selection. It is volatile and
     * replaced whole, so a write from one thread is seen complete by the next read on another.
     */
    public volatile a_2 state = new a_2("", b_2.c, b_2.c, false);
    public StateChangedListener listener;
    public FloatRect area;
    /**
     * Kept even while cursor updates are off, so an immediate request can report it at once.
     */
    public FloatRect cursor;
    /**
     * Set by requestCursorUpdates; handleRectUpdate reports to the keyboard only while this is
     * true.
     */
    public boolean cursorUpdates;

    public TouchControllerInputView(Context context) {
        super(context);
        // Both focus flags are needed for requestFocus to succeed in touch mode, which
        // handlePostedRefresh relies on before showing the keyboard.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public InputMethodManager inputMethods() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // True tells the input method framework this view accepts text, so it asks
        // onCreateInputConnection for a connection.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        a_2 current = state;
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        // No fullscreen or extract UI, so the keyboard edits in place over the field rather than
        // in its own full-screen editor.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // The initial selection comes from the current state: selection start 3 with length 2
        // gives 3 to 5.
        outAttrs.initialSelStart = current.c.a;
        outAttrs.initialSelEnd = current.c.a();
        // A new connection each time, whose composingText starts empty.
        return new InputConnectionImpl(this);
    }

    @Override
    public void updateArea(FloatRect area) {
        // Posting moves the work onto the UI thread, where view layout and input method calls
        // belong.
        post(new ViewActionRunnable(this, area, 0));
    }

    @Override
    public void updateCursor(FloatRect cursor) {
        post(new ViewActionRunnable(this, cursor, 1));
    }

    @Override
    public void updateState(a_2 state) {
        post(new ActionRunnable(this, state, 1));
    }

    @Override
    public void showKeyboard() {
        post(new CallbackRunnable(this, 1));
    }

    @Override
    public void hideKeyboard() {
        // The window token is read when the posted action runs, not when hideKeyboard is called.
        post(() -> inputMethods().hideSoftInputFromWindow(getWindowToken(), 0));
    }

    /** The mod's state replaces the field's; the keyboard restarts when the text changed. */
    public static void applyTextState(TouchControllerInputView view, a_2 newState) {
        a_2 old = view.state;
        view.state = newState;
        // Different text leaves the keyboard's cached text stale, so input restarts and the
        // keyboard rereads it through onCreateInputConnection. Equal text needs only the selection
        // and composition reported.
        if (!old.a.equals(newState.a)) {
            view.inputMethods().restartInput(view);
        } else {
            updateSelection(view, newState);
        }
    }

    /** Focuses the field and shows the keyboard on it. */
    public static void handlePostedRefresh(TouchControllerInputView view) {
        // Focus comes first because showSoftInput acts on the focused view; restartInput between
        // them binds a fresh connection carrying the current selection.
        view.requestFocus();
        view.inputMethods().restartInput(view);
        view.inputMethods().showSoftInput(view, 0);
    }

    /** The text area, in the game window's pixels: the field takes its place and size. */
    public static void handleRectChange(TouchControllerInputView view, FloatRect rect) {
        view.area = rect;
        // The rectangle is stored before the null check, so null clears `area` and leaves the view
        // where it was.
        if (rect == null) {
            return;
        }
        view.setX(rect.left);
        view.setY(rect.top);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params, only the position moves.
        if (params != null) {
            // Sizes are rounded and kept at least 1 px: a width of 120.6 gives 121, and 0.3 gives
            // 1.
            params.width = Math.max(1, Math.round(rect.width));
            params.height = Math.max(1, Math.round(rect.height));
            view.setLayoutParams(params);
        }
    }

    /** The text cursor, in the game window's pixels: told to the keyboard when it asked for it. */
    public static void handleRectUpdate(TouchControllerInputView view, FloatRect rect) {
        view.cursor = rect;
        // The rectangle is stored first so a later immediate request can send it; nothing goes to
        // the keyboard unless cursor updates were asked for.
        if (rect == null || !view.cursorUpdates) {
            return;
        }
        a_2 current = view.state;
        Matrix matrix = new Matrix();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // rect is in the parent's coordinates, so the matrix translates by the parent's screen
        // origin, which is the view's screen position minus its own x and y. A view on screen at
        // (150, 420) with x, y of (50, 20) shifts by (100, 400).
        matrix.setTranslate(location[0] - view.getX(), location[1] - view.getY());
        CursorAnchorInfo.Builder builder = new CursorAnchorInfo.Builder()
                .setSelectionRange(current.c.a, current.c.a())
                .setInsertionMarkerLocation(rect.left, rect.top, rect.top + rect.height, rect.top + rect.height,
                        CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION)
                .setMatrix(matrix);
        // Composing text is sent only while a composition is open, meaning its length is not 0.
        if (current.b.b != 0) {
            builder.setComposingText(current.b.a, current.a.substring(current.b.a, current.b.a()));
        }
        view.inputMethods().updateCursorAnchorInfo(view, builder.build());
    }

    static void updateSelection(TouchControllerInputView view, a_2 current) {
        // Passing -1 for both ends tells the input method manager there is no composition.
        int composingStart = current.b.b != 0 ? current.b.a : -1;
        int composingEnd = current.b.b != 0 ? current.b.a() : -1;
        view.inputMethods().updateSelection(view, current.c.a, current.c.a(), composingStart, composingEnd);
    }

    /** The keyboard's connection: every edit is a TextInputStateUpdater applied to the field's state. */
    public static class InputConnectionImpl extends BaseInputConnection {
        public final TouchControllerInputView view;
        /**
         * updateForConnection reads the composing text from here, so setComposingText stores it
         * before calling update.
         */
        public CharSequence composingText = "";

        public InputConnectionImpl(TouchControllerInputView view) {
            // fullEditor is false: the text lives in the view's state, and the overrides below
            // edit that state.
            super(view, false);
            this.view = view;
        }

        /**
         * Applies the updater to a state read once. A changed result is stored, reported as the
         * new selection, and only then passed to the listener. It returns true in every case, so
         * the keyboard treats each edit as accepted, even one that changed nothing.
         */
        public boolean update(TextInputStateUpdater updater) {
            a_2 old = view.state;
            a_2 next = updater.update(old);
            if (!next.equals(old)) {
                view.state = next;
                updateSelection(view, next);
                StateChangedListener listener = view.listener;
                if (listener != null) {
                    listener.onStateChanged(next);
                }
            }
            return true;
        }

        @Override
        public boolean setSelection(int start, int end) {
            return update(new InputConnectionUpdater(this, start, end, 0));
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            return update(new InputConnectionUpdater(this, start, end, 1));
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            return update(new InputConnectionUpdater(this, beforeLength, afterLength, 2));
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // The keyboard's newCursorPosition is not passed on.
            return update(new UriCallbackUpdater(this, text));
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            composingText = text;
            return update(new InputStateForwarder(this));
        }

        @Override
        public boolean finishComposingText() {
            return update(new TextEditUpdater(0));
        }

        @Override
        public boolean performContextMenuAction(int id) {
            // Only select all is handled; any other menu action returns false, so the keyboard
            // knows it was not done.
            if (id == android.R.id.selectAll) {
                return update(new TextEditUpdater(5));
            }
            return false;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key-ups and repeats of other actions are answered true and ignored, so each key acts
            // once, on its down event.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            boolean shift = event.isShiftPressed();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Shift picks a different TextEditUpdater kind for the right and left arrows,
                    // so each arrow has two behaviours.
                    return update(new TextEditUpdater(shift ? 1 : 2));
                case KeyEvent.KEYCODE_DEL:
                    return update(new TextEditUpdater(3));
                case KeyEvent.KEYCODE_FORWARD_DEL:
                    return update(new TextEditUpdater(4));
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return update(new TextEditUpdater(shift ? 6 : 7));
                case KeyEvent.KEYCODE_ENTER:
                    // Enter is inserted as a newline character through commitText.
                    return commitText("\n", 1);
                default:
                    int unicode = event.getUnicodeChar();
                    // A key with no character (getUnicodeChar gives 0) is reported as handled and
                    // changes nothing. Other keys are committed as text; toChars builds a
                    // surrogate pair for code points above U+FFFF.
                    return unicode == 0 || commitText(new String(Character.toChars(unicode)), 1);
            }
        }

        @Override
        public CharSequence getTextBeforeCursor(int length, int flags) {
            a_2 current = view.state;
            // Returns up to length characters ending at the selection start, clamped at 0: length
            // 10 with start 4 returns the first 4 characters.
            return current.a.substring(Math.max(0, current.c.a - length), current.c.a);
        }

        @Override
        public CharSequence getTextAfterCursor(int length, int flags) {
            a_2 current = view.state;
            // The long arithmetic keeps a huge length such as Integer.MAX_VALUE from overflowing.
            // For an 8-character text with selection end 6 and length 5, it returns characters 6
            // to 8.
            return current.a.substring(current.c.a(), (int) Math.min(current.a.length(), (long) current.c.a() + length));
        }

        @Override
        public CharSequence getSelectedText(int flags) {
            a_2 current = view.state;
            // Returns null, not an empty string, when nothing is selected.
            return current.c.b == 0 ? null : current.a.substring(current.c.a, current.c.a());
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            // Either flag turns reports on; a mode with neither turns them off.
            view.cursorUpdates = (cursorUpdateMode & (CURSOR_UPDATE_IMMEDIATE | CURSOR_UPDATE_MONITOR)) != 0;
            if ((cursorUpdateMode & CURSOR_UPDATE_IMMEDIATE) != 0) {
                // An immediate request also sends the last known cursor at once; handleRectUpdate
                // returns early if none has arrived yet.
                handleRectUpdate(view, view.cursor);
            }
            return true;
        }

        static int clamp(int index, String text) {
            // Pulls an index into 0 to length: -3 becomes 0, and 12 on a 10-character text becomes
            // 10.
            return Math.max(0, Math.min(index, text.length()));
        }

        /** The range the next text replaces: the composition, else the selection. */
        static b_2 target(a_2 state) {
            // A composition of nonzero length wins, so typing while composing replaces the
            // composed word rather than the selection.
            return state.b.b != 0 ? state.b : state.c;
        }

        /**
         * With text "hello", selection at 1 of length 3 and inserted "a", the result is "hao" with
         * the cursor at 2. When composing, the inserted span becomes the new composition; empty
         * inserted text leaves none.
         */
        static a_2 replace(a_2 state, CharSequence text, boolean composing) {
            b_2 range = target(state);
            String inserted = text.toString();
            String newText = state.a.substring(0, range.a) + inserted + state.a.substring(range.a());
            int end = range.a + inserted.length();
            b_2 composition = composing && !inserted.isEmpty() ? new b_2(range.a, inserted.length()) : b_2.c;
            // The final flag is reset to false on every replace.
            return new a_2(newText, composition, new b_2(end, 0), false);
        }

        /** setSelection: the selection from start to end, its start the moving edge when end comes first. */
        public static a_2 updateForRange(InputConnectionImpl impl, int start, int end, a_2 state) {
            // The arguments may come reversed: setSelection(5, 2) gives a selection at 2 of length
            // 3 with the flag set, because start is greater than end.
            int from = clamp(Math.min(start, end), state.a);
            int to = clamp(Math.max(start, end), state.a);
            return a_2.a(state, null, null, new b_2(from, to - from), start > end, 3);
        }

        /** setComposingRegion: the composition from start to end (none when empty). */
        public static a_2 updateForRegion(InputConnectionImpl impl, int start, int end, a_2 state) {
            int from = clamp(Math.min(start, end), state.a);
            int to = clamp(Math.max(start, end), state.a);
            // When from equals to, the composition is cleared rather than left empty but open.
            return a_2.a(state, null, to == from ? b_2.c : new b_2(from, to - from), null, false, 13);
        }

        /** deleteSurroundingText: before chars before the selection and after chars after it go. */
        public static a_2 updateForLengths(InputConnectionImpl impl, int before, int after, a_2 state) {
            int start = state.c.a;
            int end = state.c.a();
            // The selected text itself stays; only the text around it goes, and negative lengths
            // count as 0. For "abcdef" with selection 2 to 3, before 1 and after 2, from is 1 and
            // to is 5, giving "acf" with the selection at 1, length 1.
            int from = Math.max(0, start - Math.max(0, before));
            int to = (int) Math.min(state.a.length(), (long) end + Math.max(0, after));
            String text = state.a.substring(0, from) + state.a.substring(start, end) + state.a.substring(to);
            // The composition is cleared, and the state's final flag is carried over unchanged.
            return new a_2(text, b_2.c, new b_2(from, end - start), state.d);
        }

        /** commitText: the text replaces the composition or the selection; the cursor goes after it. */
        public static a_2 updateForText(InputConnectionImpl impl, CharSequence text, a_2 state) {
            return replace(state, text, false);
        }

        /** setComposingText: the connection's composing text replaces the composition or the selection. */
        public static a_2 updateForConnection(InputConnectionImpl impl, a_2 state) {
            return replace(state, impl.composingText, true);
        }

        /** finishComposingText: the composed text stays, the composition ends. */
        public static a_2 updateFromState(a_2 state) {
            // Text and selection stay; only the composition is cleared, and the final flag becomes
            // false.
            return a_2.a(state, null, b_2.c, null, false, 13);
        }

        /** Select all. */
        public static a_2 updateStateOnly(a_2 state) {
            // Selects 0 to the text length and clears the composition; on empty text the selection
            // is at 0 with length 0.
            return new a_2(state.a, b_2.c, new b_2(0, state.a.length()), false);
        }
    }
}
