package nLogo.agent;

import nLogo.nvm.LogoException;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

/**
 * A patch. Its variables are the built-ins of Model.patchesOwn, then its patches-own variables.
 */
public final class Patch extends Agent {
    static final int VAR_PXCOR = 0;
    static final int VAR_PYCOR = 1;
    static final int VAR_PCOLOR = 2;
    static final int VAR_PLABEL = 3;
    static final int VAR_PLABELCOLOR = 4;

    /**
     * The live turtles on this patch, in arrival order.
     */
    public ArrayList turtlesHere = new ArrayList();

    public java.awt.Color pcColorRounded;

    /**
     * Set when the patch must be repainted; the painter clears it.
     */
    public boolean dirty = true;

    /**
     * Laid out for world.layout(), every variable at its default.
     */
    Patch(World world, int id, int pxcor, int pycor) {
        super(world);
        this.id = id;
        variables = new Object[world.layout().patchesOwn.size()];
        variables[VAR_PXCOR] = Utils.reuseInteger(pxcor);
        variables[VAR_PYCOR] = Utils.reuseInteger(pycor);
        clear();
    }

    /**
     * Every variable but the coordinates back to its default.
     */
    void clear() {
        for (int i = VAR_PCOLOR; i < variables.length; i++)
            variables[i] = Utils.ZERO;
        variables[VAR_PLABEL] = NullLabel.theNullLabel;
        variables[VAR_PLABELCOLOR] = Utils.WHITE;
        pcColorRounded = Color.getColor(0.0);
        dirty = true;
    }

    public int pxcor() {
        return ((Integer) variables[VAR_PXCOR]).intValue();
    }

    public int pycor() {
        return ((Integer) variables[VAR_PYCOR]).intValue();
    }

    /**
     * The coordinates cannot be set; PCOLOR must be a number.
     */
    public void setVariable(int vn, Object value) {
        if (vn == VAR_PXCOR || vn == VAR_PYCOR)
            throw new LogoException("you can't change a patch's coordinates");
        if (vn == VAR_PCOLOR) {
            if (!(value instanceof Number))
                throw new LogoException("can't set PCOLOR to non-number " + Dump.logoObject(value, true));
            pcColorRounded = Color.getColor(((Number) value).doubleValue());
        }
        variables[vn] = value;
        dirty = true;
    }

    public Object getPatchVariable(int vn) {
        return variables[vn];
    }

    public Patch getPatchAtOffsets(double dx, double dy) {
        return world.getPatchAt(pxcor() + dx, pycor() + dy);
    }

    public String toString() {
        return "patch " + pxcor() + " " + pycor();
    }
}
