/*
 * Holds date, total, wifi and mobile strings plus an isHeader flag.
 */
package internet.mbsoft.speedmeter.Utils;

import android.content.Context;

public class DataInfo {

    public String date;
    Context context;
    public String total;
    public String wifi,mobile;
    public boolean isHeader;

}
