package nLogo.command;

/**
 * A variable that can be passed by reference where type 1024 is expected.
 */
public interface iReferencable {
    Command makeReference();
}
