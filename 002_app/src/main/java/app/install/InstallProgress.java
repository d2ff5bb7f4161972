/*
 * Immutable snapshot of one install step: a stage label, done and total counts, an InstallStatus
 * and a file name. The shorter constructors fill in InstallStatus.GAME and an empty file name. The
 * mask constructor picks those defaults flag by flag. Every constructor ends in the five-argument
 * one, and equality and hashing cover all five fields.
 */
package app.install;

import app.util.Strings;

public final class InstallProgress {
   public final String stage;
   public final long done;
   public final long total;
   public final InstallStatus step;
   public final String file;

   public InstallProgress(String stage, long done, long total, InstallStatus step, String file) {
      Q2.j_2.e("stage", stage);
      Q2.j_2.e("step", step);
      Q2.j_2.e("file", file);
      this.stage = stage;
      this.done = done;
      this.total = total;
      this.step = step;
      this.file = file;
   }

   /** A step of the game's install with no file named. */
   public InstallProgress(String stage, long done, long total) {
      this(stage, done, total, InstallStatus.GAME, "");
   }

   public InstallProgress(String stage, long done, long total, InstallStatus step) {
      this(stage, done, total, step, "");
   }

   // bit 8 of the mask selects the default step, bit 16 the empty file name
   public InstallProgress(String stage, long done, long total, InstallStatus step, String file, int mask) {
      // Example: mask 8 uses GAME but keeps file, mask 16 keeps step but uses an empty file, mask
      // 24 does both, and mask 0 keeps both arguments.
      this(stage, done, total, (mask & 8) != 0 ? InstallStatus.GAME : step, (mask & 16) != 0 ? "" : file);
   }

   @Override
   public String toString() {
      return "InstallProgress(stage=" + this.stage + ", done=" + this.done + ", total=" + this.total + ", step=" + this.step + ", file=" + this.file + ")";
   }

   @Override
   public int hashCode() {
      int hash = this.stage.hashCode() * 31;
      hash = Strings.hashCombine(hash, 31, this.done);
      hash = Strings.hashCombine(hash, 31, this.total);
      // step is added before the multiply and file is added last, continuing the multiply-by-31
      // chain started with stage and the two counts.
      hash = (hash + this.step.hashCode()) * 31;
      return hash + this.file.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof InstallProgress) {
            InstallProgress that = (InstallProgress)other;
            if (Q2.j_2.a(this.stage, that.stage)) {
               // done and total are compared as primitive values and step by reference; the first
               // difference returns false.
               if (this.done == that.done) {
                  if (this.total == that.total) {
                     if (this.step == that.step) {
                        if (Q2.j_2.a(this.file, that.file)) {
                           return true;
                        }

                        return false;
                     }

                     return false;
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
