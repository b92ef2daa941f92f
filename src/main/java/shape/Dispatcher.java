/*
 * Picks the visitor method with an instanceof chain instead of going through Acceptor.accept.
 */
package shape;

/**
 * Routes an element to the visitor method for its concrete type.
 */
public final class Dispatcher {
	public static void dispatch(Element i, Acceptor.Visitor at) {
		// The first matching test wins, so a subclass of an earlier type goes to that earlier
		// method. Any other type, or null, calls nothing.
		if(i instanceof Circle) {
			at.visitCircle((Circle) i);
		} else if(i instanceof Line) {
			at.visitLine((Line) i);
		} else if(i instanceof Offset) {
			at.visitOffset((Offset) i);
		} else if(i instanceof Box) {
			at.visitBox((Box) i);
		} else if(i instanceof Scale) {
			at.visitScale((Scale) i);
		} else if(i instanceof Point) {
			at.visitPoint((Point) i);
		} else if(i instanceof Blank) {
			at.visitBlank((Blank) i);
		} else if(i instanceof Symbol) {
			at.visitSymbol((Symbol) i);
		} 
	}
}
