// the lambdas the optimiser merged under the name the shrunk code uses; kinds 27 and 28 are the app's own: the JSON
// writer's transforms (an object's entry as "key":value, an array's element as its value)
package Z0;

import java.util.Map;

import P2.c_2;
import app.launch.LaunchUtils;

public final class q_2 implements c_2 {
    public final int kind;

    public q_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object h(Object value) {
        switch (this.kind) {
            case 27: {
                Map.Entry entry = (Map.Entry) value;
                return LaunchUtils.quoteJsonString(String.valueOf(entry.getKey())) + ":" + LaunchUtils.toJsonValue(entry.getValue());
            }
            case 28:
                return LaunchUtils.toJsonValue(value);
            default:
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
