/*
 * Gives Plan_grid its icon, nine plan numbers and nine screen classes, paired in the same order.
 */
package com.velrera.bliss_tab;

public class Moneyback_planlist extends Plan_grid {

	public Moneyback_planlist() {
		super(R.drawable.moneyback, new int[] { 863, 864, 865, 920, 921, 934, 945, 947, 948 },
				Mb_863.class, Mb_864.class, Mb_865.class, Mb_920.class, Mb_921.class, Mb_934.class, Mb_945.class,
				Mb_947.class, Mb_948.class);
	}
}
