/*
 * Starts DataService on any broadcast this receiver gets, but only when the service's static
 * service_status flag is false, so a start request is skipped while that flag is set.
 */
package internet.mbsoft.speedmeter.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import internet.mbsoft.speedmeter.Service.DataService;

public class DataReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (!DataService.service_status) {
            Intent intentService = new Intent(context, DataService.class);
            context.startService(intentService);
        }
    }
}
