// androidx.core.app.ServiceCompat (startForeground) under the name the shrunk code uses
package I0;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;

public final class k_2 {

    private k_2() {
    }

    /** startForeground with the install service's notification id 7001, as a data-sync service. */
    public static void u(Service service, Notification notification) {
        ServiceCompat.startForeground(service, 7001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
