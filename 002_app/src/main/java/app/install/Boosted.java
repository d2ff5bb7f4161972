/*
 * Describes a boosted bundle by slug, Minecraft version and a list of BoostMod entries, and
 * exposes the slug through BoostedInfo. Equality and hashing cover all three fields. The mods list
 * is stored as passed in, so later changes to that list alter both results.
 */
package app.install;

import app.util.CollectionHashing;
import java.util.ArrayList;

public final class Boosted implements BoostedInfo {
   public final String slug;
   public final String minecraft;
   public final ArrayList<BoostMod> mods;

   public Boosted(String slug, String minecraft, ArrayList mods) {
      Q2.j_2.e("slug", slug);
      this.slug = slug;
      this.minecraft = minecraft;
      this.mods = mods;
   }

   @Override
   public final String getSlug() {
      return this.slug;
   }

   @Override
   public String toString() {
      return "Boosted(slug=" + this.slug + ", minecraft=" + this.minecraft + ", mods=" + this.mods + ")";
   }

   @Override
   public int hashCode() {
      int hash = this.slug.hashCode() * 31;
      hash = CollectionHashing.hashCombine(hash, 31, this.minecraft);
      // The mods term is added last, without a further multiply; ArrayList's own hash depends on
      // element order, so the same mods in another order usually hash differently.
      return hash + this.mods.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Boosted) {
            Boosted that = (Boosted)other;
            if (Q2.j_2.a(this.slug, that.slug)) {
               // Fields are checked in the order slug, minecraft, mods, and the first mismatch
               // returns false.
               if (this.minecraft.equals(that.minecraft)) {
                  if (this.mods.equals(that.mods)) {
                     return true;
                  }

                  return false;
               }

               return false;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }
}
