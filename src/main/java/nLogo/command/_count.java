/*
 * Replaces the agentset on top of the stack with the number of agents in it.
 */
package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _count extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		AgentSet agentSet = peekAgentSet( context.stack );
		context.stack.replace( Utils.reuseInteger( agentSet.number() ) );
		// manageMemory runs only after the count has been read and the set has been replaced on
		// the stack.
		agentSet.manageMemory();
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0]
						, new int[] { 96 }
						, 3
						, 10 );
	}

	public final String[] getAliases() {
		return new String[] { "count" };
	}

	public _count() {
		super(false, "OTP");
	}
}
