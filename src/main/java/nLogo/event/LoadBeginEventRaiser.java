/*
 * Required source of LoadBeginEvent; modelName() names the model whose load is beginning.
 */
package nLogo.event;

public interface LoadBeginEventRaiser {
    String modelName();
}
