// com.google.gson.internal.Streams (parse) under the name the shrunk code uses
package o2;

import com.google.gson.JsonElement;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;

public final class d_2 {
    private d_2() {
    }

    public static JsonElement i(JsonReader reader) {
        return Streams.parse(reader);
    }
}
