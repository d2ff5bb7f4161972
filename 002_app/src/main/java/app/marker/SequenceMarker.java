// kotlin.jvm.internal.markers.KMappedMarker under the name the shrunk code uses
package app.marker;

public interface SequenceMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
