// the foundation text field class (internal there) whose change channel ChangeNotifier feeds, under the
// name the shrunk code uses: the one member the code calls
package sources;

import kotlinx.coroutines.channels.Channel;

public interface ChangeSource {
    Channel channel();
}
