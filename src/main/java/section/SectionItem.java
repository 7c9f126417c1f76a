/*
 * Lets list entries report whether they are a section or an ordinary item.
 */
package section;

public interface SectionItem {
    boolean isSection();
}
