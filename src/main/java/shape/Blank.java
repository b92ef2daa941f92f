/*
 * Shape element that carries no data.
 */
package shape;

public class Blank extends Element {		
}
