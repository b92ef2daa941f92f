/*
 * Shape element holding one character.
 */
package shape;

public class Symbol extends Element {

	public char symbol;
	
	public Symbol(char symbol) {
		this.symbol = symbol;
	}
}
