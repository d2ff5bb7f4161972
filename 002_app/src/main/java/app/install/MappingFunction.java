/*
 * Adapts a FunctionSwitch to java.util.function.Function: whatever the kind, apply casts its input
 * to String, passes it to delegate.map and returns the result cast to String.
 */
package app.install;

import app.coroutine.FunctionSwitch;
import java.util.function.Function;

public final class MappingFunction implements Function {
   public final int kind;
   public final FunctionSwitch delegate;

   public MappingFunction(FunctionSwitch delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.kind) {
         case 0:
            return (String) this.delegate.map((String) value);
         default:
            return (String) this.delegate.map((String) value);
      }
   }
}
