// com.google.gson.JsonParseException under the name the shrunk code uses
package m2;

import com.google.gson.JsonParseException;

public class q_2 extends JsonParseException {
    public q_2(String message, Throwable cause) {
        super(message, cause);
    }
}
