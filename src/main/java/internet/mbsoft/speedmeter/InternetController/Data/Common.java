/*
 * Builds lists of installed, non-system apps that request the INTERNET permission. Both methods
 * query the PackageManager with GET_PERMISSIONS, scan each package's requested permissions and
 * stop at the first INTERNET entry. getApplicationList leaves out this app itself and returns
 * Product entries with label, package name, icon and a flag read from the Killapps table through
 * Database. getApplicationListforbackground leaves out one fixed package name instead and returns
 * only package names, with no table lookup.
 */
package internet.mbsoft.speedmeter.InternetController.Data;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Common {

    Context context;
    Database db;

    /**
     * Each Common builds its own Database helper, and CheckPackage opens a writable handle on
     * every call.
     */
    public Common(Context context) {
        this.context = context;
        db = new Database(context);
    }

    public List<Product> getApplicationList() {

        List<Product> list = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        String[] requesstedpermessionlist;
        PackageManager packageManager = context.getPackageManager();

        // GET_PERMISSIONS is what fills requestedPermissions; without it the array stays null and
        // every package would be skipped.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

        for (PackageInfo app : pinfo) {

            // Packages that request no permissions have a null array and are left out.
            if (app.requestedPermissions != null) {
                requesstedpermessionlist = app.requestedPermissions;
                for (String permmission : requesstedpermessionlist) {
                    if (TextUtils.equals(permmission, Manifest.permission.INTERNET)) {
                        try {
                            // NameNotFoundException here means the package vanished after the list
                            // was taken; it is printed and the package is skipped.
                            ApplicationInfo ai = packageManager.getApplicationInfo(app.packageName, 0);
                            String packagename = context.getPackageName();
                            //skip system apps and our own app
                            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(packagename)) {
                                // A package found in Killapps gets box false and any other gets
                                // box true, which matches custom_switch, where switching off adds
                                // the package to Killapps and switching on removes it.
                                if (db.CheckPackage(app.packageName)) {
                                    Drawable icon=null;
                                    // If the icon fails to load it stays null and the app is still
                                    // listed.
                                    try {
                                        icon = app.applicationInfo.loadIcon(context.getPackageManager());
                                    }catch (Exception ignored){}
                                    list.add(new Product((String) packageManager.getApplicationLabel(ai),app.packageName, false,icon));
                                } else {
                                    Drawable icon=null;
                                    try {
                                        icon = app.applicationInfo.loadIcon(context.getPackageManager());
                                    }catch (Exception ignored){}

                                    list.add(new Product((String) packageManager.getApplicationLabel(ai),app.packageName, true,icon));
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Breaking after the first INTERNET entry means each package is handled at
                        // most once, whether it was added or not.
                        break;
                    }
                }
            }
        }
        return list;
    }


    public List<String> getApplicationListforbackground() {

        List<String> list = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        String[] requesstedpermessionlist;
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

        for (PackageInfo app : pinfo) {
            if (app.requestedPermissions != null) {
                requesstedpermessionlist = app.requestedPermissions;
                for (String permmission : requesstedpermessionlist) {
                    if (TextUtils.equals(permmission, Manifest.permission.INTERNET)) {
                        try {
                            ApplicationInfo ai = packageManager.getApplicationInfo(app.packageName, 0);
                            //skip system apps and the excluded package
                            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals("com.ccureongo.dsp")) {
                                list.add(app.packageName);
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }

        return list;
    }
}
