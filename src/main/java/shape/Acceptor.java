/*
 * Visitor contract for shape elements, with one visit method per element kind. NoOpVisitor
 * implements every method to do nothing, so a visitor can extend it and override only the kinds it
 * handles.
 */
package shape;

public interface Acceptor {
	
	public void accept(Element i);
	
	public interface Visitor {
		public void visitPoint(Point i);
		public void visitBox(Box i);
		public void visitCircle(Circle i);
		public void visitBlank(Blank i);
		public void visitScale(Scale i);
		public void visitLine(Line i);
		public void visitSymbol(Symbol i);
		public void visitOffset(Offset i);
		
		public class NoOpVisitor implements Visitor {
			@Override
			public void visitPoint(Point i) {
			}

			@Override
			public void visitBox(Box i) {
			}

			@Override
			public void visitCircle(Circle i) {
			}

			@Override
			public void visitBlank(Blank i) {
			}

			@Override
			public void visitScale(Scale i) {
			}

			@Override
			public void visitLine(Line i) {
			}

			@Override
			public void visitSymbol(Symbol i) {
			}

			@Override
			public void visitOffset(Offset i) {
			}
		}
	}
}
