package nLogo.awt;

/**
 * A card component that comes with its own toolbar.
 */
public interface ToolbarSource {
    Toolbar getToolbar();
}
