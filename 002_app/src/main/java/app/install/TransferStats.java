package app.install;

/**
 * Plain mutable holder for a transfer's counters, speed and name; nothing is validated.
 */
public final class TransferStats {
   public long downloaded;
   public long total;
   public double speed;
   public String name;
   /** The progress the ETA is measured for, the bytes and time it started at, and the smoothed ETA (-1: none yet). */
   public String id;
   public long startBytes;
   public long startTime;
   public double smoothedEta = -1.0;
}
