/*
 * Stateless session bean implementing NavigationTree; it declares only a static date-time pattern
 * string.
 */
package za.co.garvevan.business.guicontrollers;

import javax.ejb.Stateless;

@Stateless
public class NavigationTreeBean implements NavigationTree {
	private static String DATE_LONG = "yyyy-MM-dd HH:mm:ss";
		
}
