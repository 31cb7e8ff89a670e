/*
 * Navigation depth of a screen, from before login to detail menus.
 */
package app.protocol;

public enum PageLevel {
    BEFORE_LOGIN, HOME_PAGE, SUB_MENU, DETAIL_MENU
}
