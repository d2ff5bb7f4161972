/*
 * Holds a mod's slug and alpha flag as an immutable value; equals and hashCode both use exactly
 * these two fields, so instances can act as set members or map keys.
 */
package app.install;

public final class BoostMod {
   public final String slug;
   public final boolean alpha;

   public BoostMod(String slug, boolean alpha) {
      this.slug = slug;
      this.alpha = alpha;
   }

   @Override
   public String toString() {
      return "BoostMod(slug=" + this.slug + ", alpha=" + this.alpha + ")";
   }

   @Override
   public int hashCode() {
      int hash = this.slug.hashCode();
      // Example: a slug whose hash is 1 with alpha true gives 1231 + 1 * 31 = 1262, while alpha
      // false would give 1237 + 31 = 1268.
      return Boolean.hashCode(this.alpha) + hash * 31;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BoostMod) {
            BoostMod that = (BoostMod)other;
            if (Q2.j_2.a(this.slug, that.slug)) {
               if (this.alpha == that.alpha) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }
}
