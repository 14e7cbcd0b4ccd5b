/*
 * Stand-in for the BuzzCity banner ad SDK, which can't be had:
 * a banner, "image" (an Image) or text (a String).
 */
package buzzcity.java.mobile;

public interface Banner {
	public String getType();

	public Object getItem();
}
