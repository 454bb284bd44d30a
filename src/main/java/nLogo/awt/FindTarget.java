package nLogo.awt;

/**
 * Something a find button can search in.
 */
public interface FindTarget {
    void find();
    void findAgain();
}
