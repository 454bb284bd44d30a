package nLogo.agent;

import nLogo.util.ArrayList;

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

    Patch(World world, int id, int pxcor, int pycor) {
        super(world);
        throw new UnsupportedOperationException("skeleton");
    }

    public int pxcor() {
        return ((Integer) variables[VAR_PXCOR]).intValue();
    }

    public int pycor() {
        return ((Integer) variables[VAR_PYCOR]).intValue();
    }

    public void setVariable(int vn, Object value) {
        throw new UnsupportedOperationException("skeleton");
    }

    public Object getPatchVariable(int vn) {
        return variables[vn];
    }

    public void setPatchVariable(int vn, Object value) {
        setVariable(vn, value);
    }

    public Patch getPatchAtOffsets(double dx, double dy) {
        return world.getPatchAt(pxcor() + dx, pycor() + dy);
    }

    public String toString() {
        return "patch " + pxcor() + " " + pycor();
    }
}
