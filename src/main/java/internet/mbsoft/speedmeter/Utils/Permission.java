package internet.mbsoft.speedmeter.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class Permission {
    public static final int REQUEST_CODE_READ_CALL_LOG_ASK_PERMISSIONS = 101;
    public final Context mContext;

    public Permission(Context mContext) {
        this.mContext = mContext;
    }




    /**
     * Below API 23 it returns true, because permissions are granted at install. When denied, it
     * asks for READ_CALL_LOG and returns false. The result arrives in
     * onRequestPermissionsResult with REQUEST_CODE_READ_CALL_LOG_ASK_PERMISSIONS.
     */
    public boolean isCALL_LOG_ReadPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Cantact Persion", "Permission is granted");
                return true;
            } else {

                Log.v("Contact Persion", "Permission is revoked");
                // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
                ActivityCompat.requestPermissions((AppCompatActivity) mContext, new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_CODE_READ_CALL_LOG_ASK_PERMISSIONS);
                return false;
            }
        }
        else {
            return true;
        }
    }

}
