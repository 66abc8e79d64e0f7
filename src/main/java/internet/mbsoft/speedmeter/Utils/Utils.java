/*
 * Static helpers: formatSpeed prints a byte rate as B/s, KB/s or MB/s with up to two decimals, and
 * pxToDp divides pixels by xdpi/160.
 */
package internet.mbsoft.speedmeter.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;

public class Utils {
    static DecimalFormat df = new DecimalFormat("#.##");
    public static String formatSpeed(Long data){
        String speed=" ";
        // Example: 1536 falls in the second branch, and 1536/1024.0 = 1.5 gives "1.5 KB/s".
        if (data<1024){
            speed=(data+" B/s");
        }else if (data<1024*1024){
            speed=(df.format(data/1024.0)+" KB/s");
        }else if (data>=1024*1024){
            speed=(df.format(data/(1024.0*1024))+" MB/s");
        }

        return speed;
    }


    public static int pxToDp(Context context,int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
