/*
 * Monitor for one turtle, tracked by its slot in the world's turtle array with the who number as
 * fallback. alive() finds the turtle again by who when the slot no longer holds it, and reports it
 * dead once it is gone. vars() joins turtles-own with the turtle's breed variables.
 */
package nLogo.window.monitors;

import nLogo.agent.AgentSet;
import nLogo.agent.Turtle;
import nLogo.util.ArrayList;
import nLogo.window.Engine;

public class TurtleMonitor
extends AgentMonitor
{
	/**
	 * Cached slot of the shown turtle in the world's turtle array.
	 */
	private int index;

	/// accessors

	public Class agentType()
	{return Turtle.class;}

	public boolean alive()
	{
		// A who of EMPTY counts as alive without any lookup.
		if(who() == EMPTY)
			return true;
		else if(index < nle().world.turtles().agents().length)
		{
			if((index >= 0) &&
					(agent() == nle().world.turtles().agents()[index]))
				return true;
			else
			{
				// When the turtle has moved within the array, it is found again by who; -1 means
				// it no longer exists.
				index = nle().world.turtles().indexOf(who());
				if(index < 0)
					return false;
				else
				{
					agent(nle().world.turtles().agents()[index]);
					return true;
				}
			}
		}
		else
			return false;
	}  

	/// 

	public void reset(int turtleid)
	{
		// A negative id skips the lookup and only refreshes the layout.
		if(turtleid >= 0)
		{
			index = nle().world.turtles().indexOf(turtleid);
			agent(nle().world.turtles().agents()[index]);
		}

		if(laidout())
		{
			initLayout();
			repaint();
		}
	}

	public ArrayList vars()
	{
		if((nle() == null) || (nle().world.model() == null))
			return null;
		else
		{
			ArrayList turtleVars =
				(ArrayList)(nle().world.model().turtlesOwn.clone());
			if(agent() != null)
			{
				// Variable 9 holds the breed agentset; a breed printed as wolves gives the key
				// WOLVES-OWN, while plain turtles give TURTLES-OWN and add nothing.
				AgentSet breed = (AgentSet)agent().variables[9];
				String breedsOwnKey = breed.printName().toUpperCase() +
									  "-OWN";
				// if this turtle has a custom breed then add variables from breed to its
				// list

				if (!(breedsOwnKey.equals("TURTLES-OWN")))
				{
					ArrayList breedVars = (ArrayList)nle().world.model().breedsOwn.get(breedsOwnKey);
					for(int i=0; i < breedVars.size(); ++i)
						turtleVars.addElement(breedVars.elementAt(i));
				}
			}

			return turtleVars;
		}
	}


	/// window close protocol

	public String classDisplayName()
	{return "Turtle Monitor";}

	/// creation

	public TurtleMonitor(Engine nle, int turtleid)
	{
		super(nle);
		reset(turtleid);
	}
}
