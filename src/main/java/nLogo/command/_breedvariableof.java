/*
 * Reads the named breed variable from the turtle on the stack, and can turn itself into the
 * matching setter command.
 */
package nLogo.command;

import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _breedvariableof extends Command implements iPrimitive, iSettable {
	public String name;

	/**
	 * The setter is built for the same variable name and carries over this command's token.
	 */
	public final Command makeSetter() {
		Command command = new _setbreedvariableof( name );
		command.token( token() );
		return command;
	}

	public final boolean takesArg() {
		return true;
	}

	public final void perform(Context context) {
		Turtle turtle = peekTurtle( context.stack );
		// The turtle argument's stack slot is overwritten with the variable's value.
		context.stack.replace( turtle.getBreedVariable( name) );
		context.ip++;
	}

	public final String toString() {
		return super.toString() + "(" + name + ")";
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0]
						, new int[] { 256 }
						, 1023
						, 10 );
	}
	
  public _breedvariableof(String name) {
		super(false, "OTP");
		this.name = name;
	}
}
