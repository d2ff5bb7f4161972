// kotlin.jvm.internal.markers.KMappedMarker under the name the shrunk code uses
package markers;

public interface SequenceMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
