/*
 * Offers a static setTheme whose body does nothing.
 */
package internet.mbsoft.speedmeter.Utils;

public class ThemeChange {

    public static void setTheme(){
    }
}
