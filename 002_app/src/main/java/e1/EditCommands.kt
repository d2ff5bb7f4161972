// androidx.compose.ui.text.input's EditCommand and its commands under the names the shrunk code uses
// (a = annotatedString, b = newCursorPosition of SetComposingTextCommand; an AnnotatedString's f = text;
// CommitTextCommand, which the code also makes, is a_2)
package e1

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand

typealias g_2 = EditCommand
typealias v_2 = SetComposingTextCommand
typealias u_2 = SetComposingRegionCommand
typealias e_2 = DeleteSurroundingTextCommand
typealias f_2 = DeleteSurroundingTextInCodePointsCommand
typealias w_2 = SetSelectionCommand
typealias j_2 = FinishComposingTextCommand
typealias d_2 = DeleteAllCommand

val SetComposingTextCommand.a: AnnotatedString
    get() = annotatedString

val SetComposingTextCommand.b: Int
    get() = newCursorPosition

val AnnotatedString.f: String
    get() = text
