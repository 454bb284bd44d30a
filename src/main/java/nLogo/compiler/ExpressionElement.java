package nLogo.compiler;

/**
 * A parser work item: an Object[] tree, a delayed block (TokenVector) or an iPrimitive, with its
 * type and its span in the source.
 */
public final class ExpressionElement {

    public Object element;
    public int type;
    public int position;
    public int length;

    public ExpressionElement(Object element, int type, int position, int length) {
        this.element = element;
        this.type = type;
        this.position = position;
        this.length = length;
    }
}
