package adapter;

// Interface for objects that have a title and a subtitle
public interface TitledItem {
    /**
     * Each implementer supplies both a title and a subtitle string.
     */
    String getTitle();
    String getSubtitle();
    boolean isSelectable();
}
