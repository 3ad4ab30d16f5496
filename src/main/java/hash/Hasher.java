/*
 * Accumulates an int hash starting from 1, multiplying by 31 and adding each value's folded bits.
 */
package hash;

public final class Hasher {

      public int hash = 1;

      /**
       * Returns this for chaining; for example, from 1, putDouble(0.0) folds to 0 and gives 31.
       */
      public final Hasher putDouble(double value) {
      hash = hashDouble(hash, value);
      return this;
   }

      public static int hashDouble(int hash, double value) {
      return hashLong(hash, Double.doubleToLongBits(value));
   }

      public static int hashLong(int hash, long value) {
      // Fold the 64-bit value into 32 bits before combining.
      return combine(hash, (int) (value ^ (value >>> 32)));
   }

      public static int combine(int hash, int b) {
      return hash * 31 + b;
   }

      @Override
   public final int hashCode() {
      return hash;
   }
}
