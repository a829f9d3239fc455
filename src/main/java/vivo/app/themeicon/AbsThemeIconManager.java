/*
 * Empty abstract base that ThemeIconManager extends; it declares no members.
 */
package vivo.app.themeicon;

public abstract class AbsThemeIconManager {
}
