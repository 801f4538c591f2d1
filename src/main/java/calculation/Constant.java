/*
 * Holds two public static strings that any code may reassign at runtime.
 */
package calculation;

public class Constant {

	public static String OFFER_URL = "http://offers.example/offer.txt";
	public static String MESSAGE_SIZE = "Small";

}
