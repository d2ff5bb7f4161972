package app.ui4;

/** A choice a chip row picks and keeps in a state (the Java catalog's DeviceType list); ThunkAction kind 0 stores it. */
public interface Selection {
}
