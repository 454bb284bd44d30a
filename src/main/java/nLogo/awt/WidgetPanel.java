package nLogo.awt;

/**
 * A widget drawn or laid out as a single panel.
 */
public class WidgetPanel extends Widget {
}
