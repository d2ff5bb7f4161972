package app.install;

/**
 * Plain mutable holder for a transfer's counters, speed and name; nothing is validated.
 */
public final class TransferStats {
   public long downloaded;
   public long total;
   public double speed;
   public String name;
}
