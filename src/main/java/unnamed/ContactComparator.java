/*
 * Orders NameTriple entries by their second value. "@" sorts before everything else, "#" sorts
 * after everything else, and all other values compare as plain strings.
 */
package unnamed;

import java.util.Comparator;

public class ContactComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((NameTriple) o1, (NameTriple) o2);
    }

    public int compareItems(NameTriple item1, NameTriple item2) {
        // The equality check comes first, so two "@" or two "#" entries tie at 0. For example, "@"
        // against "A" gives -1, and "B" against "#" also gives -1.
        if (item1.getSecond().equals(item2.getSecond())) {
            return 0;
        } else if (item1.getSecond().equals("@") || item2.getSecond().equals("#")) {
            return -1;
        } else if (item1.getSecond().equals("#") || item2.getSecond().equals("@")) {
            return 1;
        } else {
            return item1.getSecond().compareTo(item2.getSecond());
        }
    }
}
