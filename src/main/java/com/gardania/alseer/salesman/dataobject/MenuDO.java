/*
 * Menu entry with a name, an int image value, a MenuClass.MENUS value and a child vector created
 * empty, so entries can nest.
 */
package com.gardania.alseer.salesman.dataobject;

import com.gardania.alseer.salesman.menu.MenuClass;

import java.util.Vector;

public class MenuDO {
    public String menuName;
    public int menuImage;
    public MenuClass.MENUS objMenu;
    public Vector<MenuDO> vecMenuDOs = new Vector<MenuDO>();
}
