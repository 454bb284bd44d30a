/*
 * Hands out names made of a widget type and a per-type counter, so the first two "SLIDER" requests
 * give "SLIDER0" and "SLIDER1".
 */
package nLogo.util;

import java.util.Hashtable;

public class UniqueNameGenerator {

	public static Hashtable nextNumber = new Hashtable();

	/**
	 * Any type outside the listed strings, null included, shares the single "WIDGET" counter held
	 * in the static nextNumber table.
	 */
	public static String newName(String widgetType){
		try{
			String name = "WIDGET";
			if("BUTTON".equals(widgetType)){
				name = "BUTTON";
			}
			if("CC-WINDOW".equals(widgetType)){
				name = "CC-WINDOW";
			}
			if("GRAPH".equals(widgetType)){
				name = "GRAPH";
			}
			if("INTERFACE-WINDOW".equals(widgetType)){
				name = "INTERFACE-WINDOW";
			}
			if("INTERFACE-UTILS".equals(widgetType)){
				name = "INTERFACE-UTILS";
			}
			if("LIST".equals(widgetType)){
				name = "LIST";
			}
			if("MONITOR".equals(widgetType)){
				name = "MONITOR";
			}
			if("OUTPUT".equals(widgetType)){
				name = "OUTPUT";
			}
			if("SLIDER".equals(widgetType)){
				name = "SLIDER";
			}
			if("SWITCH".equals(widgetType)){
				name = "SWITCH";
			}
			if("WIDGETPROPERTYEDITOR".equals(widgetType)){
				name = "WIDGETPROPERTYEDITOR";
			}
			if("WIDGETRESIZECONTROL".equals(widgetType)){
				name = "WIDGETRESIZECONTROL";
			}
			// Counters start at 0 and are stored already incremented, so the returned number
			// equals the count of earlier requests for that name.
			int number = 0;
			if (nextNumber.containsKey(name)){
				number = ((Integer)nextNumber.get(name)).intValue();
			}
			nextNumber.put(name,new Integer(number+1));
			return name+Integer.toString(number);
		}catch(Exception e){
			Exceptions.handle(e);
			return widgetType;
		}
	}
}
