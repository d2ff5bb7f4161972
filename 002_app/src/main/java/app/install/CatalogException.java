/*
 * Wraps a UserError as a checked exception whose message is the error's payload cast to String.
 */
package app.install;

import app.ui2.UserError;

public final class CatalogException extends Exception {
   public final UserError error;

   public CatalogException(UserError error) {
      super((String)error.payload);
      this.error = error;
   }
}
