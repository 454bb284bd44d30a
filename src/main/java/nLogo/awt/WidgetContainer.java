package nLogo.awt;

/**
 * A widget that holds other components or sits hidden in the component tree.
 */
public class WidgetContainer extends Widget {
}
