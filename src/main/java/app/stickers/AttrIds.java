/*
 * Holds five fixed arrays of integer attribute ids, grouped by name and filled once in the static
 * initializer when the class first loads.
 */
package app.stickers;

public final class AttrIds {

	public static final int[] primaryAttrIds;

	public static final int[] styleableAttrIds;
	public static final int[] colorAttrIds;
	public static final int[] androidAttrIds;
	public static final int[] layoutAttrIds;
	static {
		primaryAttrIds = new int[]{2130968997};
		styleableAttrIds = new int[]{2130968623,
				2130968624,
				2130968673,
				2130968852,
				2130969006,
				2130969109,
				2130969110,
				2130969237,
				2130969238,
				2130969239,
				2130969240,
				2130969242,
				2130969505};
		colorAttrIds = new int[]{2130969430,
				2130969431};
		// Six entries: four from a lower numeric range, then two from the same range as the other
		// arrays.
		androidAttrIds = new int[]{16843105, 16843106,
				16843107, 16843108, 2130969207,
				2130969208};
		layoutAttrIds = new int[]{2130969235,
				2130969236,
				2130969241};
	}
}
