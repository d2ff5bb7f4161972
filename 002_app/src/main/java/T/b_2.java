// a text context menu state of androidx.compose.foundation (the one its dropdown's items act on) under the
// name the shrunk code uses; the shrunk code only names it as a type
package T;

public interface b_2 {
}
