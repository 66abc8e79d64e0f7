/*
 * Holds one app row: display name, package name in packet, switch state in box, and either a
 * Drawable icon or an int icons id. Each constructor sets only some fields; the rest keep Java
 * defaults.
 */
package internet.mbsoft.speedmeter.InternetController.Data;

import android.graphics.drawable.Drawable;

public class Product {
    public String name;

    public int icons;
    public boolean box;
    public Drawable icon;
    public String packet;

    public Product(String _describe, String _packet, boolean _box, Drawable icon) {
        name = _describe;
        packet = _packet;
        box = _box;
        this.icon=icon;
    }
    Product(String _describe,   Drawable icon){
        name=_describe;
        this.icon=icon;
    }
    Product(String name, int icon){
        this.name=name;
        this.icons=icon;
    }

    public Product(String _describe, String packagenm, Drawable icon) {
        name = _describe;
        packet = packagenm;
        this.icon=icon;
    }
}
