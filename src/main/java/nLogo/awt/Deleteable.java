package nLogo.awt;

/**
 * Marks a widget the user may delete. Deleteable widgets are saved after the others.
 */
public interface Deleteable {
}
