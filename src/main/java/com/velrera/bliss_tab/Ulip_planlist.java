/*
 * Plan list holding the single plan 935, opened by Ulip_935.
 */
package com.velrera.bliss_tab;

public class Ulip_planlist extends Plan_grid {

	public Ulip_planlist() {
		super(R.drawable.ulip, new int[] { 935 },
				Ulip_935.class);
	}
}
