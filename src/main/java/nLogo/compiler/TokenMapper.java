package nLogo.compiler;

import java.util.Hashtable;

import nLogo.command.*;
import nLogo.util.Exceptions;

/**
 * The table of the language's fixed names (exposed primitive aliases). Words are matched without
 * regard to case; unknown words, "" included, give false.
 */
public class TokenMapper {

    /**
     * Every primitive with language names (iExposed).
     */
    private static final Class[] EXPOSED = {
        _bk.class, _butfirst.class, _butlast.class, _cache.class, _ceil.class, _clearall.class,
        _clearglobals.class, _cos.class, _count.class, _createtemporaryplotpen.class,
        _die.class, _diffuse.class, _diffuse4.class, _distance.class, _distancenowrap.class,
        _distancexy.class, _distancexynowrap.class, _div.class, _done.class, _downhill.class,
        _downhill4.class, _dump.class, _empty.class, _equal.class, _every.class,
        _exclusive.class, _exp.class, _exportoutput.class, _exportplot.class,
        _exportworld.class, _min.class, _minoneof.class, _minus.class, _mod.class,
        _monitorprecision.class, _mult.class, _myself.class, _not.class, _nsum.class,
        _nsum4.class, _observercode.class, _oneof.class, _or.class, _patch.class,
        _patchat.class, _patchcode.class, _patches.class, _plot.class, _plotxy.class,
        _report.class, _setvariable.class, _turtle.class, _turtlecode.class, _turtles.class
    };

    // upper-case alias -> Class, and -> Boolean (true for a command)
    private static final Hashtable classes = new Hashtable();
    private static final Hashtable isCommand = new Hashtable();

    static {
        for (int i = 0; i < EXPOSED.length; i++) {
            iPrimitive prim = instantiate(EXPOSED[i]);
            String[] aliases = ((iExposed) prim).getAliases();
            for (int j = 0; j < aliases.length; j++) {
                classes.put(aliases[j].toUpperCase(), EXPOSED[i]);
                isCommand.put(aliases[j].toUpperCase(),
                              Boolean.valueOf(prim.getSyntax().ret() == 0));
            }
        }
    }

    public boolean isCommand(String word) {
        return Boolean.TRUE.equals(isCommand.get(word.toUpperCase()));
    }

    public boolean isReporter(String word) {
        return Boolean.FALSE.equals(isCommand.get(word.toUpperCase()));
    }

    /**
     * A new instance for one source position, or null if the word names no primitive.
     */
    static iPrimitive newPrimitive(String word) {
        Class c = (Class) classes.get(word.toUpperCase());
        return c == null ? null : instantiate(c);
    }

    private static iPrimitive instantiate(Class c) {
        try {
            return (iPrimitive) c.getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            Exceptions.handle(ex);
            return null;
        }
    }
}
