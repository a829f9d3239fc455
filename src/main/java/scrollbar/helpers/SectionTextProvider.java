/*
 * Implemented by list adapters that supply the fast-scroll popup text.
 */
package scrollbar.helpers;

public interface SectionTextProvider {

    CharSequence getSectionText();
}
