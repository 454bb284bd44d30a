package nLogo.awt;

/**
 * The text operations a find dialog needs of the text it searches.
 */
public interface FindSupporter {
    String getText();
    void select(int start, int end);
    int getStartFindPosDown();
    int getStartFindPosUp();
}
