/*
 * Draws one status line by passing the stored label and byte count to ServerScreens.StatusLabel,
 * along with the flags value that d0.b_2.z(1) returns.
 */
package app.ui4;

public final class MemoryInfoRow implements P2.e_2 {

   public final String label;
   public final long bytes;


   public MemoryInfoRow(int kind, long bytes, String label) {
      this.label = label;
      this.bytes = bytes;
   }

   @Override
   public final Object g(Object composerArg, Object changedArg) {
      d0.s_2 composer = (d0.s_2)composerArg;
      ((Integer)changedArg).getClass();
      int updatedChanged = d0.b_2.z(1);
      ServerScreens.StatusLabel(this.label, this.bytes, composer, updatedChanged);
      return B2.o_2.a;
   }
}
