package e1

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand

// androidx.compose.ui.text.input.CommitTextCommand under the name the shrunk code uses: the real command,
// made from the text and cursor position given, to which it hands on (a = annotatedString, b = newCursorPosition).
class a_2(@JvmField val command: CommitTextCommand) : EditCommand by command {
    constructor(text: String, newCursorPosition: Int) : this(CommitTextCommand(text, newCursorPosition))

    val a: AnnotatedString
        get() = command.annotatedString

    val b: Int
        get() = command.newCursorPosition

    override fun equals(other: Any?) = other is a_2 && other.command == command
    override fun hashCode() = command.hashCode()
    override fun toString() = command.toString()
}
