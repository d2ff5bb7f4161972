// androidx.compose.foundation.text.selection.SelectedTextType (editable or static text, in that order) under the name the shrunk code uses
package ui;

public enum TextFieldKind {
    EDITABLE_TEXT, STATIC_TEXT
}
