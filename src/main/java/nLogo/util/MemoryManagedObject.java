package nLogo.util;

/**
 * A value whose holders tell it when they let go of it. A holder calls removeReference() and then
 * manageMemory(), which lets the object release what it holds once nothing refers to it.
 */
public interface MemoryManagedObject {
    void removeReference();

    void manageMemory();
}
