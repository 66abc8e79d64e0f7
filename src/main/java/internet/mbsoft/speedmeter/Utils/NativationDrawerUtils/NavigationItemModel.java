/*
 * Plain data holder that pairs one drawer menu title with its icon; it is built with the empty
 * constructor and filled through the setters.
 */
package internet.mbsoft.speedmeter.Utils.NativationDrawerUtils;

import android.graphics.drawable.Drawable;

public class NavigationItemModel {

    String menuTitle;
    Drawable menuIcon;

    public NavigationItemModel() {
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public Drawable getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(Drawable menuIcon) {
        this.menuIcon = menuIcon;
    }

}
